/*
 * Shows topics as compact search rows, with no empty state and no focus handling. Every position
 * uses the same layout and holder, recycled through the row's tag. Rows show the name and
 * participant count as given, without the # wrapping or the zero check that TopicAdapter's search
 * row applies.
 */
package com.dream.wedding.module.publish.adapter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.Topic;

import unnamed.ActivityListAdapter;
import unnamed.ListViewHolder;
import unnamed.ToolBox;

public class TopicSearchAdapter extends ActivityListAdapter<Topic> {


    public TopicSearchAdapter(BaseFragmentActivity activity) {
        super(activity);
    }

    /**
     * Every row is built from view_item_search_topics, so the convertView passed back here carries
     * a TopchSearchViewHolder tag for the cast below.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getSearchItemView(position, convertView, parent);
    }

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

    /**
     * Unlike TopicAdapter's holder of the same name, this one is static, since it reads no adapter
     * state.
     */
    public static class TopchSearchViewHolder extends ListViewHolder<Topic> {
        @BindView(R.id.tv_topic_search_name) FontSsTextView tvTopicSearchName;
        @BindView(R.id.tv_topic_search_count_title) FontSsTextView tvTopicSearchCountTitle;

        public TopchSearchViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position, Topic item) {
            final Topic topic = item;
            tvTopicSearchName.setText(topic.name);
            // The count is always shown, so a topic with zero participants still displays 0 before
            // the label.
            tvTopicSearchCountTitle.setText(topic.participantCount+"人参与");
        }
    }

}
