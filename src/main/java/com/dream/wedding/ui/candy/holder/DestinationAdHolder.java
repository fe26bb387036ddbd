/*
 * Shows a titled block of place ads as a three-column grid, with each cell showing the place image
 * and routing its click through the recommended-item router. The constructor builds the grid and
 * the adapter once, and bindData sets the title and swaps in the place list for each new
 * PlaceBean. The "see more" link is always hidden in this block.
 */
package com.dream.wedding.ui.candy.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.divider.GridCommonItemDecoration;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.bean.response.CandyAdDataResponse;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.BaseHolder;
import unnamed.GlideImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.RecItemClickRouter;
import unnamed.ToolBox;

public class DestinationAdHolder extends BaseHolder<CandyAdDataResponse.PlaceBean> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_see_more)
    TextView tvSeeMore;
    @BindView(R.id.ad_recycler_view)
    RecyclerView adRecyclerView;
    private PlaceAdapter adapter;
    private BaseFragmentActivity activity;
    
    public DestinationAdHolder(View rootView) {
        super(rootView);
        tvSeeMore.setVisibility(View.GONE);
        // Adds 15dp of side padding to the grid, and the item decoration adds 10dp between cells.
        adRecyclerView.setPadding(ToolBox.dp2px(15.0F),0,ToolBox.dp2px(15.0F),0);
        adRecyclerView.setHasFixedSize(true);
        adRecyclerView.setNestedScrollingEnabled(false);
        adRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
        adRecyclerView.addItemDecoration(new GridCommonItemDecoration(ToolBox.dp2px(10.0F),0));
        // The root view's context must be a BaseFragmentActivity; the cast fails otherwise, and
        // the adapter's click routing and current page depend on it.
        activity = (BaseFragmentActivity) rootView.getContext();
        adapter = new PlaceAdapter(R.layout.candy_place_item_layout);
        adRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(CandyAdDataResponse.PlaceBean data) {
        // A null title shows as blank text instead of the literal "null".
        tvTitle.setText(data.title == null ? "" : data.title);
        // Replaces the previous list rather than appending, so a recycled holder shows only the
        // new block's places.
        adapter.setNewData(data.placeList);
    }

    class PlaceAdapter extends BaseQuickAdapter<RecItem, WeddingBaseViewHolder> {

        public PlaceAdapter(int res) {
            super(res);
        }

        @Override
        public void convert(WeddingBaseViewHolder helper, RecItem item) {
            bindPlaceItem(helper, item);
        }

        protected void bindPlaceItem(WeddingBaseViewHolder helper, final RecItem item) {
            RelativeLayout placeLayout = helper.getView(R.id.place_layout);
            // A new listener is set on every bind, so a recycled cell routes to the item it now
            // shows and not to an earlier one.
            placeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit calls bracket the routing call, so the instrumentation
                    // records the click around the navigation.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    RecItemClickRouter.route(activity, item, activity.getCurrentPage());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            ImageView iv = helper.getView(R.id.iv_place_bg);
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            String imageUrl = item.image;
            // The requested image size comes from the ImageView's layout params, so the URL asks
            // for an image matching the cell's declared width and height.
            GlideImageLoader.display(iv, OssImageUrlBuilder.getImageUrl(imageUrl, layoutParams.width, layoutParams.height));
        }
    }
}
