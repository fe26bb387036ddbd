/*
 * Renders a list of topics with one row per Topic. Each row shows an icon chosen by topic type,
 * the title and description, the participant count, and a pile of round participant avatars, with
 * a "more" marker once four or more icons exist. Construction goes through Builder, which collects
 * optional layout ids and click listeners for the empty and error states. Later, showEmptyView and
 * showErrorView inflate those layouts, or default ones when an id was left at 0, and install the
 * result as the adapter's empty view. The base adapter calls convert for each row, and convert
 * forwards to convertTopic.
 */
package com.dream.wedding.ui.topic;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.PileLayout;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.Topic;

import unnamed.CircleCropTransformation;
import unnamed.ImageLoader;
import unnamed.ToolBox;

public class TopicListAdapter extends BaseQuickAdapter<Topic,WeddingBaseViewHolder> {
    /**
     * A value of 0 means unset and selects the default layout in showErrorView; emptyLayoutId
     * works the same way in showEmptyView.
     */
    private final int errorLayoutId;
    private final int emptyLayoutId;
    private final View.OnClickListener errorClickListener;
    private final View.OnClickListener emptyClickListener;
    /**
     * Reassigned from the row's context on every bind and used to inflate the avatar views.
     */
    private BaseFragmentActivity activity;
    public static class Builder {
        private int errorLayoutId;
        private int emptyLayoutId;
        private View.OnClickListener errorClickListener;
        private View.OnClickListener emptyClickListener;

        public Builder setEmptyLayout(int layout) {
            emptyLayoutId = layout;
            return this;
        }

        public Builder setErrorLayout(int layout){
            errorLayoutId = layout;
            return this;
        }

        public Builder setEmptyClickListener(View.OnClickListener clickListener){
            emptyClickListener = clickListener;
            return this;
        }

        public Builder setErrorClickListener(View.OnClickListener clickListener){
            errorClickListener = clickListener;
            return this;
        }

        /**
         * Every adapter built this way uses the topic_list_item row layout; only the empty and
         * error settings vary between builds.
         */
        public TopicListAdapter build(){
            return new TopicListAdapter(R.layout.topic_list_item, this);
        }
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, Topic item) {
        convertTopic(helper,item);
    }

    public TopicListAdapter(int layoutResId, TopicListAdapter.Builder builder) {
        super(layoutResId);
        errorLayoutId = builder.errorLayoutId;
        emptyLayoutId = builder.emptyLayoutId;
        errorClickListener = builder.errorClickListener;
        emptyClickListener = builder.emptyClickListener;
    }


    protected void convertTopic(WeddingBaseViewHolder holder, Topic topic) {

        // The cast throws ClassCastException if the list is shown in a context that is not a
        // BaseFragmentActivity.
        activity = (BaseFragmentActivity) holder.itemView.getContext();

        ImageView ivTopicType = holder.getView(R.id.type_icon);
        // Type 1 gets the camera icon; any other value, including 0, falls through to the voice
        // icon.
        if (topic.type==1) {
            ivTopicType.setImageResource(R.drawable.topic_camera);
        }else  {//voice
            ivTopicType.setImageResource(R.drawable.topic_voice);
        }
        // Concatenating with "" turns a null name or desc into the text "null" rather than passing
        // null to setText.
        holder.setText(R.id.topic_title_tv, topic.name+"");
        holder.setText(R.id.topic_content_tv, topic.desc+"");
        // Appends a fixed text suffix after the participant count.
        holder.setText(R.id.part_in_count_tv, topic.participantCount+"人参与");
        final PileLayout pileLayout=holder.getView(R.id.pile_layout);
        // Row views are recycled, so avatars left from the topic previously bound to this row must
        // be removed before new ones are added.
        pileLayout.removeAllViews();
        // When ToolBox.isListEmpty reports no icons, the pile is hidden and nothing is inflated.
        if (ToolBox.isListEmpty(topic.participantIcon)) {
            pileLayout.setVisibility(View.GONE);
        } else {
            pileLayout.setVisibility(View.VISIBLE);
            final LayoutInflater inflater = LayoutInflater.from(activity);
            // Example: 3 icons give 3 avatars, while 6 icons give the first 4 avatars followed by
            // the more-users image, 5 children in all.
            if (topic.participantIcon.size() < 4) {
                for (Picture picture : topic.participantIcon) {

                    CircleImageView avatarView = (CircleImageView) inflater.inflate(R.layout.topic_item_avator, pileLayout,false);
                    // Each avatar is loaded by URL, cropped to a circle with a white border of
                    // width 2, and shows the default head icon until the picture arrives.
                    ImageLoader
                            .getInstance()
                            .load(picture.url)
                            .transform(new CircleCropTransformation(avatarView.getContext(), 2, Color.WHITE))
                            .placeholder(R.drawable.headicon_default)
                            .into(avatarView);
                    pileLayout.addView(avatarView);
                }
            } else {
                // The trimmed list is written back onto the Topic, so later binds of the same item
                // see at most 4 icons.
                topic.participantIcon = topic.participantIcon.subList(0, 4);
                for (Picture picture : topic.participantIcon) {

                    CircleImageView avatarView = (CircleImageView) inflater.inflate(R.layout.topic_item_avator, pileLayout,false);
                    ImageLoader
                            .getInstance()
                            .load(picture.url)
                            .transform(new CircleCropTransformation(avatarView.getContext(), 2, Color.WHITE))
                            .placeholder(R.drawable.headicon_default)
                            .into(avatarView);
                    pileLayout.addView(avatarView);
                }
                // The marker reuses the avatar layout but is given a fixed drawable instead of a
                // loaded picture.
                ImageView avatarView = (ImageView) inflater.inflate(R.layout.topic_item_avator,pileLayout , false);
                avatarView.setImageResource(R.drawable.moreuser);
                pileLayout.addView(avatarView);
            }
        }

    }


    /**
     * Requires the adapter to be attached to a RecyclerView, because getRecyclerView supplies both
     * the inflation context and the parent.
     */
    public void showEmptyView() {
        View emptyView = null;
        //添加一个判断如果没有设置emptyLayoutId,使用默认的emptyLayoutId
        if (emptyLayoutId != 0) {
            emptyView = LayoutInflater.from(getRecyclerView().getContext()).inflate(emptyLayoutId, getRecyclerView(), false);
        } else {
            //采用默认的EmptyView
            emptyView = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_no_data_view, getRecyclerView(), false);
        }

        if (emptyView != null) {
            emptyView.setOnClickListener(emptyClickListener);
            setEmptyView(emptyView);
            // Notifying the change makes the list redraw so the new empty view appears at once.
            notifyDataSetChanged();
        }
    }

    /**
     * Follows the same flow as showEmptyView but uses the error layout and error listener. It
     * installs the view through setEmptyView too, so error and empty states share one slot. Unlike
     * showEmptyView, it does not call notifyDataSetChanged.
     */
    public void showErrorView() {
        View errorView = null;
        if (errorLayoutId != 0) {
            errorView = LayoutInflater.from(getRecyclerView().getContext()).inflate(errorLayoutId, getRecyclerView(), false);
        } else {
            errorView = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_error_data_view, getRecyclerView(), false);
        }
        if (errorView != null) {
            errorView.setOnClickListener(errorClickListener);
            setEmptyView(errorView);
        }
    }
}
