/*
 * Sends the topic network requests: adding a topic, keyword search by page, and loading hot
 * topics. It reports each result to the single TopicListener given at construction. Every request
 * is enqueued, so results arrive later through callbacks, and each callback checks the listener
 * for null before using it.
 */
package unnamed;

import com.dream.wedding.bean.pojo.HotTopicListPojo;
import com.dream.wedding.bean.pojo.Topic;

import java.util.List;

public class TopicRepository {
    private TopicListener listener;

    public interface TopicListener {
        void onFailure();

        void onTopicAdded(Topic topic);

        void onTopicsLoaded(List<Topic> list);
    }

    public TopicRepository(TopicListener topicListener) {
        this.listener = topicListener;
    }

    /**
     * Errors from this request reach no listener method; only success is reported, through
     * onTopicAdded.
     */
    public void addTopic(String str) {
        new TypedApiRequest("/app/api/article/ArticleAction_addTopic").addParam("topicName", str).enqueue(new TypedResponseCallback<Topic>() {
            @Override
            public void onError(int i, String str) {
            }

            @Override
            public void onSuccess(Topic topic) {
                if (TopicRepository.this.listener != null) {
                    TopicRepository.this.listener.onTopicAdded(topic);
                }
            }
        });
    }

    /**
     * i is sent as pageNum with a fixed page size of 20, and str is the keyword.
     */
    public void searchTopics(int i, String str) {
        new TypedApiRequest("/app/api/search/TopicSearchAction_searchTopics").addParam("keyword", str).addParam("pageNum", Integer.valueOf(i)).addParam("pageSize", Integer.valueOf(20)).enqueue(new TypedResponseCallback<List<Topic>>() {
            @Override
            public void onError(int i, String str) {
                if (TopicRepository.this.listener != null) {
                    TopicRepository.this.listener.onFailure();
                }
            }

            @Override
            public void onSuccess(List<Topic> list) {
                if (TopicRepository.this.listener != null) {
                    TopicRepository.this.listener.onTopicsLoaded(list);
                }
            }
        });
    }

    /**
     * Takes no parameters. On success only the result's topicList is passed on, through the same
     * onTopicsLoaded that search uses.
     */
    public void loadHotTopics() {
        new TypedApiRequest("/app/api/article/ArticleAction_getHotTopics").enqueue(new TypedResponseCallback<HotTopicListPojo.TopicResult>() {
            @Override
            public void onError(int i, String str) {
                if (TopicRepository.this.listener != null) {
                    TopicRepository.this.listener.onFailure();
                }
            }

            @Override
            public void onSuccess(HotTopicListPojo.TopicResult topicResult) {
                if (TopicRepository.this.listener != null) {
                    TopicRepository.this.listener.onTopicsLoaded(topicResult.topicList);
                }
            }
        });
    }
}
