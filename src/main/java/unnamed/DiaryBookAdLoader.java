/*
 * Fetches one page of diary-book ads from WeddingApi.getDiaryBookList and drives a DiaryBookAdView
 * from the result. The caller supplies the page number, and this class keeps no paging state. Both
 * callbacks first return if the activity is finishing, then hide progress and show ads, an empty
 * state, no-more-data or an error.
 */
package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.DiaryBookADs;
import com.dream.wedding.bean.response.DiaryBookADResponse;

import java.util.List;

public class DiaryBookAdLoader {

    public interface DiaryBookAdView {

        void showEmpty();

        void onNoMoreData();

        void onAdsLoaded(List<DiaryBookADs> adsList);

        void showError();

        void hideProgress();
    }

    private final DiaryBookAdView listener;
    private final BaseFragmentActivity activity;

    public DiaryBookAdLoader(BaseFragmentActivity activity, DiaryBookAdView listener) {
        this.listener = listener;
        this.activity = activity;
    }

    public void loadDiaryBookAds(final int page){
        WeddingApi.getDiaryBookList(page, new ResponseCallback<DiaryBookADResponse>(){

            @Override
            public void onFailure(Throwable error) {
                if (activity.isFinishing()) {
                    return;
                }
                listener.hideProgress();
                listener.showError();
            }

            @Override
            public void onResponse(DiaryBookADResponse data, String msg, int status) {
                if (activity.isFinishing()) {
                    return;
                }
                listener.hideProgress();
                // Only a non-empty list counts as data; null data, a null resp or zero items all
                // fall to the empty cases.
                if (data != null && data.resp != null && data.resp.size() > 0) {
                    listener.onAdsLoaded(data.resp);
                } else {
                    // An empty page 1 shows the empty state, while an empty page 2 or later
                    // reports onNoMoreData instead.
                    if(page == 1){
                        listener.showEmpty();
                    }else{
                        listener.onNoMoreData();
                    }
                }
            }

        });
    }
}
