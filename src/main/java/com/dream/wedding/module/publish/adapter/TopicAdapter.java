/*
 * Feeds a list of topics into an AdapterView and shows either topic rows or a single full-height
 * empty-state row. updateTopics and showEmptyState set the shared flags showEmpty, emptyState and
 * searchMode. getCount and getItemViewType read those flags on each redraw, and getView picks the
 * row builder from the view type. The adapter subscribes to the default EventBus when it is built
 * and patches isFocused on matching topics when a FocusEvent arrives. unregisterFromBus must be
 * called once the owner is done with the adapter. Row holders post those events after a focus
 * toggle completes.
 */
package com.dream.wedding.module.publish.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FocusButton;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.Topic;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.ActivityListAdapter;
import unnamed.FocusUtils;
import unnamed.ImageLoader;
import unnamed.ListViewHolder;
import unnamed.ToastUtil;
import unnamed.ToolBox;

public class TopicAdapter extends ActivityListAdapter<Topic> {

    public static final int VIEW_TYPE_ITEM = 1;

    public static final int VIEW_TYPE_EMPTY = 0;

    /**
     * This field is static, so every TopicAdapter shares it. getCount refreshes it from
     * items.size(), and TopchSearchViewHolder reads it to find the last row.
     */
    private static int totalCount;
    private BaseFragmentActivity activity2;

    private boolean showEmpty = false;
    /**
     * These values equal VIEW_TYPE_ITEM and VIEW_TYPE_EMPTY. That is what lets the switch in
     * getView, which uses the public constants, handle the types returned by getItemViewType.
     */
    private static final int VIEW_TYPE_ITEM_FALLBACK = 1;
    private static final int VIEW_TYPE_EMPTY_FALLBACK = 0;
    private static final int VIEW_TYPE_NO_CONTENT = 2;
    /**
     * This must stay above the largest type value (2), because the list view keeps one recycle
     * pool per type index.
     */
    public static final int VIEW_TYPE_COUNT = 3;
    private View.OnClickListener emptyClickListener;
    /**
     * EmptyStateHolder.bind reads this: 0 shows the reload button and 1 shows the no-data text.
     * Any other value leaves a recycled empty view as it was.
     */
    private int emptyState;

    private boolean searchMode;

    public TopicAdapter(BaseFragmentActivity activity, View.OnClickListener emptyClickListener) {
        super(activity);
        activity2 = activity;
        this.emptyClickListener = emptyClickListener;
        EventBus.getDefault().register(this);
    }

    public void updateTopics(List<Topic> topics, boolean refresh, boolean searchMode) {
        this.searchMode = searchMode;
        // An empty or null page never touches the current items, though searchMode has already
        // been updated. The empty row appears only when the adapter holds nothing yet. For
        // example, a first load that returns nothing shows it, while an empty next page just
        // returns.
        if(ToolBox.isListEmpty(topics)) {
            if(ToolBox.isListEmpty(items)) {
                showEmpty = true;
                // 1 = no data
                emptyState = 1;
                notifyDataSetChanged();
            }
            return;
        }
        showEmpty = false;
        if(refresh) {
            items.clear();
        } else {
            // When a page is appended, existing entries equal to any incoming topic (by
            // Topic.equals) are dropped first. A topic that is sent again therefore moves to the
            // end instead of appearing twice.
            removeItems(topics);
        }
        items.addAll(topics);
        notifyDataSetChanged();
    }

