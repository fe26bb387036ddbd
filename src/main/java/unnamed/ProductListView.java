/*
 * View contract for a paged product list: show results, loading state, errors and first-page or
 * load-more failures.
 */
package unnamed;

import com.dream.wedding.bean.response.ProductListResponse;

/**
 * 商家商品列表
 */

public interface ProductListView {

    void showProducts(ProductListResponse resp);

    void showError(String error);

    void showLoading();

    void hideLoading();

    void showLoadMoreFailed();

    void showLoadFailed();
}
