package unnamed;

import android.content.Context;

import com.dream.wedding.bean.pojo.SellerListResponse;

/**
 * Pages the sellers that cooperate with one seller (planners for type 1, places for type 2).
 */
public class SellerListPresenter {

    private final PojoLoadListener listener;
    private int page = 1;

    public SellerListPresenter(Context context, PojoLoadListener listener) {
        this.listener = listener;
    }

    /**
     * refresh true reloads page 1, false asks for the next page. A failed first page ends in
     * onFailure (with the server's message) or onFinish, a failed later page in onNextPageFailed.
     */
    public void loadSellers(final boolean refresh, long sellerId, int cooperateSellerType) {
        if (refresh) {
            page = 1;
        } else {
            page++;
        }
        final int requestPage = page;
        WeddingApi.getPlotSellers(sellerId, cooperateSellerType, requestPage, new ResponseCallback<SellerListResponse>() {
            @Override
            public void onResponse(SellerListResponse response, String msg, int code) {
                if (response != null) {
                    listener.onSuccess(response, refresh);
                } else if (requestPage != 1) {
                    listener.onNextPageFailed();
                } else {
                    listener.onFinish();
                }
            }

            @Override
            public void onError(SellerListResponse response, String msg, int code) {
                if (requestPage != 1) {
                    if (page == requestPage) page--;
                    listener.onNextPageFailed();
                } else {
                    listener.onFailure(msg);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (requestPage != 1) {
                    if (page == requestPage) page--;
                    listener.onNextPageFailed();
                } else {
                    listener.onFinish();
                }
            }
        });
    }
}
