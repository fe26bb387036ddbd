/*
 * Binds one home-page "floor" that presents products: a title, an optional horizontal strip of
 * recommended items, an optional vertical product list and a "more" link. convert casts the item
 * to HomePageBase and the holder to WeddingBaseViewHolder, then bindFloor fills them. It also
 * stores the host activity in a field. Each bind builds fresh layout managers and adapters for
 * both inner lists. The "more" click reports an event and opens a listing page chosen by the
 * floor's jump item beanId.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.home.HomePageAdapter;
import com.dream.wedding.adapter.other.RecItemAdapter;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.HomePageBase;
import com.dream.wedding.ui.all.AllComboActivity;
import com.dream.wedding.ui.all.AllProductTabActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

//商品信息流的model
public class HomeFloorProductProvider extends BaseItemProvider {
    private BaseFragmentActivity activity;
    private final PageRecord pageRecord;


    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // The adapter must send only HomePageBase items with WeddingBaseViewHolder holders here,
        // otherwise the casts throw.
        bindFloor(((WeddingBaseViewHolder) helper), ((HomePageBase) data), position);
    }

    public HomeFloorProductProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
    }

    public void bindFloor(WeddingBaseViewHolder helper, final HomePageBase floor, int position) {

        activity = (BaseFragmentActivity) helper.itemView.getContext();

        // A null title becomes an empty string so a recycled holder does not keep the previous
        // floor's title.
        helper.setText(R.id.tv_title, floor.floorTitle == null?"":floor.floorTitle);

        final RecyclerView rvAd = (RecyclerView) helper.getView(R.id.rv_ad);
        final RecyclerView rvFeed = (RecyclerView) helper.getView(R.id.rv_feed);
        TextView tvMore = helper.getView(R.id.tv_more);
        // Disabling nested scrolling keeps both inner lists from scrolling on their own inside the
        // outer list.
        rvAd.setNestedScrollingEnabled(false);
        rvFeed.setNestedScrollingEnabled(false);

        if (ToolBox.isListEmpty(floor.recItemList)) {
            rvAd.setVisibility(View.GONE);
        } else {
            LinearPaddingItemDecoration decoration = new LinearPaddingItemDecoration(
                    ToolBox.dp2px(12.0F), ToolBox.dp2px(5.0F), ToolBox.dp2px(12.0F));

            // Adds the padding decoration only when rvAd has none or its first slot is null, so
            // rebinding a recycled holder does not stack padding.
            if(rvAd.getItemDecorationCount() > 0) {
                if(rvAd.getItemDecorationAt(0) == null) {
                    rvAd.addItemDecoration(decoration);
                }
            } else {
                rvAd.addItemDecoration(decoration);
            }
            rvAd.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            RecItemAdapter recItemAdapter = new RecItemAdapter(activity.getCurrentPage());
            rvAd.setAdapter(recItemAdapter);
            recItemAdapter.setNewData(floor.recItemList);
            rvAd.setVisibility(View.VISIBLE);
        }

        if (ToolBox.isListEmpty(floor.productList)) {
            rvFeed.setVisibility(View.GONE);
        } else {

            rvFeed.setLayoutManager(new LinearLayoutManager(activity));
            // The inner adapter is built with the product list item view type, so each product
            // renders as a list row.
            ProductBaseAdapter adapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(activity.getCurrentPage())
                    .setViewType(ProductBaseAdapter.VIEW_TYPE_PRODUCT_LIST_ITEM).build();
            rvFeed.setAdapter(adapter);
            adapter.setNewData(floor.productList);
            rvFeed.setVisibility(View.VISIBLE);
        }

        // The "more" text is hidden when jumpTilte is empty, but the click listener below is still
        // attached.
        if (ToolBox.isStringEmpty(floor.jumpTilte)) {
            tvMore.setVisibility(View.GONE);
        } else {
            tvMore.setText(floor.jumpTilte);
            tvMore.setVisibility(View.VISIBLE);
        }

        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A null jump item ends the click with no event and no navigation;
                // onClickEventExit is called before every return so enter and exit stay paired.
                if (CollectionUtil.isNull(floor.jumpSugarItem)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                final int beanId = floor.jumpSugarItem.beanId;
                EventReporter.newEvent()
                        .addEvent("homeFloorMoreBtnClick")
                        .addInfo("beanId", beanId)
                        .onClick();

                // beanId 9 opens the all-products tab page at tab 0 with the floor's location; any
                // other id opens the combo list with that beanId.
                if (beanId == 9) {
                    AllProductTabActivity.start(activity, activity.getCurrentPage(), 0, floor.floorLocationId, floor.floorLocationName);
                } else {
                    AllComboActivity.startWithJump(activity, activity.getCurrentPage(), beanId);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.homepage_floor;
    }

    @Override
    public int viewType() {
        // Shares layout homepage_floor with the seller floor; only this view type tells the two
        // apart in HomePageAdapter.
        return HomePageAdapter.VIEW_TYPE_FLOOR_4;
    }

}
