/*
 * Binds one home-page floor that presents sellers. It fills a title, an optional horizontal
 * recommendation strip, an optional vertical seller list with distances and a "more" link. convert
 * casts the item to HomePageBase and the holder to WeddingBaseViewHolder, and bindFloor fills the
 * view and caches the host activity. Each bind rebuilds layout managers and adapters for both
 * inner lists. The "more" click reports an event, then opens either a venue listing or a seller
 * listing depending on the jump item's beanId.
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
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.HomePageBase;
import com.dream.wedding.ui.all.AllPlaceActivity;
import com.dream.wedding.ui.all.AllSellerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

//商家信息流的model
public class HomeFloorSellerProvider extends BaseItemProvider {
    private BaseFragmentActivity activity;
    private final PageRecord pageRecord;


    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // Only HomePageBase items with WeddingBaseViewHolder holders may reach this provider, or
        // the casts fail.
        bindFloor(((WeddingBaseViewHolder) helper), ((HomePageBase) data), position);
    }

    public HomeFloorSellerProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
    }

    public void bindFloor(WeddingBaseViewHolder helper, final HomePageBase floor,int position) {

        // The host context must be a BaseFragmentActivity; the click handler below navigates from
        // this cached field.
        activity = (BaseFragmentActivity) helper.itemView.getContext();

        // Replacing a null title with an empty string clears text left by the holder's previous
        // floor.
        helper.setText(R.id.tv_title, floor.floorTitle == null?"":floor.floorTitle);

        final RecyclerView rvAd = (RecyclerView) helper.getView(R.id.rv_ad);
        final RecyclerView rvFeed = (RecyclerView) helper.getView(R.id.rv_feed);
        TextView tvMore = helper.getView(R.id.tv_more);
        rvAd.setNestedScrollingEnabled(false);
        rvFeed.setNestedScrollingEnabled(false);

        if (ToolBox.isListEmpty(floor.recItemList)) {
            rvAd.setVisibility(View.GONE);
        } else {
            LinearPaddingItemDecoration decoration = new LinearPaddingItemDecoration(
                    ToolBox.dp2px(12.0F), ToolBox.dp2px(5.0F), ToolBox.dp2px(12.0F));

            // The decoration is added only if there is none yet or slot 0 is null, so repeated
            // binds of a recycled holder keep the padding at 12, 5 and 12 dp.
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

        if (ToolBox.isListEmpty(floor.sellerList)) {
            rvFeed.setVisibility(View.GONE);
        } else {
            // setShowDistance(true) makes the inner seller adapter show distances; the list is
            // vertical with a default LinearLayoutManager.
            rvFeed.setLayoutManager(new LinearLayoutManager(activity));
            SellerBaseAdapter adapter =
                    new SellerBaseAdapter.SellerBaseAdapterBuilder(activity.getCurrentPage())
                            .setShowDistance(true)
                            .build();
            rvFeed.setAdapter(adapter);
            adapter.setNewData(floor.sellerList);
            rvFeed.setVisibility(View.VISIBLE);
        }

        // An empty jumpTilte hides the "more" text, though the listener is attached either way.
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
                // Without a jump item the click exits early, after closing the instrumentation
                // bracket opened above.
                if (CollectionUtil.isNull(floor.jumpSugarItem)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                final int beanId = floor.jumpSugarItem.beanId;

                EventReporter.newEvent()
                        .addEvent("homeFloorMoreBtnClick")
                        .addInfo("beanId", beanId)
                        .onClick();

                // beanId 2 opens the venue listing with the floor's location; any other beanId is
                // passed to the seller listing along with that location.
                if (beanId == 2) {
                    AllPlaceActivity.launchWithDefault(activity, activity.getCurrentPage(), floor.floorLocationId, floor.floorLocationName);
                } else {
                    AllSellerActivity.startWithDefault(activity, activity.getCurrentPage(), beanId, floor.floorLocationId, floor.floorLocationName);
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
        // Same layout as the product floor; this view type is the only difference HomePageAdapter
        // sees.
        return HomePageAdapter.VIEW_TYPE_FLOOR_2;
    }

}
