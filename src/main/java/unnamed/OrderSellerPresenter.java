/*
 * Loads the sellers tied to one order and tells OrderSellerView what to render. A response leads
 * either to showAppointedSeller and/or showRecommendSellers, in that order, or to a single
 * showEmpty. A transport failure also shows the empty state. onError is not overridden, so error
 * responses are left to ResponseCallback's own handling.
 */
package unnamed;

import com.dream.wedding.bean.response.OrderSellerBottomSheetResponse;

public class OrderSellerPresenter {

    private final OrderSellerView view;

    public OrderSellerPresenter(OrderSellerView view) {
        this.view = view;
    }

    /**
     * orderId is passed to the request unchanged and is not checked here.
     */
    public void loadOrderSellers(long orderId) {
        WeddingApi.getAppointSuccess(orderId, new ResponseCallback() {
            @Override
            public void onResponse(Object data, String message, int statusCode) {
                handleResponse((OrderSellerBottomSheetResponse) data, message, statusCode);
            }

            public void handleResponse(OrderSellerBottomSheetResponse response, String message, int statusCode) {
                // An empty response, an empty resp, or both lists empty all fall back to
                // showEmpty. Otherwise each non-empty part is shown on its own.
                if (CollectionUtil.isNull(response) || CollectionUtil.isNull(response.resp) || (CollectionUtil.isNull(response.resp.appointedSeller)
                        && ToolBox.isListEmpty(response.resp.recommendSellers))) {
                    view.showEmpty();
                } else {
                    // 预约商家
                    if (!CollectionUtil.isNull(response.resp.appointedSeller)) {
                        view.showAppointedSeller(response.resp.appointedSeller);
                    }

                    // 推荐商家
                    if (!ToolBox.isListEmpty(response.resp.recommendSellers)) {
                        view.showRecommendSellers(response.resp.recommendSellers);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.showEmpty();
            }
        });
    }

}
