/*
 * Callbacks DiaryPagePresenter uses to deliver diary pages, hide loading and report refresh or
 * load-more failures.
 */
package unnamed;

import com.dream.wedding.bean.response.DiaryListResponse;

public interface DiaryListRefreshView {
    void showDiaryList(DiaryListResponse response);

    void showMessage(String msg);

    void showEmpty();

    void hideLoading();

    void onLoadMoreFailed();

    void onRefreshFailed();
}
