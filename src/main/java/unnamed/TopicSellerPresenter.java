/*
 * Loads a topic's sellers page by page for a TopicSellerView. A response with resp goes to
 * showSellers. Errors and failures report onRefreshFailed for type 1 and onLoadMoreFailed
 * otherwise, and every path hides loading.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.bean.pojo.SellerListResponse;

public class TopicSellerPresenter {

    private TopicSellerView view;
    private final Context context;

    public TopicSellerPresenter(Context context, TopicSellerView view) {
        this.view = view;
        this.context = context;

    }

    public void loadSellers(int sortType, long topicId,int pageNum, final int type, int pageSize) {

        // WeddingApi takes pageSize before type, the reverse of this method's own parameter order.
        WeddingApi.getSellersByTopic(sortType,topicId,pageNum,pageSize, type, new ResponseCallback<SellerListResponse>() {
			@Override
			public void onError(SellerListResponse response, String errorMsg, int errorCode) {
				if (type != 1) {
					view.onLoadMoreFailed();
				} else {
					view.onRefreshFailed();
				}
				view.hideLoading();
			}

			@Override
			public void onPreLoaded(String msg, SellerListResponse response) {
				super.onPreLoaded(msg, response);
			}

			@Override
			public void onResponse(SellerListResponse response, String msg, int code) {
				if (response != null && response.resp != null) {
					view.showSellers(response);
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
