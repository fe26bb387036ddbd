/*
 * Loads the advertisement for a search keyword and reports either the ad or its absence to a
 * SearchAdView. Failures, server errors and a reply without resp all map to showNoAd, and nothing
 * reaches the view once the activity is finishing.
 */
package unnamed;

import android.app.Activity;

import com.dream.wedding.bean.response.GetSearchADResponse;

public class SearchAdPresenter {

    private final SearchAdView view;
    private final Activity activity;

    public SearchAdPresenter(Activity activity, SearchAdView view) {
        this.view = view;
        this.activity = activity;
    }

    public void loadAd(String keyword) {

        WeddingApi.searchAd(keyword, new ResponseCallback<GetSearchADResponse>() {
            @Override
            public void onFailure(Throwable throwable) {
                if (activity.isFinishing()) {
                    return;
                }

                view.showNoAd();
            }

            @Override
            public void onError(GetSearchADResponse response, String errorMsg, int flag) {
                if (activity.isFinishing()) {
                    return;
                }

                view.showNoAd();
            }

            @Override
            public void onResponse(GetSearchADResponse response, String successMsg, int flag) {
                if (activity.isFinishing()) {
                    return;
                }

                // Only resp is checked; its contents are passed on unchanged for the view to
                // handle.
                if (response == null || response.resp == null) {
                    view.showNoAd();
                } else {
                    view.showAd(response.resp);
                }
            }
        });
    }


    public interface SearchAdView {

        void showNoAd();

        void showAd(GetSearchADResponse.SearchAdBean bean);
    }


}
