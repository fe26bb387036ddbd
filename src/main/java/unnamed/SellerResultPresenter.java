/*
 * Loads paged seller lists and reports through PojoLoadListener. refresh resets or advances the
 * page and requests it. An empty page with no filters falls back to recommended sellers. Failures
 * end with onFinish for the first page and with onNextPageFailed for later ones.
 */
package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerListResponse;

public class SellerResultPresenter {

    private final PojoLoadListener callback;
    private final BaseFragmentActivity activity;
    /**
     * Last page requested: refresh sets it to 1 and each load-more adds one.
     */
    private int page = 1;

    public SellerResultPresenter(BaseFragmentActivity activity, PojoLoadListener callback) {
        this.callback = callback;
        this.activity = activity;
    }


    /**
     * The refresh event is logged before every request, load-more calls included.
     */
    public void refresh(ProductListParam param, boolean isRefresh) {

        EventReporter.newEvent()
                .addEvent("Refresh")
                .addInfo("tabName", activity.getCurrentPage().pageName)
                .onClick();

        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }

        // The callbacks use the page captured here, so a later call that changes page does not
        // affect this request's callbacks.
        final int currentPage = page;

        WeddingApi.getSellerList(page, param, new ResponseCallback<SellerListResponse>() {
            @Override
            public void onError(SellerListResponse rsp, String msg, int code) {
                super.onError(rsp, msg, code);
                // A failed first page ends loading through onFinish. A failed later page goes
                // through onNextPageFailed.
                if (currentPage != 1) {
                    // The page is rolled back only if no newer call has moved it, so the next
                    // load-more retries the same page; page 3 failing while page is still 3 leaves
                    // it at 2.
                    if (page == currentPage) page--;
                    callback.onNextPageFailed();
                } else {
                    callback.onFinish();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (currentPage != 1) {
                    if (page == currentPage) page--;
                    callback.onNextPageFailed();
                } else {
                    callback.onFinish();
                }
            }

            @Override
            public void onResponse(SellerListResponse rsp, String msg, int code) {
                if (rsp != null) {
                    // An empty page becomes a recommendation request only below page 8 and when no
                    // filter or non-default sort is set; on page 1 those recommendations count as
                    // a refresh. Any other response is passed through, empty or not.
                    if (ToolBox.isListEmpty(rsp.resp) && currentPage < 8 && !hasActiveFilters(param)) {
                        loadFirstGuessLike(param, currentPage == 1);
                    } else {
                        callback.onSuccess(rsp, isRefresh);
                    }
                } else {
                    callback.onFinish();
                }
            }

        });
    }

    /**
     * Any date above zero, any price range, any filter item, or a sort other than 6 counts as an
     * active filter.
     */
    private boolean hasActiveFilters(ProductListParam param) {
        return param.date > 0
                || !ToolBox.isListEmpty(param.priceRangeList)
                || !ToolBox.isListEmpty(param.filterItemList)
                || param.sort != 6;
    }

    private void loadFirstGuessLike(ProductListParam param, final boolean isFirst) {
        WeddingApi.getRecommendSellers(param.beanId, param.location.locationId, new ResponseCallback<SellerListResponse>() {
            @Override
            public void onError(SellerListResponse rsp, String msg, int code) {
                super.onError(rsp, msg, code);
                if (isFirst) {
                    callback.onFinish();
                } else {
                    callback.onNextPageFailed();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (isFirst) {
                    callback.onFinish();
                } else {
                    callback.onNextPageFailed();
                }
            }

            @Override
            public void onResponse(SellerListResponse rsp, String msg, int code) {

                // The first recommended seller is flagged and the list delivered, then onSuccess
                // runs a second time with isRefresh false, on the same response object after its
                // list is cleared.
                if (rsp != null && !ToolBox.isListEmpty(rsp.resp)) {
                    rsp.resp.get(0).isFirstGuessLike = true;
                    callback.onSuccess(rsp, isFirst);
                    rsp.resp = null;
                    callback.onSuccess(rsp, false);
                } else if (isFirst) {
                    callback.onSuccess(rsp, true);
                } else {
                    callback.onSuccess(rsp, false);
                }

            }
        });
    }


}
