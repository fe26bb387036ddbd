/*
 * Requests a topic's header data and its first content page through WeddingApi and passes the
 * topic to a TopicListener. Each callback returns early once the activity is finishing. Server
 * errors, transport failures and responses without resp all end in the same failure message, while
 * a usable response goes to showTopic. The parameter map is built fresh for each call, so calls
 * share only the view and the activity.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.dream.wedding.bean.pojo.AllTopicHeadResponse;
import com.dream.wedding.bean.pojo.GetTopicContentListResponse;

import java.util.HashMap;

public class TopicDetailPresenter {

    private final FragmentActivity activity;
    private final TopicListener view;


    public TopicDetailPresenter(Context context, TopicListener view) {
        this.view = view;
        // The context must be a FragmentActivity or this cast throws ClassCastException.
        this.activity = (FragmentActivity) context;
    }

    public void loadTopicHead(long topicId,int mtype) {

        // The topicId and type keys carry the arguments, boxed as Long and Integer.
        HashMap<String, Object> params = new HashMap<>();
        params.put("topicId", topicId);
        params.put("type", mtype);

        WeddingApi.getTopicCorrelation(params, new ResponseCallback<AllTopicHeadResponse>() {


            @Override
            public void onError(AllTopicHeadResponse response, String errorMsg, int errorCode) {
                if (activity.isFinishing()) {
                    return;
                }
                // On a server error only a message is shown; the view gets no loading or empty
                // callback.
                view.showMessage("请求失败");

            }

            @Override
            public void onResponse(AllTopicHeadResponse response, String msg, int code) {
                if (activity.isFinishing()) {
                    return;
                }
                if (response == null || response.resp == null) {
                    view.showMessage("请求失败");
                } else {

                    view.showTopic(response.resp);
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                if (activity.isFinishing()) {
                    return;
                }
                view.showMessage("请求失败");
            }
        });
    }

    public void loadTopicContent(long topicId) {
        HashMap<String, Object> params = new HashMap<>();
        // pageNum is always 1, so this method only ever loads the first page.
        params.put("pageNum", 1);
        params.put("topicId", topicId);
        WeddingApi.getTopicPage(params, new ResponseCallback<GetTopicContentListResponse>() {
            @Override
            public void onError(GetTopicContentListResponse response, String errorMsg, int errorCode) {
                if (activity.isFinishing()) {
                    return;
                }
                view.showMessage("请求失败");
            }

            @Override
            public void onPreLoaded(String msg, GetTopicContentListResponse response) {
                super.onPreLoaded(msg, response);
            }

            @Override
            public void onResponse(GetTopicContentListResponse response, String msg, int code) {
                if (activity.isFinishing()) {
                    return;
                }
                if (response == null || response.resp == null) {
                    view.showMessage("请求失败");
                } else {
                    // Unlike loadTopicHead, this passes the nested topic from resp rather than
                    // resp itself.
                    view.showTopic(response.resp.topic);
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                if (activity.isFinishing()) {
                    return;
                }
                view.showMessage("请求失败");
            }
        });
    }

}
