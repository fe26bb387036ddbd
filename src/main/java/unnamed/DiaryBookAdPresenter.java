/*
 * Loads diary-book ads for a type through WeddingApi and maps the result onto a DiaryBookAdView.
 * Both callbacks return early once the hosting activity is finishing, then hide loading before
 * choosing what to show.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.DiaryBookADs;
import com.dream.wedding.bean.response.DiaryBookADResponse;

import java.util.List;

public class DiaryBookAdPresenter {

    private final DiaryBookAdView view;
    private final BaseFragmentActivity activity;

    public DiaryBookAdPresenter(Context context, DiaryBookAdView view) {
        this.view = view;
        // The context must be a BaseFragmentActivity; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (BaseFragmentActivity) context;
    }

    public void loadAds(int mType) {
        WeddingApi.getDiaryBookCollection(mType, new ResponseCallback<DiaryBookADResponse>() {
            @Override
            public void onResponse(DiaryBookADResponse response, String msg, int code) {
                if (activity.isFinishing()) {
                    return;
                }
                view.hideLoading();
                // A null response, a null resp or an empty list counts as no ads; then mType 1
                // shows a single ad and any other mType, for example 2, shows the empty state.
                if (response != null && response.resp != null && response.resp.size() > 0) {
                    //有广告数据
                    view.showAds(response.resp);
                } else {
                    if (mType == 1) {
                        view.showSingleAd();
                    } else {
                        view.showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (activity.isFinishing()) {
                    return;
                }
                // On a transport failure, loading is hidden and showError is called; no
                // empty state is shown.
                view.hideLoading();
                view.showError();
            }
        });
    }

    public interface DiaryBookAdView  {
        void showAds(List<DiaryBookADs> response);

        void showError();

        void showEmpty();

        void hideLoading();

        void showSingleAd();
    }

}
