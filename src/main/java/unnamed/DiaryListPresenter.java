/*
 * Fetches a topic's diary list in two variants, loadDiaryList and refreshDiaryList, which differ
 * only in the WeddingApi endpoint they call. Both hand a response with a non-null resp to
 * showDiaryList. When reporting failures, both treat type 1 as a refresh and any other type as a
 * load-more. Each callback first checks that the hosting activity is not finishing, and each path
 * that passes that check ends by hiding loading.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.DiaryListResponse;

public class DiaryListPresenter {

    private DiaryListView view;
    private final BaseFragmentActivity activity;

    /**
     * The context must be a BaseFragmentActivity; the cast throws ClassCastException otherwise.
     */
    public DiaryListPresenter(Context context, DiaryListView view) {
        this.view = view;
        activity = (BaseFragmentActivity) context;
    }

    public void loadDiaryList(long topicId, int page, int type) {
        WeddingApi.getDiariesByTopic(topicId,page, type, new ResponseCallback<DiaryListResponse>() {
            @Override
            public void onError(DiaryListResponse response, String errorMsg, int errorCode) {
                if (activity.isFinishing()) {
                    return;
                }
                // A server error with type 1 goes to onRefreshFailed; any other type, for example
                // 2, goes to onLoadMoreFailed.
                if (type != 1) {
                    view.onLoadMoreFailed();
                } else {
                    view.onRefreshFailed();
                }
                view.hideLoading();
            }

            @Override
            public void onResponse(DiaryListResponse response, String msg, int code) {
                if (activity.isFinishing()) {
                    return;
                }
                // When resp is null nothing is shown, not even the empty state; only the loading
                // indicator is hidden.
                if (response != null && response.resp != null) {
                    view.showDiaryList(response);
                }
                view.hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (activity.isFinishing()) {
                    return;
                }
                if (type != 1) {
                    view.onLoadMoreFailed();
                } else {
                    view.onRefreshFailed();
                }
                view.hideLoading();
            }
        });
    }

    /**
     * Uses the same callback handling as loadDiaryList but calls getTopicJournal, so server errors
     * and transport failures are reported the same way.
     */
    public void refreshDiaryList(long topicId, int page, int type) {
        WeddingApi.getTopicJournal(topicId,page, type, new ResponseCallback<DiaryListResponse>() {
            @Override
            public void onError(DiaryListResponse response, String errorMsg, int errorCode) {
                if (activity.isFinishing()) {
                    return;
                }
                if (type != 1) {
                    view.onLoadMoreFailed();
                } else {
                    view.onRefreshFailed();
                }
                view.hideLoading();
            }

            @Override
            public void onResponse(DiaryListResponse response, String msg, int code) {
                if (activity.isFinishing()) {
                    return;
                }
                if (response != null && response.resp != null) {
                    view.showDiaryList(response);
                }
                view.hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (activity.isFinishing()) {
                    return;
                }
                if (type != 1) {
                    view.onLoadMoreFailed();
                } else {
                    view.onRefreshFailed();
                }
                view.hideLoading();
            }
        });
    }
}
