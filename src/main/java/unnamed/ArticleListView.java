/*
 * Display callbacks that the list model, through the presenter, invokes after a page request
 * succeeds or fails.
 */
package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.List;

/**
 * 日记列表显示接口
 */
public interface ArticleListView extends BaseView {

    void showArticles(List<ArticleBase> articleList);
    void showError(String errorMessage);
    void showLoadMoreError();
    void showEmptyState();
    void showLoadError();
    void hideLoading();
}
