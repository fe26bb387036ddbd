/*
 * Backs a list of users with one of two row kinds: a user row showing a nickname and head image,
 * or a single placeholder row for a load error or empty data. setData merges incoming users into
 * items and decides whether the placeholder shows. getCount and getItemViewType read the shared
 * emptyVisible flag and items to choose between the two kinds. getView inflates and reuses rows
 * through holders stored in view tags.
 */
package com.dream.wedding.module.publish.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.User;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.ActivityListAdapter;
import unnamed.ListViewHolder;
import unnamed.ToolBox;

public class SellerAdapter extends ActivityListAdapter<User> {

    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_TOPIC = 1;
    // 其他类型
    public static final int TYPE_OTHER = 2;

    private static final int VIEW_TYPE_EMPTY = 0;
    private static final int VIEW_TYPE_TOPIC = 1;
    private View.OnClickListener retryListener;
    /**
     * setEmptyState and setData set this flag, and only setData clears it, when it receives users.
     * Together with an empty items list, it makes the list show one placeholder row.
     */
    private boolean emptyVisible = false;
    /**
     * 0 shows a reload button with the network-error image, and 1 shows an empty-data text. Other
     * values leave the placeholder views as inflated.
     */
    private int emptyState;

    public SellerAdapter(BaseFragmentActivity activity, View.OnClickListener retryListener) {
        super(activity);
        this.retryListener = retryListener;
    }

    @Override
    public int getCount() {
        // With no items and the placeholder on, the list reports one row so the placeholder can be
        // drawn. Otherwise the count is just the number of items.
        int count = items.size();
        if (count == 0 && emptyVisible) {
            return 1;
        } else
            return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The kind is chosen for the whole list, not per position: every row is a user row unless
        // the placeholder is showing.
        if (emptyVisible && ToolBox.isListEmpty(items)) {
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_TOPIC;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Declaring two kinds lets the ListView hand back only a convertView of the same kind,
        // which the tag casts in getTopicView and getEmptyView rely on.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_EMPTY:
                return getEmptyView(position, convertView, parent);
            case VIEW_TYPE_TOPIC:
                return getTopicView(position, convertView, parent);
        }
        return convertView;
    }

    @NonNull
    private View getTopicView(int position, View currentView, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated and its holder attached once; a recycled view reuses the holder from
        // its tag.
        if (currentView == null) {
            LayoutInflater inflater = ToolBox.getActivityLayoutInflater(activity);
            currentView = inflater.inflate(R.layout.view_seller_item_topics, parent, false);
            holder = new ViewHolder(currentView);
            currentView.setTag(holder);
        } else {
            holder = (ViewHolder) currentView.getTag();
        }
        holder.bindData(position, getItem(position));
        return currentView;
    }

    /**
     * The placeholder appears only while items is empty. getCount and getItemViewType check
     * both conditions.
     */
    public void setEmptyState(int emptyState) {
        emptyVisible = true;
        this.emptyState = emptyState;
        this.notifyDataSetChanged();
    }

    @NonNull
    private View getEmptyView(int position, View view, ViewGroup parent) {
        EmptyViewHolder emptyViewHolder;
        if (view == null) {
            LayoutInflater inflater = ToolBox.getActivityLayoutInflater(activity);
            view = inflater.inflate(R.layout.view_list_empty, parent, false);
            emptyViewHolder = new EmptyViewHolder(view);
            view.setTag(emptyViewHolder);
        } else {
            emptyViewHolder = (EmptyViewHolder) view.getTag();
        }
        emptyViewHolder.bind(emptyState, retryListener);
        return view;
    }

    public static class EmptyViewHolder {
        private TextView emptyText;
        private TextView reloadButton;
        private ImageView emptyImage;

        public EmptyViewHolder(View view) {
            emptyImage = (ImageView) view.findViewById(R.id.iv_empty);
            emptyText = (TextView) view.findViewById(R.id.tv_empty);
            reloadButton = (TextView) view.findViewById(R.id.btn_reload);
        }

        public void bind(int emptyState, View.OnClickListener listener) {
            if (emptyState == 0) {
                //网络加载错误
                reloadButton.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                emptyImage.setImageResource(R.drawable.empty_icon_bronet);

                // A null listener leaves any listener already set on a recycled button in place.
                if (listener != null) {
                    reloadButton.setOnClickListener(listener);
                }
            } else if (emptyState == 1) {
                //空数据
                reloadButton.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("暂无数据");
                emptyImage.setImageResource(R.drawable.nim_messages_list_empty_bg);
            }
        }
    }

    public void setData(List<User> topics, boolean clear) {
        // Empty input changes nothing when items already has users; only when both are empty does
        // it switch to the empty-data placeholder. Non-empty input hides the placeholder and then
        // either replaces items or merges into them. For example, items [A, B, C] with topics [B,
        // D] and clear false becomes [A, C, B, D].
        if (ToolBox.isListEmpty(topics)) {
            if (ToolBox.isListEmpty(items)) {
                emptyState = 1;
                emptyVisible = true;
                notifyDataSetChanged();
            }
        } else {
            emptyVisible =  false;
            if (clear) {
                items.clear();
            }else {
                removeExisting(topics);
            }
            items.addAll(topics);
            notifyDataSetChanged();
        }
    }

    private void removeExisting(List<User> data) {
        // Walking from the end means that removing index i does not shift the indexes still to be
        // checked.
        for (int i = items.size() - 1; i >= 0; i--) {
            User removeWork = items.get(i);
            if (removeWork != null) {
                // Matching uses List.contains, so it depends on how User defines equals.
                if (data.contains(removeWork)) {
                    items.remove(i);
                }
            }
        }
    }

    public static class ViewHolder extends ListViewHolder<User> {
        @BindView(R.id.tv_topic_name)
        FontSsTextView tvTopicName;
        @BindView(R.id.iv_search_img)
        ImageView ivSearchImg;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position, User entities) {
            tvTopicName.setText(entities.nickName);
            // Without a head image no load starts, so a recycled row keeps the image it showed
            // before.
            if(!TextUtils.isEmpty(entities.headImage)){
                ImageLoader.getInstance().load(entities.headImage).into(ivSearchImg);
            }
        }
    }
}
