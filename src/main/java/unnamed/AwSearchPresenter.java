/*
 * Fetches association words for a search map and passes them to a SearchSuggestView, either
 * replacing or extending the shown list. Every callback first checks whether the activity is
 * finishing and drops the result if so, so the view is not touched while its screen is closing.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.AWSearchResponse;

import java.util.HashMap;

import okhttp3.Call;

public class AwSearchPresenter {
    private final SearchSuggestView view;
    private final BaseFragmentActivity activity;

    public AwSearchPresenter(Context context, SearchSuggestView view) {
        this.view = view;
        // The cast means the context passed in must be a BaseFragmentActivity.
        activity = (BaseFragmentActivity) context;
    }

    public void loadSearch(HashMap<String, Object> map, boolean append) {
        WeddingApi.searchAssociationWords(map, new ResponseCallback<AWSearchResponse>() {

            @Override
            public void cancel(Call call) {
                super.cancel(call);
                // The superclass handling runs before the finishing check, so it happens even for
                // a closing screen; the view only hears of the cancel while the screen is live.
                if (activity.isFinishing()) {
                    return;
                }
                view.onCancel(call);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Network failures leave the view unchanged.
                if (activity.isFinishing()) {
                    return;
                }
            }

            @Override
            public void onError(AWSearchResponse searchResponse, String errorMsg, int flag) {
                if (activity.isFinishing()) {
                    return;
                }
                view.showEmpty();
            }

            @Override
            public void onResponse(AWSearchResponse response, String successMsg, int flag) {
                if (activity.isFinishing()) {
                    return;
                }

                // A null response shows the empty state; otherwise response.resp goes to append or
                // show depending on the append flag.
                if (CollectionUtil.isNull(response)) {
                    view.showEmpty();
                } else {
                    if (append) {
                        view.appendKeywords(response.resp);
                    } else {
                        view.showKeywords(response.resp);
                    }
                }

            }
        });
    }
}
