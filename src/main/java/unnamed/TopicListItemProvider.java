/*
 * Renders a Topic row for a multi-type list adapter, using view type 1. convert fills the kind
 * icon, name, description and participant count, and always hides the pile layout. onClick opens
 * the topic's detail screen, passing along the PageRecord given to the constructor.
 */
package unnamed;

import android.widget.ImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.ui.topic.TopicDetailActivity;

/**
 * Binds a Topic row (view type 1): kind icon, name, description and the number taking part. A tap
 * opens the topic.
 */
public class TopicListItemProvider extends BaseItemProvider<Topic, WeddingBaseViewHolder> {

    private final PageRecord pageRecord;

    public TopicListItemProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
    }

    @Override
    public int viewType() {
        // This must match the type the adapter assigns to Topic rows. Otherwise this provider is
        // never used for them.
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.topic_list_item;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, Topic topic, int position) {
        ImageView typeIcon = helper.getView(R.id.type_icon);
        // Type 1 is a picture topic, every other type a voice topic.
        typeIcon.setImageResource(topic.type == 1 ? R.drawable.topic_camera : R.drawable.topic_voice);
        // A null name or description is shown as empty text.
        helper.setText(R.id.topic_title_tv, topic.name == null ? "" : topic.name);
        helper.setText(R.id.topic_content_tv, topic.desc == null ? "" : topic.desc);
        // For example, 25 participants are shown as "25人参与".
        helper.setText(R.id.part_in_count_tv, topic.participantCount + "人参与");
        helper.setVisibleOrGone(R.id.pile_layout, false);
    }

    @Override
    public void onClick(WeddingBaseViewHolder helper, Topic topic, int position) {
        // The row's context is cast to BaseFragmentActivity, so this list must be hosted in such
        // an activity; any other host throws ClassCastException on tap.
        TopicDetailActivity.start(false, (BaseFragmentActivity) helper.itemView.getContext(), topic.topicId, pageRecord, 0);
    }
}