    private void removeItems(List list) {

        // The loop walks backwards so that removing index i does not shift entries still waiting
        // to be checked. Each contains call scans the incoming list, so the cost grows with both
        // list sizes.
        for(int i = items.size() -1; i >=0; --i) {
            Topic topic = items.get(i);
            if(topic != null && list.contains(topic)) {
                items.remove(i);
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The empty type wins only while items is empty. Once data arrives, showEmpty is ignored
        // even if it is still true. Otherwise searchMode chooses type 2 for every row.
        if(showEmpty && ToolBox.isListEmpty(items)) {
            return VIEW_TYPE_EMPTY_FALLBACK;
        }else if(searchMode) {
            return VIEW_TYPE_NO_CONTENT;
        }
        return VIEW_TYPE_ITEM_FALLBACK;
    }

    @Override
    public int getCount() {
        int i =  items.size();
        // This keeps the static totalCount in step with the list each time the list view asks for
        // the count.
        totalCount = i;
        // With no items and showEmpty set, one row is reported so the empty view has a position to
        // fill. For example, 0 items with showEmpty gives 1, and 0 items without it gives 0.
        return i == 0 && showEmpty ? 1 : i;
    }

    /**
     * This forces the empty row, but getItemViewType returns the empty type only while items is
     * empty. Callers pass 0 for a network error or 1 for no data.
     */
    public void showEmptyState(int state) {
        showEmpty = true;
        emptyState = state;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View tempView = null;
        // The switch dispatches on the value from getItemViewType. The default branch hands back
        // convertView unchanged, which may be null.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_EMPTY:
                tempView = getEmptyView(position, convertView, parent, emptyClickListener);
                break;
            case VIEW_TYPE_ITEM:
                tempView = getItemView(position, convertView, parent);
                break;
            case VIEW_TYPE_NO_CONTENT:
                // the topic item holder hides content count and focus button in search mode
                tempView = getItemView(position, convertView, parent);
                break;
            default:
                tempView = convertView;
                break;
        }
        return tempView;
    }

    private View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing false for attachToRoot applies the parent's layout params but leaves adding
            // the row to the list view.
            convertView = ToolBox.getLayoutInflater().inflate(R.layout.view_item_topics, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row is rebound on every call, so a recycled row never keeps the previous topic's
        // text or focus state.
        holder.bindData(position, getItem(position));
        return convertView;
    }

    private View getEmptyView(int pos, View v, ViewGroup parent, View.OnClickListener onClickListener) {
        EmptyStateHolder holder;
        if (v == null) {
            v = ToolBox.getLayoutInflater().inflate(R.layout.view_list_empty, parent, false);
            // The empty row is sized to the screen height minus 180 pixels so it fills most of the
            // list. For example, a 1920-pixel-tall display gives a 1740-pixel row.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    ToolBox.getDisplayMetrics().heightPixels - 180);
            v.setLayoutParams(params);
            holder = new EmptyStateHolder(v);
            v.setTag(holder);
        } else {
            holder = (EmptyStateHolder) v.getTag();
        }
        holder.bind(emptyState, onClickListener);
        return v;
    }

    /**
     * Builds a compact search row with TopchSearchViewHolder and recycles convertView through its
     * tag in the same way as getItemView.
     */
    private View getSearchItemView(int position, View convertView, ViewGroup parent) {
        TopchSearchViewHolder holder;
        if (convertView == null) {
            convertView = ToolBox.getLayoutInflater().inflate(R.layout.view_item_search_topics, parent, false);
            holder = new TopchSearchViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TopchSearchViewHolder) convertView.getTag();
        }
        holder.bindData(position, getItem(position));
        return convertView;
    }

    public void onEvent(FocusEvent event) {
        // Failed toggles are ignored, so a failed request leaves the cached isFocused value
        // unchanged.
        if(event == null || !event.getResult())
            return;

        boolean isUpdate = false;
        int size = items.size();
        // The loop does not stop at the first match; every item with the same topicId is updated.
        for(int i = 0; i < size; i++) {
            Topic topic = items.get(i);
            if(topic == null)
                continue;

            if(topic.topicId == event.getId()) {
                if(event.isFocus()) {
                    topic.isFocused = 1;
                } else {
                    topic.isFocused = 0;
                }
                isUpdate = true;
            }
        }

        // The list is redrawn only if some topic changed, so events about other topics cause no
        // layout pass.
        if(isUpdate) {
            notifyDataSetChanged();
        }
    }

    /**
     * This pairs with the registration in the constructor. After this call, onEvent no longer
     * receives FocusEvents.
     */
    public void unregisterFromBus() {
        EventBus.getDefault().unregister(this);
    }

