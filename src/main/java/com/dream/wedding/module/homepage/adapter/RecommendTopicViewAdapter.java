/*
 * Backs a RecyclerView of recommended topics (RecTopic): one row per topic, plus either a
 * full-height empty row when there are no topics and emptyShown is set, or one footer row after
 * the topics once showNoMore has run. Data arrives through setData, showEmpty and showNoMore,
 * which change the list and flags and then refresh everything. The count, view-type and bind
 * methods all read that shared state. The constructor registers with the default EventBus, so
 * FocusEvent posts switch isFocused on matching topics, and unregisterEvents ends that
 * subscription.
 */
package com.dream.wedding.module.homepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseRVHolder;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.RecTopic;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.homepage.view.RecommendTopicView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageRecord;
import unnamed.ToolBox;

public class RecommendTopicViewAdapter extends RecyclerView.Adapter {

    /**
     * Empty-state kinds kept in emptyType and turned into icon, text and button visibility by
     * EmptyViewHolder.setEmptyType.
     */
    public static final int STATE_ERROR = 0;
    public static final int STATE_NO_DATA = 1;
    public static final int STATE_NO_CASE = 2;
    public static final int STATE_NO_DIARY = 3;
    public static final int STATE_NO_INFO = 4;
    /**
     * Ids compared only within this adapter, between getItemViewType and onCreateViewHolder.
     */
    private static final int VIEW_TYPE_EMPTY = 191919;
    private static final int VIEW_TYPE_NO_MORE = 202020;
    private static final int VIEW_TYPE_ITEM = 212121;
    /**
     * Handed to every RecommendTopicView created for a topic row.
     */
    private final PageRecord pageRecord;
    private BaseFragmentActivity activity;
    private ArrayList<RecTopic> items;
    private View.OnClickListener clickListener;
    /**
     * True means the lone row of an empty list is the placeholder; a non-empty setData batch and
     * showNoMore turn it off.
     */
    private boolean emptyShown = false;
    /**
     * Only showNoMore sets this, and setData and clear leave it set.
     */
    private boolean noMoreShown = false;
    private int emptyType;

    public RecommendTopicViewAdapter(BaseFragmentActivity activity,
                                     View.OnClickListener clickListener,
                                     PageRecord pageRecord) {
        this.activity = activity;
        this.pageRecord = pageRecord;
        items = new ArrayList<>();
        this.clickListener = clickListener;
        // Stays subscribed, and referenced by the bus, until unregisterEvents is called.
        EventBus.getDefault().register(this);
    }

