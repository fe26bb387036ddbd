/*
 * Renders one list row whose item view is itself a grid RecyclerView of sub-channel labels.
 * convert casts the holder and data and passes them to bindChannel. bindChannel reads the hosting
 * activity and its current page record, picks a column count from the number of sub-channels, and
 * installs a new ChannelTextAdapter. Tapping a label opens ChannelFilterActivity for that
 * sub-channel using the activity and page record last stored in this provider's fields, so every
 * row bound by the same provider shares those fields.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class ChannelNodeProvider extends BaseItemProvider {

    /**
     * Column count chosen in bindChannel from the sub-channel count, and read right after it is
     * set.
     */
    private int spanCount;
    private BaseFragmentActivity activity;

    /**
     * Page record captured on each bind and passed along when a label is tapped; each later bind
     * overwrites it.
     */
    private PageRecord pageTracker;

    /**
     * One decoration instance shared by every row this provider binds, which lets bindChannel
     * remove it before adding it again.
     */
    private GridCommonItemDecoration nodeDecoration;

    @Override
    public int viewType() {
        return ChannelADAdapter.TYPE_ITEM;
    }

    @Override
    public int layout() {
        return R.layout.channel_ad_normal;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // The casts require the adapter to supply WeddingBaseViewHolder holders and Channel items
        // for this view type; anything else throws ClassCastException.
        bindChannel((WeddingBaseViewHolder) helper, (Channel) data, position);
    }

    public void bindChannel(@NonNull WeddingBaseViewHolder holder,
                            @NonNull Channel channel,
                            int position) {

        activity = (BaseFragmentActivity) holder.itemView.getContext();
        pageTracker = activity.getCurrentPage();

        // The whole item view is cast to RecyclerView, so the root of the row layout must be a
        // RecyclerView.
        RecyclerView nodeRecycler = (RecyclerView) holder.itemView;
        //setting interface optimization
        nodeRecycler.setHasFixedSize(true);
        nodeRecycler.setNestedScrollingEnabled(false);
        nodeRecycler.setItemViewCacheSize(100);
        nodeRecycler.setDrawingCacheEnabled(true);
        nodeRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


        // With no sub-channels the method returns before setting a layout manager or adapter, so a
        // recycled view keeps whatever it showed before.
        if (ToolBox.isListEmpty(channel.subHotChannels)) return;

        // Counts map to column counts. For example, 5 labels give 3 columns in two rows, 7 give 4
        // columns, and any count above 9 takes the default of 4.
        switch (channel.subHotChannels.size()) {
            case 1:
            case 2:
            case 4:
                spanCount = 2;
                break;
            case 3:
            case 5:
            case 6:
            case 9:
                spanCount = 3;
                break;
            case 7:
            case 8:
                spanCount = 4;
                break;
            default:
                spanCount = 4;
                break;
        }
        nodeRecycler.setLayoutManager(new FullyGridLayoutManager(activity, spanCount));

        ChannelTextAdapter channelTextAdapter =
                new ChannelTextAdapter(R.layout.channel_node_tv);
        channelTextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position here is the tapped label's index in this inner adapter, not the outer
                // row position.
                Channel selectChannel = (Channel) adapter.getData().get(position);
                ChannelFilterActivity.start(
                        activity,
                        pageTracker,
                        selectChannel.sugarId,
                        selectChannel);
            }
        });
        nodeRecycler.setAdapter(channelTextAdapter);
        // The data is the channel's own subHotChannels list, set after the adapter is attached.
        channelTextAdapter.setNewData(channel.subHotChannels);

        if (nodeDecoration == null) {
            nodeDecoration = new GridCommonItemDecoration(
                    ToolBox.dp2px(10.0F),
                    activity.getResources().getColor(R.color.transparent));
        }
        // Removing first stops a recycled view from carrying the shared decoration twice, which
        // would double the spacing.
        nodeRecycler.removeItemDecoration(nodeDecoration);
        nodeRecycler.addItemDecoration(nodeDecoration);
    }

    /**
     * Adapter for the label cells; each cell's root view is cast straight to TextView.
     */
    class ChannelTextAdapter extends BaseQuickAdapter {
        public ChannelTextAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindItem(@NonNull WeddingBaseViewHolder holder, Channel item) {
            TextView textView = (TextView) holder.itemView;
            textView.setBackgroundResource(R.drawable.channel_normal_node_bg);
            // Concatenating with "" turns a null channelName into the text "null" instead of
            // throwing.
            textView.setText("" + item.channelName);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindItem((WeddingBaseViewHolder) helper, (Channel) item);
        }
    }
}
