/*
 * Connects a topic picker view with TopicRepository. Public calls go to the repository, which
 * answers through the listener methods here, and each answer is passed to the view. Search results
 * and hot topics both arrive through onTopicsLoaded.
 */
package unnamed;

import com.dream.wedding.bean.pojo.Topic;

import java.util.List;

public class TopicPresenter extends BasePresenter<TopicPickerView> implements TopicRepository.TopicListener {
    private TopicRepository topicModel = new TopicRepository(this);

    public void searchTopics(int i, String str) {
        this.topicModel.searchTopics(i, str);
    }

    public void loadHotTopics() {
        this.topicModel.loadHotTopics();
    }

    public void addTopic(String str) {
        this.topicModel.addTopic(str);
    }

    @Override
    public void onTopicsLoaded(List<Topic> list) {
        getView().onTopicsPicked(list);
    }

    @Override
    public void onFailure() {
        // A failed search or hot-topic load reaches the view as onConfirm.
        getView().onConfirm();
    }

    @Override
    public void onTopicAdded(Topic topic) {
        getView().onTopicPicked(topic);
    }
}
