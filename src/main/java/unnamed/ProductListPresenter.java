/*
 * Loads one page of products and tells the view what to show. Every callback path ends with
 * hideLoading; on error or failure, page 1 shows the full failure state and any other page shows
 * the load-more failure.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.bean.response.ProductListResponse;

/**
 * 商家商品列表
 */

public class ProductListPresenter {
    private ProductListView view;
    private final Context context;

    public ProductListPresenter(Context context, ProductListView view) {
        this.view = view;
        this.context = context;
    }

    public void loadProducts(int sid, long categoryId, int keyword, final int pageIndex, final int pageSize) {
        // Arguments go out as pageSize then pageIndex, the reverse of this method's own parameter
        // order.
        WeddingApi.getProductsByTopic(sid, categoryId, keyword, pageSize, pageIndex, new ResponseCallback<ProductListResponse>() {

            @Override
            public void onPreLoaded(String json, ProductListResponse cacheObj) {
                super.onPreLoaded(json, cacheObj);
            }

            @Override
            public void onError(ProductListResponse response, String message, int statusCode) {
                // pageIndex 1 is treated as the first load; a failure on page 3, for example,
                // calls showLoadMoreFailed.
                if (pageIndex != 1) {
                    view.showLoadMoreFailed();
                } else {
                    view.showLoadFailed();
                }
                view.hideLoading();
            }

            @Override
            public void onResponse(ProductListResponse response, String message, int code) {
                // A response lacking resp shows no products and no failure either; only
                // hideLoading runs.
                if (response != null && response.resp != null) {
                    view.showProducts(response);
                }

                view.hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (pageIndex != 1) {
                    view.showLoadMoreFailed();
                } else {
                    view.showLoadFailed();
                }
                view.hideLoading();
            }
        });
    }
}
