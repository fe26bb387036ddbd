/*
 * Runs the combined search for a parameter map and tells a SearchAllView whether to show results,
 * an empty state or an error. Transport failures show the error state and server errors the empty
 * state; each path that reaches the view ends with hideLoading. All callbacks stop early once the
 * activity is finishing, which leaves loading unhidden for that closing screen.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.SearchAllResponse;

import java.util.HashMap;

import okhttp3.Call;

public class SearchAllPresenter {
    private final SearchAllView view;
    private final BaseFragmentActivity activity;
    private Call call;

    public SearchAllPresenter(Context context, SearchAllView view) {
        this.view = view;
        activity = (BaseFragmentActivity) context;
    }

    public void loadSearchAll(HashMap<String, Object> map) {
        WeddingApi.searchComprehensive(map, new ResponseCallback<SearchAllResponse>() {
            @Override
            public void onPreLoaded(String message, SearchAllResponse response) {
                super.onPreLoaded(message, response);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (activity.isFinishing()) {
                    return;
                }
                view.showError();
                view.hideLoading();
            }

            @Override
            public void onError(SearchAllResponse searchAllResponse, String errorMsg, int flag) {
                if (activity.isFinishing()) {
                    return;
                }

                view.showEmpty();
                view.hideLoading();
            }

            @Override
            public void onResponse(SearchAllResponse response, String successMsg, int flag) {
                if (activity.isFinishing()) {
                    return;
                }

                // A null sellerList counts as empty before the other lists are looked at.
                if (response == null ||
                        response.resp == null ||
                        response.resp.sellerList == null) {
                    view.showEmpty();
                } else {
                    // Results show when any of the four lists has items, e.g. 0 sellers and 3
                    // posts gives showResult; the size calls expect postList, diaryList and
                    // productList to be non-null whenever sellerList is.
                    if (response.resp.sellerList.size() == 0
                            && response.resp.postList.size() == 0
                            && response.resp.diaryList.size() == 0
                            && response.resp.productList.size() == 0) {
                        view.showEmpty();
                    } else {
                        view.showResult(response);
                    }

                }
                view.hideLoading();
            }
        });
    }
}
