/*
 * Shows a topic block of the candy ad response as a title and a horizontal strip of topic cards.
 * The see-more link is hidden. The inner TopicAdapter draws each card's image and title. A card
 * click first logs an analytics event chosen by adType, then routes through RecItemClickRouter.
 * adType is passed from the holder's constructor into the adapter, and the adapter keeps it for
 * every click.
 */
package com.dream.wedding.ui.candy.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.bean.response.CandyAdDataResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BaseHolder;
import unnamed.EventReporter;
import unnamed.GlideImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.RecItemClickRouter;
import unnamed.ToolBox;

public class RecTopicHolder extends BaseHolder<CandyAdDataResponse.TopicBean> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_see_more)
    TextView tvSeeMore;
    @BindView(R.id.ad_recycler_view)
    RecyclerView adRecyclerView;

    private BaseFragmentActivity activity;
    private TopicAdapter adapter;


    /**
     * adType only selects which click event is reported; it does not change how cards are drawn.
     */
    public RecTopicHolder(View itemView, int adType) {
        super(itemView);
        tvSeeMore.setVisibility(View.GONE);
        adRecyclerView.setHasFixedSize(true);
        // Turning off nested scrolling keeps this horizontal strip from taking part in its
        // parent's nested scroll handling.
        adRecyclerView.setNestedScrollingEnabled(false);
        adRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(15.0F), ToolBox.dp2px(15.0F), ToolBox.dp2px(10.0F)));
        // The item view must be inflated with a BaseFragmentActivity context, or this cast throws
        // ClassCastException; the click router and page lookups use it later.
        activity = (BaseFragmentActivity) itemView.getContext();
        adapter = new TopicAdapter(R.layout.candy_topic_item_layout, adType);
        adRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(CandyAdDataResponse.TopicBean data) {
        // A null title shows as empty text; any other title is shown unchanged, since appending an
        // empty string does not alter it.
        tvTitle.setText(data.title == null ? "" : data.title + "");
        // Replaces the whole topic list on each bind, so a recycled holder shows only the new
        // data.
        adapter.setNewData(data.topicList);
    }

    /**
     * Inner, not static, so click handling can reach the holder's activity field.
     */
    class TopicAdapter extends BaseQuickAdapter<RecItem, WeddingBaseViewHolder> {

        private final int adType;

        public TopicAdapter(int layoutResId, int adType) {
            super(layoutResId);
            this.adType = adType;
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, RecItem item) {
            RelativeLayout topicLayout = helper.getView(R.id.topic_layout);
            // convert runs on every bind, so this replaces the recycled card's listener and the
            // click always captures the current item and holder.
            topicLayout.setOnClickListener(v -> onItemClick(helper, item, v));
            ImageView ivTopicBg = helper.getView(R.id.iv_topic_bg);
            ViewGroup.LayoutParams layoutParams = ivTopicBg.getLayoutParams();
            // The image URL is built from the view's layout width and height, so the image is
            // requested at the size the card lays out.
            GlideImageLoader.display(ivTopicBg, OssImageUrlBuilder.getImageUrl(item.image,layoutParams.width,layoutParams.height));
            // An empty or null title skips this block, so the title view is left as it is.
            if (!ToolBox.isStringEmpty(item.title)) {
                Pattern p = Pattern.compile("\\s+");
                Matcher m = p.matcher(item.title);
                // Each run of whitespace collapses to one space, and each space then becomes a
                // line break; "Beach  Party\tIdeas" becomes "Beach\nParty\nIdeas", one word per
                // line.
                String title = m.replaceAll(" ").replaceAll(" ", "\n");
                helper.setText(R.id.tv_topic_title, title);
            }
        }

        private void onItemClick(WeddingBaseViewHolder helper, RecItem item, View v) {
            // The position is reported one-based; the first card gives adPlace 1. If the holder is
            // no longer in the adapter, getAdapterPosition returns -1 and the report carries 0.
            int postion = helper.getAdapterPosition();
            // Only types 1–5 and 8–12 log an event; any other type, 6 and 7 included, logs
            // nothing.
            switch (adType) {
                case 1://找婚庆 热门婚礼
                    EventReporter.newEvent().addEvent("findSchemeHotweddingClick").addInfo("adPlace", postion + 1).onClick();
                    break;
                case 2://找场地 热门婚礼
                    EventReporter.newEvent().addEvent("placeLookupHotweddingClick").addInfo("adPlace", postion + 1).onClick();
                    break;
                case 3://找司仪 热门婚礼
                    EventReporter.newEvent().addEvent("emceeHotweddingClick").addInfo("adPlace", postion + 1).onClick();
                    break;
                case 4://找跟拍 热门婚礼
                    EventReporter.newEvent().addEvent("followshotHotweddingClick").addInfo("adPlace", postion + 1).onClick();
                    break;

                case 5://找摄像 热门婚礼
                    EventReporter.newEvent().addEvent("videoCameraHotweddingClick").addInfo("adPlace", postion + 1).onClick();
                    break;

                case 8://找化妆 热门婚礼
                    EventReporter.newEvent().addEvent("makeupHotweddingClick").addInfo("adPlace", postion + 1).onClick();
                    break;

                case 9://找婚纱 热门婚礼
                    EventReporter.newEvent().addEvent("findDressHotweddingClick").addInfo("adPlace", postion + 1).onClick();
                    break;

                case 10://找婚纱照 热门婚礼
                    EventReporter.newEvent().addEvent("findPhotoHotweddingClick").addInfo("adPlace", postion + 1).onClick();
                    break;

                case 11://海外婚纱照 热门婚礼
                    EventReporter.newEvent().addEvent("overseasHotweddingClick").addInfo("adPlace", postion + 1).onClick();
                    break;

                case 12://旅拍 热门婚礼
                    EventReporter.newEvent().addEvent("travelPhotoHotweddingClick").addInfo("adPlace", postion + 1).onClick();
                    break;
            }
            // Routing runs after the switch for every adType, so navigation happens whether or not
            // an event was logged.
            RecItemClickRouter.route(activity, item, activity.getCurrentPage());
        }
    }

}