    public class ViewHolder extends ListViewHolder<Topic> {
        @BindView(R.id.tv_topic_name)
        TextView tvTopicName;
        @BindView(R.id.topic_img)
        ImageView topicImg;
        @BindView(R.id.tv_topic_count)
        TextView tvTopicCount;
        @BindView(R.id.tv_content_count)
        TextView tvContentCount;
        @BindView(R.id.focus_btn)
        FocusButton focusButton;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position, Topic item) {
            final Topic topic = item;
            focusButton.setActivity(activity2);

            // For example, a topic named wedding shows as #wedding#. The participant count appears
            // only when it is above zero and is blanked otherwise, so a recycled row does not keep
            // the old count.
            tvTopicName.setText("#" + topic.name + "#");
            if(topic.participantCount > 0) {
                tvTopicCount.setText(topic.participantCount + "人参与");
            } else {
                tvTopicCount.setText("");
            }
            if(searchMode) {
                tvContentCount.setVisibility(View.GONE);
                focusButton.setVisibility(View.GONE);
            } else {
                tvContentCount.setVisibility(View.VISIBLE);
                tvContentCount.setText(topic.contentCount + "篇内容");
            }

            // The button state follows the cached isFocused value, which onEvent keeps current
            // after each successful toggle.
            if(item.isFocused == 1) {
                focusButton.setState(FocusButton.FocusState.FOCUSED);
            } else {
                focusButton.setState(FocusButton.FocusState.UNFOCUS);
            }
            // A new listener is set on each bind and replaces the one for the topic this recycled
            // row showed before, so a click always acts on the current topic.
            focusButton.setOnFocusStateClickListener(new FocusButton.OnFocusStateClickListener() {
                @Override
                public void onClicked() {
                    // 3 = topic focus type
                    FocusUtils.getInstance().toggleFocusWithButton(activity, topic.topicId,
                            3, topic.isFocused, focusButton, new FocusUtils.FocusCallback() {
                                @Override
                                public void onFocusResult(boolean result, boolean isFocus) {
                                    // A FocusEvent is posted whether or not the request succeeded.
                                    // onEvent in every registered adapter skips the failed ones;
                                    // successful ones update isFocused and trigger a redraw.
                                    if(result) {
                                        if(isFocus) {
                                            ToastUtil.showShort("关注成功");
                                            EventBus.getDefault().post(new FocusEvent(true, topic.topicId, true));
                                        } else {
                                            ToastUtil.showShort("取消关注成功");
                                            EventBus.getDefault().post(new FocusEvent(false, topic.topicId, true));
                                        }
                                    } else {
                                        if(isFocus) {
                                            ToastUtil.showLong("关注失败，待会再试试吧～");
                                            EventBus.getDefault().post(new FocusEvent(true, topic.topicId, false));
                                        } else {
                                            ToastUtil.showLong("取消关注失败，待会再试试吧～");
                                            EventBus.getDefault().post(new FocusEvent(false, topic.topicId, false));
                                        }
                                    }
                                }
                            });
                }
            });
            String imgUrl = topic.imgUrl;
            ImageLoader.getInstance().load(imgUrl).into(topicImg);
        }
    }

    /**
     * Returns the live backing list, not a copy, so the caller sees later updates and its own
     * changes show on the next redraw.
     */
    public List<Topic> getTopics() {
        return items;
    }

    /**
     * Holder for the compact search row, whose bottom divider is shown only on the last row.
     */
    public class TopchSearchViewHolder extends ListViewHolder<Topic> {
        @BindView(R.id.tv_topic_search_name) FontSsTextView tvTopicSearchName;
        @BindView(R.id.tv_topic_search_count_title) FontSsTextView tvTopicSearchCountTitle;
        @BindView(R.id.topic_buttom_search_devider) View topicButtomSearchDevider;

        public TopchSearchViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position, Topic item) {
            // totalCount is the last value stored by getCount. For example, with 5 items only
            // position 4 shows the divider.
            if(position == totalCount -1) {
                topicButtomSearchDevider.setVisibility(View.VISIBLE);
            } else {
                topicButtomSearchDevider.setVisibility(View.GONE);
            }
            final Topic topic = item;
            tvTopicSearchName.setText("#" +topic.name+"#");
            if(topic.participantCount > 0) {
                tvTopicSearchCountTitle.setText(topic.participantCount + "人参与");
            } else {
                tvTopicSearchCountTitle.setText("");
            }

        }
    }

    /**
     * Looks up the empty layout's views by id once per inflated view, so bind only switches
     * visibility, image and text.
     */
    public static class EmptyStateHolder {
        private ImageView emptyImage;
        private TextView emptyText;
        private TextView reloadButton;
        public EmptyStateHolder(View v) {
            emptyImage = (ImageView) v.findViewById(R.id.iv_empty);
            emptyText = (TextView) v.findViewById(R.id.tv_empty);
            reloadButton = (TextView) v.findViewById(R.id.btn_reload);
        }

        public void bind(int emptyState, View.OnClickListener emptyButtonCallback) {
            // 0 = network error, 1 = no data
            if (emptyState == 0) {
                reloadButton.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                emptyImage.setImageResource(R.drawable.empty_icon_bronet);
                // A null callback keeps whatever listener the reload button already had.
                if (emptyButtonCallback != null) {
                    reloadButton.setOnClickListener(emptyButtonCallback);
                }
            } else if (emptyState == 1) {
                reloadButton.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("暂无数据");
                emptyImage.setImageResource(R.drawable.nim_messages_list_empty_bg);
            }
        }
    }
}
