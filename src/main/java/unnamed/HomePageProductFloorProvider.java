/*
 * Binds one product floor row of the home page: a title, an optional horizontal strip of
 * recommended items, an optional vertical product list and an optional "more" button. The list
 * adapter uses viewType and layout to pair rows with this provider, then calls convert, which
 * casts the holder and data and passes them to bindProductFloor. Each bind gives both inner
 * RecyclerViews a new layout manager and adapter, and hides any part whose data is empty. It also
 * stores the row's activity in a field that the "more" click listener reads later.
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

public class HomePageProductFloorProvider extends BaseItemProvider {

    /**
     * Reassigned on every bind from the holder's context; the click listener reads this field at
     * tap time, so it gets the activity of the most recent bind.
     */
    private BaseFragmentActivity activity;
    private PageRecord pageSource;

    public HomePageProductFloorProvider(PageRecord pageSource) {
        this.pageSource = pageSource;
    }

    @Override
    public int viewType() {
        return HomePageAdapter.VIEW_TYPE_FLOOR_3;
    }

    @Override
    public int layout() {
        return R.layout.homepage_floor;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // A holder that is not a WeddingBaseViewHolder, or data that is not a HomePageBase, throws
        // ClassCastException here.
        bindProductFloor((WeddingBaseViewHolder) helper, (HomePageBase) data, position);
    }

    public void bindProductFloor(WeddingBaseViewHolder holder, final HomePageBase node, final int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        // A null title becomes an empty string, so a recycled row's old header text is replaced
        // rather than left in place.
        String title = node.floorTitle == null ? "" : node.floorTitle;
        holder.setText(R.id.tv_title, title);
        RecyclerView rvAd = (RecyclerView) holder.getView(R.id.rv_ad);
        RecyclerView rvFeed = (RecyclerView) holder.getView(R.id.rv_feed);
        TextView tvMore = (TextView) holder.getView(R.id.tv_more);
        // Nested scrolling is off for both inner lists, so they do not dispatch nested scroll
        // events to the outer scrolling parent.
        rvAd.setNestedScrollingEnabled(false);
        rvFeed.setNestedScrollingEnabled(false);

        if (!ToolBox.isListEmpty(node.recItemList)) {
            LinearPaddingItemDecoration decoration = new LinearPaddingItemDecoration(ToolBox.dp2px(12.0F), ToolBox.dp2px(5.0F), ToolBox.dp2px(12.0F));
            // The padding decoration is added only while the strip has none, so rebinding a
            // recycled holder does not stack padding; otherwise the decoration built above is
            // simply dropped.
            if (rvAd.getItemDecorationCount() > 0) {
                if (rvAd.getItemDecorationAt(0) == null) {
                    rvAd.addItemDecoration(decoration);
                }
            } else {
                rvAd.addItemDecoration(decoration);
            }

            // A fresh horizontal layout manager and adapter are set on every bind, so nothing from
            // a row bound earlier into this holder is reused.
            rvAd.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            RecItemAdapter adapter = new RecItemAdapter(activity.getCurrentPage());
            rvAd.setAdapter(adapter);
            adapter.setNewData(node.recItemList);
            rvAd.setVisibility(View.VISIBLE);
        } else {
            rvAd.setVisibility(View.GONE);
        }

        // Products use the shared product adapter in its combo list item view type; when ToolBox
        // reports the list empty, the feed is hidden.
        if (!ToolBox.isListEmpty(node.productList)) {
            rvFeed.setLayoutManager(new LinearLayoutManager(activity));
            ProductBaseAdapter adapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(activity.getCurrentPage())
                    .setViewType(ProductBaseAdapter.VIEW_TYPE_COMBO_LIST_ITEM)
                    .build();
            rvFeed.setAdapter(adapter);
            adapter.setNewData(node.productList);
            rvFeed.setVisibility(View.VISIBLE);
        } else {
            rvFeed.setVisibility(View.GONE);
        }

        // The button is shown only when there is a non-empty jump title, but the listener below is
        // attached either way.
        if (!ToolBox.isStringEmpty(node.jumpTilte)) {
            tvMore.setText(node.jumpTilte);
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With no jump target the tap ends without a report or navigation;
                // onClickEventExit still runs first, so each enter call is paired with an exit.
                if (CollectionUtil.isNull(node.jumpSugarItem)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                int beanId = node.jumpSugarItem.beanId;
                EventReporter.newEvent().addEvent("homeFloorMoreBtnClick").addInfo("beanId", beanId).onClick();

                // beanId 9 opens the product tab screen with tab argument 1 and the floor's
                // location id and name; every other id is passed unchanged to the combo screen's
                // jump entry.
                switch (beanId) {
                    case 9:
                        AllProductTabActivity.start(activity, activity.getCurrentPage(), 1, node.floorLocationId, node.floorLocationName);
                        break;
                    default:
                        AllComboActivity.startWithJump(activity, activity.getCurrentPage(), beanId);
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

}
