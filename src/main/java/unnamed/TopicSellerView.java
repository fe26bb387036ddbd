/*
 * Callbacks a seller list screen implements to receive seller pages, messages, and loading, empty
 * or failure states.
 */
package unnamed;

import com.dream.wedding.bean.pojo.SellerListResponse;

public interface TopicSellerView {
    void showSellers(SellerListResponse response);

    void showMessage(String msg);

    void showEmpty();

    void hideLoading();

    void onLoadMoreFailed();

    void onRefreshFailed();
}
