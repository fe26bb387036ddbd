/*
 * Abstract RecyclerView adapter that holds a list of items and can add one footer row after them.
 * Subclasses create and bind the data rows through onCreateItemViewHolder, onBindItemViewHolder
 * and getDataItemViewType, while this class gives the footer its own view type and position.
 * setFooterView enables the footer and hideFooter disables it; the footer view sits in a single
 * FrameLayout that the adapter creates once and reuses.
 */
package com.dream.wedding.base.widget.recyclerloadmore;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerLoadMoreAdapater<T> extends RecyclerView.Adapter {

    /**
     * A view type near the top of the int range, so subclasses must not return it from
     * getDataItemViewType.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE - 1;


    private FrameLayout footerContainer;
    private View footerView;


    /**
     * 是否支持上拉加载功能,数据存在footer带有loading
     */
    protected boolean loadMoreEnabled = false;


    protected final List<T> items = new ArrayList<>();

    protected RecyclerLoadMoreAdapater() {
    }

    public List<T> getItems() {
        return items;
    }

    public void addItems(@NonNull List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView, so the caller must call a notify method after clearing.
     */
    public void clearItems() {
        if (this.items == null) {
            return;
        }
        this.items.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (items != null) {
            count = items.size();
        }

        // With 10 items and the footer enabled this returns 11, and the footer takes position 10.
        return count + getFooterCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Only one container is ever made; every footer holder wraps the same FrameLayout.
            if (null == footerContainer) {
                footerContainer = new FrameLayout(parent.getContext());
                if (footerView != null && footerContainer.getChildCount() == 0) {
                    try {
                        footerContainer.removeAllViews();
                        // A view can have only one parent, so the footer is taken out of any
                        // earlier parent before it is added; addView would throw otherwise.
                        ViewGroup oldParent = (ViewGroup) footerView.getParent();
                        if (oldParent != null) {
                            oldParent.removeView(footerView);
                        }
                        footerContainer.addView(footerView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return new FooterViewHolder(footerContainer);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer's position equals the number of data items, one past the last item.
        if (loadMoreEnabled && position == getItemCount() - getFooterCount()) {
            return TYPE_FOOTER;
        }
        return getDataItemViewType(position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When the footer is off, this bound equals items.size(), which is never a valid position,
        // so every row is bound.
        if (position != getItemCount() - getFooterCount()) {
            onBindItemViewHolder(holder, position);
        }
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * 绑定 items 数据
     *
     * @param holder   ViewHolder
     * @param position 索引
     */
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public int getFooterCount() {
        return loadMoreEnabled ? 1 : 0;
    }


    /**
     * 加载底部 FooterView
     *
     * @param footerView
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        loadMoreEnabled = true;
        // The view is attached at once only if the container exists and is empty; a container that
        // already holds an earlier footer keeps it.
        if (footerContainer != null && footerContainer.getChildCount() == 0) {
            footerContainer.addView(footerView);
        }
        notifyDataSetChanged();
    }


    /**
     * Keeps footerView, so calling setFooterView again brings the footer back.
     */
    public void hideFooter() {
        this.loadMoreEnabled = false;
        notifyDataSetChanged();
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * 返回 items 数据的 view type
     *
     * @param position 索引
     */
    public int getDataItemViewType(int position) {
        // Without an override every data row gets the base adapter's default view type.
        return super.getItemViewType(position);
    }

}
