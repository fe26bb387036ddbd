/*
 * Loads topic pages for a DiaryListRefreshView, with the same callback handling in both methods:
 * loadFirstPage queries getTopicCards and loadNextPage queries getTopicInvites. A response with a
 * non-null resp goes to showDiaryList. Server errors and transport failures both report
 * onRefreshFailed for type 1 and onLoadMoreFailed for any other type. Every path ends by hiding
 * loading.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.bean.response.DiaryListResponse;

public class DiaryPagePresenter {

    private DiaryListRefreshView view;
    private final Context context;

    public DiaryPagePresenter(Context context, DiaryListRefreshView view) {
        this.view = view;
        this.context = context;

    }

    /**
     * type is final so the anonymous callback can read it when choosing which failure method to
     * call.
     */
    public void loadFirstPage(long topicId, int page, final int type) {
        WeddingApi.getTopicCards(topicId,page, type, new ResponseCallback<DiaryListResponse>() {
			@Override
			public void onError(DiaryListResponse response, String errorMsg, int errorCode) {
				if (type != 1) {
					view.onLoadMoreFailed();
				} else {
					view.onRefreshFailed();
				}
				view.hideLoading();
			}

			@Override
			public void onPreLoaded(String msg, DiaryListResponse response) {
				super.onPreLoaded(msg, response);
			}

			@Override
			public void onResponse(DiaryListResponse response, String msg, int code) {
				if (response != null && response.resp != null) {
					view.showDiaryList(response);
				}
				view.hideLoading();
			}

			@Override
			public void onFailure(Throwable throwable) {
				if (type != 1) {
					view.onLoadMoreFailed();
				} else {
					view.onRefreshFailed();
				}
				view.hideLoading();
			}
		});
    }

    public void loadNextPage(long topicId, int pageNum, final int type) {
        WeddingApi.getTopicInvites(topicId,pageNum, type, new ResponseCallback<DiaryListResponse>() {
			@Override
			public void onError(DiaryListResponse response, String errorMsg, int errorCode) {
				if (type != 1) {
					view.onLoadMoreFailed();
				} else {
					view.onRefreshFailed();
				}
				view.hideLoading();
			}

			@Override
			public void onPreLoaded(String msg, DiaryListResponse response) {
				super.onPreLoaded(msg, response);
			}

			@Override
			public void onResponse(DiaryListResponse response, String msg, int code) {
				if (response != null && response.resp != null) {
					view.showDiaryList(response);
				}
				view.hideLoading();
			}

			@Override
			public void onFailure(Throwable throwable) {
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
