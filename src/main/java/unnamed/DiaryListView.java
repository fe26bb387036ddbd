/*
 * Callbacks DiaryListPresenter uses to deliver diary lists, hide loading and report refresh or
 * load-more failures.
 */
package unnamed;

import com.dream.wedding.bean.response.DiaryListResponse;

public interface DiaryListView {
    void showDiaryList(DiaryListResponse response);

    void showMessage(String msg);

    void showEmpty();

    void hideLoading();

    void onLoadMoreFailed();

    void onRefreshFailed();
}
