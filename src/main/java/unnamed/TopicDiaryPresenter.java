/*
 * Requests a topic's diary articles by page through a typed request and reports the list or a
 * failure to a TopicDiaryCallback.
 */
package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.List;

public class TopicDiaryPresenter {

    private TopicDiaryCallback callback;

    public TopicDiaryPresenter(TopicDiaryCallback callback) {

        this.callback = callback;
    }

    public interface TopicDiaryCallback {

        void onLoaded(List<ArticleBase> articleBases);

        void onLoadFailed();
    }

    public void loadDiaryListByTopicId(int topicId, int pageNum, int pageSize) {
        String url = "/app/api/topic/findDiaryListByTopicId";
        TypedApiRequest request = new TypedApiRequest(url);
        // The three parameters are chained onto the request before enqueue sends it.
        request.addParam("topicId", topicId).addParam("pageNum", pageNum).addParam("pageSize", pageSize);
        request.enqueue(new TypedResponseCallback<List<ArticleBase>>() {
            @Override
            public void onSuccess(List<ArticleBase> articleBases) {
                callback.onLoaded(articleBases);
            }

            // The error code and message are dropped; the callback only learns that loading
            // failed.
            @Override
            public void onError(int code, String msg) {
                callback.onLoadFailed();
            }
        });
    }
}
