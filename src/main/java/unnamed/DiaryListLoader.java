/*
 * Pages through the place diary list for a PojoLoadListener. Each refresh call moves the page
 * counter, sends WeddingApi.getPlaceDiaries for that page and routes the callbacks. Data goes to
 * onSuccess, while a failure or error ends in onFinish for the first page and in onNextPageFailed
 * for later ones.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.bean.response.DiaryListResponse;

/**
 * 网络请求日记列表，并处理数据返回后的逻辑
 */

public class DiaryListLoader {

    private final PojoLoadListener listener;
    /**
     * Starts at 1, so a first call with false requests page 2.
     */
    private int page = 1;
    private final Context context;

    public DiaryListLoader(Context context,PojoLoadListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * true restarts at page 1 and false asks for the next page. The counter moves before the
     * request and moves back when a later page fails.
     */
    public void refresh(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }else {
            page++;
        }
        // Snapshot of the page this request asked for, compared against page when a callback
        // arrives.
        final int requestPage = page;
        WeddingApi.getPlaceDiaries(page, new ResponseCallback<DiaryListResponse>() {

            @Override
            public void onError(DiaryListResponse response, String msg, int statusCode) {
                handleError(response, msg, statusCode);
            }

            @Override
            public void onResponse(DiaryListResponse response, String msg, int statusCode) {
                handleResponse(response, msg, statusCode);
            }

            @Override
            public void onFailure(Throwable e) {
                // Rolls back only if no newer call has moved the counter: page 3 failing while
                // page is still 3 gives 2, but after a refresh has set it to 1 nothing changes.
                if (!isRefresh && page == requestPage) {
                    page--;
                }
                if (requestPage != 1){
                    listener.onNextPageFailed();
                }else {
                    listener.onFinish();
                }
            }

            public void handleError(DiaryListResponse response, String msg, int statusCode) {
                super.onError(response, msg, statusCode);
                if (!isRefresh && page == requestPage) {
                    page--;
                }
                if (requestPage != 1){
                    listener.onNextPageFailed();
                }else {
                    listener.onFinish();
                }
            }

            public void handleResponse(DiaryListResponse response, String msg, int statusCode) {
                // A null or empty resp goes to onNextPageFailed even for page 1, and the counter
                // is not rolled back.
                if (response != null && response.resp != null && response.resp.size() > 0){
                    listener.onSuccess(response,isRefresh);
                }else {
                    listener.onNextPageFailed();
                }
            }

        });
    }


}
