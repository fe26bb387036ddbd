/*
 * Adapter for the popup's seller list: each row is a new ReverseRecSellerItemView, filled from a
 * SellerBase through RecSellerHolder. Sellers can only be added, which triggers a full refresh.
 */
package com.dream.wedding.module.reverse_rec;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseRVHolder;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageRecord;
import unnamed.ToolBox;

public class ReverseRecSellerAdapter extends RecyclerView.Adapter {
    private BaseFragmentActivity activity;
    private PageRecord pageJump;
    /**
     * Created empty in the constructor and only appended to, so repeated addSellers calls
     * accumulate rows.
     */
    private List<SellerBase> sellers;

    public ReverseRecSellerAdapter(BaseFragmentActivity activity, PageRecord pageJump) {
        this.activity = activity;
        this.pageJump = pageJump;
        this.sellers = new ArrayList<>();
    }

    public void addSellers(List<SellerBase> sellerList) {
        // A null or empty list leaves the data unchanged and triggers no refresh.
        if (ToolBox.isListEmpty(sellerList)) return;
        sellers.addAll(sellerList);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder's view is built with the activity and its current page at the time the
        // holder is created.
        return new RecSellerHolder(new ReverseRecSellerItemView(activity, activity.getCurrentPage()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseRVHolder sellerHolder = (BaseRVHolder) holder;
        // Also passes whether this is the last row, found by comparing the position with
        // getItemCount minus one.
        sellerHolder.bindData(position, sellers.get(position), position == getItemCount() - 1);
    }


    @Override
    public int getItemCount() {
        // Returns the list size, or 0 when the list is empty.
        return ToolBox.isListEmpty(sellers) ? 0 : sellers.size();
    }

    public static class RecSellerHolder extends BaseRVHolder<SellerBase> {

        ReverseRecSellerItemView sellerItemView;

        public RecSellerHolder(View itemView) {
            super(itemView);
            sellerItemView = (ReverseRecSellerItemView) itemView;
        }

        @Override
        public void bindData(int position, SellerBase data, boolean isLast) {
            sellerItemView.setData(data);
        }
    }
}
