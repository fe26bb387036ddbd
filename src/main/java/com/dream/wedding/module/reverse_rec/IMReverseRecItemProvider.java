/*
 * Binds one recommendation row: its description, either the ok button or a success layout
 * depending on isOrdered, and a nested vertical list of seller names. Tapping the ok button is
 * reported as a child click to the owning adapter's listener. Tapping a seller opens the place
 * detail screen for category 2 and the seller detail screen otherwise. The nested adapter and the
 * activity field are replaced on every bind, so they always refer to the most recently bound row.
 */
package com.dream.wedding.module.reverse_rec;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.response.RecommendSellerResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.util.List;

import unnamed.ToolBox;

public class IMReverseRecItemProvider extends BaseItemProvider {

    /**
     * Overwritten on each bind; only the last bound row's adapter is held here.
     */
    private IMSellerItemAdapter sellerAdapter;
    private BaseFragmentActivity activity;

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.im_reverse_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        RecommendSellerResponse.RecSellerBean bean = (RecommendSellerResponse.RecSellerBean) item;
        bindSellerItem((WeddingBaseViewHolder) helper, bean, position);
    }

    public void bindSellerItem(WeddingBaseViewHolder helper, RecommendSellerResponse.RecSellerBean item, int position) {
        // The row's context must be a BaseFragmentActivity or this cast throws; it is used for
        // navigation and its current page.
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        helper.setText(R.id.desc_tv, item.desc);
        // Routes ok_btn clicks to the adapter's OnItemChildClickListener, which
        // IMReverseRecActivity installs to send the booking.
        helper.addOnClickListener(R.id.ok_btn);
        // Both views are set in both branches so a recycled row never keeps the previous item's
        // state.
        if (item.isOrdered) {
            helper.setVisibleOrGone(R.id.ok_btn, false);
            helper.setVisibleOrGone(R.id.success_layout, true);
        } else {
            helper.setVisibleOrGone(R.id.ok_btn, true);
            helper.setVisibleOrGone(R.id.success_layout, false);
        }

        RecyclerView rv = (RecyclerView) helper.getView(R.id.seller_list_rv);
        // The nested list gets a fresh layout manager on each bind, replacing any previous one.
        rv.setLayoutManager(new MyLayoutManager(helper.itemView.getContext()));
        rv.setHasFixedSize(true);
        // 创建并设置Adapter
        sellerAdapter = new IMSellerItemAdapter(R.layout.im_rec_seller_item);
        rv.setAdapter(sellerAdapter);

        // Adds 10dp spacing between sellers in the nested list, once per list view.
        if (rv.getTag(R.id.seller_list_rv) == null) {
            // Rows are rebound often, for example by notifyDataSetChanged after a booking.
            // Decorations stack on a reused RecyclerView, so the tag marks one that already has
            // its spacing.
            rv.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(10.0F)));
            rv.setTag(R.id.seller_list_rv, Boolean.TRUE);
        }
        // 获取数据并更新
        List<SellerBase> sellers = item.recSellerList;
        // The nested list's data is the bean's own seller list, so seller positions match
        // recSellerList in the click handler.
        sellerAdapter.setNewData(sellers);
        sellerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 场地类商家进入场地详情，其余进入商家详情
                SellerBase sellerBase = item.recSellerList.get(position);
                if (sellerBase.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.launch(IMReverseRecItemProvider.this.activity, IMReverseRecItemProvider.this.activity.getCurrentPage(), sellerBase.sellerId);
                } else {
                    SellerDetailActivity.start(activity, activity.getCurrentPage(), sellerBase.sellerId);
                }
            }
        });

    }

    /**
     * Nested adapter for one row's sellers; each seller row shows only its name, and the holder
     * must be a WeddingBaseViewHolder.
     */
    public class IMSellerItemAdapter extends BaseQuickAdapter {
        public IMSellerItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            SellerBase sellerBase = (SellerBase) item;
            WeddingBaseViewHolder viewHolder = (WeddingBaseViewHolder) helper;
            convertSeller(viewHolder, sellerBase);
        }

        protected void convertSeller(WeddingBaseViewHolder helper, SellerBase item) {
            helper.setText(R.id.seller_name_tv, item.sellerName);
        }
    }
}
