/*
 * Renders a channel card: a header image that opens the channel itself, a background picked by the
 * channel's color code, and a grid of up to six sub-channels whose text uses the same color code.
 * bindChannel first stamps each sub-channel with the parent's topicId, then loads or clears the
 * header image and sets the background. It stops there if there are no sub-channels; otherwise it
 * trims the list to six, picks two or three columns, and attaches a new ChannelColorAdapter whose
 * cell clicks open ChannelFilterActivity. The activity and page record read on each bind live in
 * fields shared by every row this provider binds, and click handlers use whichever values were
 * stored last.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.divider.GridCommonItemDecoration;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.ui.candy.ChannelFilterActivity;
import com.dream.wedding.ui.candy.holder.adapter.ChannelADAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ChannelTreeProvider extends BaseItemProvider {
    private int spanCount;
    private BaseFragmentActivity activity;

    private PageRecord pageTracker;
    /**
     * Sub-channels actually shown, at most six; when trimmed it is a subList view backed by the
     * channel's own list.
     */
    private List<Channel> topChannels;

    @Override
    public int viewType() {
        return ChannelADAdapter.TYPE_AD;
    }

    @Override
    public int layout() {
        return R.layout.channel_ad_one_plus_n;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object data, int position) {
        bindChannel((WeddingBaseViewHolder) helper, (Channel) data, position);
    }

    public void bindChannel(@NonNull WeddingBaseViewHolder holder,
                            final @NonNull Channel channel,
                            int position) {

        // Each sub-channel gets the parent's topicId before anything else, even when later steps
        // return early; this changes the Channel objects in the adapter data.
        if (!ToolBox.isListEmpty(channel.subHotChannels)) {
            for (Channel child : channel.subHotChannels) {
                child.parentTopicId = channel.topicId;
            }
        }

        activity = (BaseFragmentActivity) holder.itemView.getContext();
        pageTracker = activity.getCurrentPage();

        ImageView headImage = (ImageView) holder.getView(R.id.channel_tree_iv);
        // The image is loaded only when channelNameImg is non-empty. Otherwise the view is
        // cleared.
        if (!ToolBox.isStringEmpty(channel.channelNameImg)) {
            ImageLoader.getInstance()
                    .load(channel.channelNameImg)
                    .scaleType(ImageView.ScaleType.CENTER_INSIDE)
                    .placeholder(R.color.transparent)
                    .into(headImage);

        } else {
            // Clearing matters because holders are recycled; without it a row with no image would
            // keep the previous row's picture.
            headImage.setImageDrawable(null);
        }
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The NBSActionInstrumentation enter and exit calls bracket the click body, with
                // exit running after the navigation call.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ChannelFilterActivity.start(
                        activity,
                        pageTracker,
                        channel.sugarId,
                        channel);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        RelativeLayout container = (RelativeLayout) holder.getView(R.id.container_layout);

        // Color codes 1 to 4 each pick a background; any other value, including 0, falls to the
        // same background as code 4.
        switch (channel.channelColor) {
            case 1: {
                container.setBackgroundResource(R.drawable.channel_inroom_bg);
                break;
            }
            case 2: {
                container.setBackgroundResource(R.drawable.channel_outroom_bg);
                break;
            }
            case 3: {
                container.setBackgroundResource(R.drawable.channel_theme_bg);
                break;
            }
            case 4: {
                container.setBackgroundResource(R.drawable.channel_hotel_bg);
                break;
            }
            default: {
                container.setBackgroundResource(R.drawable.channel_hotel_bg);
            }
        }

        // This return comes after the header and background are set, so a card with no
        // sub-channels still shows its image and color, but its grid keeps whatever adapter it had
        // before.
        if (ToolBox.isListEmpty(channel.subHotChannels)) return;


        // Example: 8 sub-channels become the first 6, which then lay out as 3 columns in 2 rows.
        if (channel.subHotChannels.size() >= 6) {
            topChannels = channel.subHotChannels.subList(0, 6);
        } else {
            topChannels = channel.subHotChannels;
        }

        // Sizes 3, 5 and 6 get 3 columns, and 1, 2 and 4 get 2. No size above six reaches here,
        // because the list was capped above.
        switch (topChannels.size()) {
            case 3:
            case 5:
            case 6:
                spanCount = 3;
                break;
            default:
                spanCount = 2;
                break;
        }
        final RecyclerView nodeRecycler = (RecyclerView) holder.getView(R.id.channel_node_recycler);
        //configure recyclerview view
        nodeRecycler.setHasFixedSize(true);
        nodeRecycler.setNestedScrollingEnabled(false);
        nodeRecycler.setItemViewCacheSize(100);
        nodeRecycler.setDrawingCacheEnabled(true);
        nodeRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        nodeRecycler.setLayoutManager(new FullyGridLayoutManager(activity, spanCount));
        // A new adapter is built on every bind and carries the parent's color code, so the cell
        // text color follows the card's code.
        ChannelColorAdapter channelColorAdapter =
                new ChannelColorAdapter(R.layout.channel_node_tv, channel.channelColor);
        nodeRecycler.setAdapter(channelColorAdapter);
        channelColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Channel selectChannel = (Channel) adapter.getData().get(position);
                ChannelFilterActivity.start(
                        activity,
                        pageTracker,
                        selectChannel.sugarId,
                        selectChannel);
            }
        });
        // The adapter receives the topChannels field itself, so a trimmed list stays a view over
        // the channel's data.
        channelColorAdapter.setNewData(topChannels);

        // The tag marks a recycler that already has its spacing decoration, so a recycled view
        // gets exactly one; each recycler gets its own decoration object.
        if (nodeRecycler.getTag(R.id.channel_node_recycler) == null) {
            nodeRecycler.addItemDecoration(
                    new GridCommonItemDecoration(
                            ToolBox.dp2px(10.0F),
                            activity.getResources().getColor(R.color.transparent)));
            nodeRecycler.setTag(R.id.channel_node_recycler, Boolean.TRUE);
        }
    }


    /**
     * Text adapter whose text color is chosen from the same color codes as the card background.
     */
    class ChannelColorAdapter extends BaseQuickAdapter {
        private int colorType;

        public ChannelColorAdapter(int layoutResId, int colorType) {
            super(layoutResId);
            this.colorType = colorType;
        }

        protected void bindItem(@NonNull WeddingBaseViewHolder holder, Channel item) {
            TextView textView = (TextView) holder.itemView;
            textView.setText("" + item.channelName);

            // Codes 1 and 4 and any unlisted value share one text color; codes 2 and 3 each have
            // their own.
            switch (colorType) {
                case 1: {
                    textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_694343));
                    break;
                }
                case 2: {
                    textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_455753));
                    break;
                }
                case 3: {
                    textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_39384D));
                    break;
                }
                case 4: {
                    textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_694343));
                    break;
                }
                default: {
                    textView.setTextColor(textView.getContext().getResources().getColor(R.color.color_694343));
                }
            }
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindItem((WeddingBaseViewHolder) helper, (Channel) item);
        }
    }
}
