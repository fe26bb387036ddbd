/*
 * Shows the list of similar sellers for one seller, serving a cached copy first and then
 * refreshing from the network. The cache key is a fixed path plus the sellerId, and the raw server
 * message is written there in onPreLoaded so the next call can read it. If a usable cache was
 * shown, a successful fresh reply is not shown again, but an empty or failed one still switches
 * the view to empty.
 */
package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.SameLikeResponse;

public class SameLikePresenter {

    private final SameLikeView view;
    private final BaseFragmentActivity activity;

    private SameLikeResponse sameLikeResponse;


    public SameLikePresenter(BaseFragmentActivity activity, SameLikeView view) {
        this.view = view;
        this.activity = activity;
    }

    public void loadSameLike(long sellerId) {

        // sellerId 0 skips both the cache and the request.
        if (sellerId == 0) {
            return;
        }
        sameLikeResponse = CacheUtils.getCachedObject("/app/api/seller/SellerAction_querySameSellerList" + sellerId, SameLikeResponse.class);

        // The cache counts only if the object, its resp and a non-empty sameSellerList all exist.
        boolean hasCache = !CollectionUtil.isNull(sameLikeResponse) && !CollectionUtil.isNull(sameLikeResponse.resp)
                && !ToolBox.isListEmpty(sameLikeResponse.resp.sameSellerList);

        if (hasCache) {
            view.showSameLike(sameLikeResponse.resp);
        }

        WeddingApi.getSameSellers(sellerId, new ResponseCallback<SameLikeResponse>() {
            @Override
            public void onPreLoaded(String message, SameLikeResponse response) {
                super.onPreLoaded(message, response);

                // Stores the raw message, not the parsed object, under the same key read above.
                CacheUtils.saveToCache("/app/api/seller/SellerAction_querySameSellerList" + sellerId, message);

            }

            @Override
            public void onFailure(Throwable throwable) {
                if (activity.isFinishing()) {
                    return;
                }
                view.showEmpty();
            }

            @Override
            public void onError(SameLikeResponse sameLikeResponse, String errorMsg, int flag) {
                if (activity.isFinishing()) {
                    return;
                }
                view.showEmpty();
            }

            @Override
            public void onResponse(SameLikeResponse response, String successMsg, int flag) {
                if (activity.isFinishing()) {
                    return;
                }

                if (response == null ||
                        response.resp == null ||
                        ToolBox.isListEmpty(response.resp.sameSellerList)) {
                    view.showEmpty();
                } else {
                    // With the cache already shown, the fresh list is not pushed, so the screen
                    // keeps the cached data until the next load.
                    if (!hasCache){
                        view.showSameLike(response.resp);
                    }
                }
            }
        });
    }


    public interface SameLikeView {

        void showEmpty();

        void showSameLike(SameLikeResponse.SameLikeBean data);

    }


}
