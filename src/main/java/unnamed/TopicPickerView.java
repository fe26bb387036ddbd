/*
 * Callbacks a topic picker screen uses to report one or more picked topics, a cancel, or a
 * confirm.
 */
package unnamed;

import com.dream.wedding.bean.pojo.Topic;

import java.util.List;

public interface TopicPickerView extends BaseView {
    void onTopicPicked(Topic topic);

    void onTopicsPicked(List<Topic> topics);

    void onCancel();

    void onConfirm();
}
