/*
 * Fetches a comment list and filter words through WeddingApi and passes the results to a view and
 * a listener supplied by the caller. In loadAppraises, the error, no-network and failure callbacks
 * all go through updateLoadState, which picks the view calls by loadType. A successful response
 * goes straight to the view. Both paths skip the view once the activity is finishing.
 */
package unnamed;

import android.app.Activity;

import com.dream.wedding.bean.response.AppraiseListResponse;
import com.dream.wedding.bean.response.GetFilterWordsResponse;

import java.util.HashMap;

public class AppraiseListPresenter {

    private final AppraiseListView appraiseView;
    private final Activity activity;

    public AppraiseListPresenter( Activity activity,final AppraiseListView appraiseView) {
        this.appraiseView = appraiseView;
        this.activity = activity;
    }

    /**
     * loadType is sent to the API and also captured for the failure paths: 1 selects the refresh
     * branch of updateLoadState, and any other value selects the load-more branch.
     */
    public void loadAppraises(HashMap<String, Object> params, final int loadType) {
        WeddingApi.getCommentList(params, loadType, new ResponseCallback<AppraiseListResponse>() {

            @Override
            public void onError(AppraiseListResponse response, String msg, int errorCode) {
                // The base callback's own handling runs first, then the view's loading state is
                // reset.
                super.onError(response, msg, errorCode);
                updateLoadState(loadType);
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                updateLoadState(loadType);
            }

            @Override
            public void onResponse(AppraiseListResponse response, String msg, int errorCode) {
                // Callbacks can arrive after the screen has begun finishing, so the view is not
                // touched in that case.
                if (activity.isFinishing()) {
                    return;
                }
                appraiseView.onLoadError();
                appraiseView.onAppraisesLoaded(response);
            }

            @Override
            public void onFailure(Throwable throwable) {
                updateLoadState(loadType);
            }
        });
    }

    /**
     * Ends the load indicators after an unsuccessful load. For loadType 1 it sends the refresh
     * start/finish pair; otherwise it sends the error and load-more calls. Both branches end with
     * onLoadFinished.
     */
    private void updateLoadState(int loadType) {
        if (activity.isFinishing()) {
            return;
        }

        if (loadType == 1) {
            appraiseView.onRefreshStart();
            appraiseView.onRefreshFinished();
        } else {
            appraiseView.onLoadError();
            appraiseView.onLoadMoreStart();
        }
        appraiseView.onLoadFinished();
    }

    public interface AppraiseListView {
        void onRefreshStart();

        void onAppraisesLoaded(AppraiseListResponse response);

        void onLoadMoreStart();

        void onRefreshFinished();

        void onLoadFinished();

        void onLoadError();
    }

    public interface FilterWordsListener {
        void onFilterWordsLoaded(GetFilterWordsResponse.FilterItem filtItem);
    }

    /**
     * Stays null until setFilterWordsListener is called; until then, loaded filter words are
     * dropped.
     */
    private FilterWordsListener filterWordsListener;

    public void setFilterWordsListener(FilterWordsListener listener) {
        filterWordsListener = listener;
    }

    public void loadFilterWords(HashMap<String, Object> params) {
        WeddingApi.getFilterWords(params, new ResponseCallback<GetFilterWordsResponse>() {
            @Override
            public void onResponse(final GetFilterWordsResponse response, String msg, int errorCode) {
                // Only a non-null response whose resp is not reported as null by
                // CollectionUtil.isNull reaches the listener. Failures are swallowed, so the
                // listener hears nothing when the request fails.
                if (response != null && !CollectionUtil.isNull(response.resp)) {
                    if (filterWordsListener != null) {
                        filterWordsListener.onFilterWordsLoaded(response.resp);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }

        });
    }
}
