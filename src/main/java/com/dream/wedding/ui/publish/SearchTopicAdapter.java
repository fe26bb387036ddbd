/*
 * Binds Topic items into rows that show an icon loaded through ImageLoader with a default
 * placeholder, the name framed as "# name #", and a participant count.
 */
package com.dream.wedding.ui.publish;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.Topic;

import unnamed.ImageLoader;

public class SearchTopicAdapter extends BaseQuickAdapter {

    public SearchTopicAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindTopic(WeddingBaseViewHolder helper, Topic item) {
        ImageView ivLogo = helper.getView(R.id.topic_icon_iv);
        ivLogo.getLayoutParams();
        ImageLoader.getInstance().load(item.imgUrl).placeholder(R.drawable.headicon_default).into(ivLogo);
        helper.setText(R.id.name_tv, "# " + item.name + " #");
        FontSsTextView topicCountTV = helper.getView(R.id.tv_topic_count);
        // A positive count is shown, e.g. 12 becomes "12人参与"; zero or below sets empty text so a
        // recycled row does not keep the previous topic's count.
        if (item.participantCount > 0) {
            topicCountTV.setText(item.participantCount + "人参与");
        } else {
            topicCountTV.setText("");
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Both casts assume the adapter creates WeddingBaseViewHolder instances and holds only
        // Topic items; otherwise a ClassCastException is thrown.
        bindTopic((WeddingBaseViewHolder) helper, (Topic) item);
    }
}