    /**
     * Ignores events whose getResult is false. Every topic whose topicId equals the event id gets
     * isFocused 1 for a follow or 0 for an unfollow, and only a match triggers a refresh.
     */
    public void onEvent(FocusEvent event) {
        if (event != null && event.getResult()) {
            int size = items.size();
            boolean focused = false;
            for (int i = 0; i < size; i++) {
                Topic topic = items.get(i).topic;
                if (topic != null && topic.topicId == event.getId()) {
                    if (event.isFocus()) {
                        topic.isFocused = 1;
                    } else {
                        topic.isFocused = 0;
                    }
                    focused = true;
                }
            }
            if (focused) {
                notifyDataSetChanged();
            }
        }
    }
    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * An empty batch leaves existing topics alone and shows the STATE_NO_DATA placeholder only if
     * nothing is held. Otherwise the placeholder is hidden, and the list is replaced or appended
     * to after removing existing entries equal to incoming ones. For example, [X, Y] plus appended
     * [Y, Z] becomes [X, Y, Z], with Y now taken from the new batch.
     */
    public void setData(List<RecTopic> items, boolean clearPrevious) {
        if (ToolBox.isListEmpty(items)) {
            if (ToolBox.isListEmpty(this.items)) {
                emptyType = STATE_NO_DATA;
                emptyShown = true;
                notifyDataSetChanged();
            }
            return;
        }
        emptyShown = false;
        if (clearPrevious) {
            this.items.clear();
        } else {
            removeItems(items);
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * This is the adapter's own list; editing it does not notify the RecyclerView.
     */
    public List<RecTopic> getItems() {
        return items;
    }

    /**
     * The placeholder only shows while the list is empty; existing topics keep showing otherwise.
     */
    public void showEmpty(int emptyType) {
        this.emptyShown = true;
        this.emptyType = emptyType;
        notifyDataSetChanged();
    }

    /**
     * Also turns off the placeholder, so an empty list afterwards has no rows at all.
     */
    public void showNoMore() {
        this.noMoreShown = true;
        this.emptyShown = false;
        notifyDataSetChanged();
    }

    /**
     * Iterating from the end keeps unvisited indices stable while removing; RecTopic equality via
     * List.contains decides duplicates.
     */
    private void removeItems(List list) {
        // 去重，防止出现两次添加
        for (int i = items.size() - 1; i >= 0; i--) {
            RecTopic data = items.get(i);
            if (data != null && list.contains(data)) {
                items.remove(i);
            }
        }
    }

    /**
     * For example, 3 topics with noMoreShown gives 4 rows with the footer at position 3; an empty
     * list gives 1 only when emptyShown is set, otherwise 0.
     */
    @Override
    public int getItemCount() {
        int count = items.size();
        if (count == 0 && emptyShown) {
            count = 1;
        } else if (count > 0 && noMoreShown) {
            count += 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before any items.get, so the placeholder position never indexes the empty list.
        if (emptyShown && ToolBox.isListEmpty(items)) {
            return VIEW_TYPE_EMPTY;
        }
        // The footer takes the last position; all remaining positions, including null entries, are
        // topic rows.
        if (noMoreShown && position == getItemCount() - 1) {
            return VIEW_TYPE_NO_MORE;
        } else if (items != null && items.get(position) != null) {
            return VIEW_TYPE_ITEM;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_ITEM) {
            holder = new RecommendHolder(new RecommendTopicView(activity, pageRecord));
        } else if (viewType == VIEW_TYPE_EMPTY) {
            View emptyView = ToolBox.getLayoutInflater().inflate(R.layout.view_list_empty, parent, false);
            // The placeholder height is the screen height minus 200 pixels rather than the content
            // height.
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolBox.getDisplayMetrics().heightPixels - 200));
            holder = new EmptyViewHolder(emptyView, clickListener);
        } else if (viewType == VIEW_TYPE_NO_MORE) {
            View noMoreView = ToolBox.getLayoutInflater().inflate(R.layout.view_list_no_more_data_view, parent, false);
            holder = new NoMoreViewHolder(noMoreView);
        } else {
            // Unknown view types get a topic row.
            holder = new RecommendHolder(new RecommendTopicView(activity, pageRecord));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Topic rows bind items.get(position), which stays in range because footer and placeholder
        // positions never create a BaseRVHolder.
        if (holder instanceof BaseRVHolder) {
            ((BaseRVHolder) holder).bindData(position, items.get(position), position == getItemCount() - 1);
        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).setEmptyType(emptyType);
        } else if (holder instanceof NoMoreViewHolder) {
            // the footer has nothing to bind
        } else {
            ((BaseRVHolder) holder).bindData(position, items.get(position), position == getItemCount() - 1);
        }
    }

    /**
     * Leaves emptyShown, noMoreShown and emptyType untouched, so any earlier placeholder
     * reappears.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public static class NoMoreViewHolder extends RecyclerView.ViewHolder {

        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class RecommendHolder extends BaseRVHolder<RecTopic> {

        RecommendTopicView view;

        public RecommendHolder(View itemView) {
            super(itemView);
            view = (RecommendTopicView) itemView;
        }

        @Override
        public void bindData(int position, RecTopic data, boolean isLast) {
            // Passes true as the last argument whatever isLast is.
            view.setData(position, data, true);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView reloadButton;
        private TextView message;

        public EmptyViewHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_empty);
            message = (TextView) itemView.findViewById(R.id.tv_empty);
            reloadButton = (TextView) itemView.findViewById(R.id.btn_reload);
            if (clickListener != null) {
                reloadButton.setOnClickListener(clickListener);
            }
        }

        /**
         * STATE_ERROR alone shows the reload button and hides the message; the other states hide
         * the button and set a message. The last three states set the icon to INVISIBLE, which
         * keeps its layout space. Unknown values change nothing, so a reused holder keeps its
         * previous look.
         */
        public void setEmptyType(int emptyType) {
            if (emptyType == STATE_ERROR) {
                reloadButton.setVisibility(View.VISIBLE);
                message.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.empty_icon_bronet);
            } else if (emptyType == STATE_NO_DATA) {
                reloadButton.setVisibility(View.GONE);
                message.setVisibility(View.VISIBLE);
                message.setText("暂无数据");
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.nim_messages_list_empty_bg);
            } else if (emptyType == STATE_NO_CASE) {
                reloadButton.setVisibility(View.GONE);
                message.setVisibility(View.VISIBLE);
                message.setText("TA还没有发布案例");
                icon.setVisibility(View.INVISIBLE);
            } else if (emptyType == STATE_NO_DIARY) {
                reloadButton.setVisibility(View.GONE);
                message.setVisibility(View.VISIBLE);
                message.setText("TA还没有相关的新娘日记");
                icon.setVisibility(View.INVISIBLE);
            } else if (emptyType == STATE_NO_INFO) {
                reloadButton.setVisibility(View.GONE);
                message.setVisibility(View.VISIBLE);
                message.setText("暂无信息");
                icon.setVisibility(View.INVISIBLE);
            }
        }
    }
}
