/*
 * Sits between the model and whatever view is attached. It implements ArticleListView itself,
 * hands itself to the model as the callback target and relays each callback to getView().
 * Callbacks that arrive while no view is attached are dropped.
 */
package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.List;

public class ArticleListPresenter extends BasePresenter<ArticleListView> implements ArticleListView {

    private ArticleListModel model;

    public ArticleListPresenter() {
        super();
        // Passing this makes model results flow back through the presenter rather than straight to
        // the UI, which is what lets the null checks below apply.
        model = new ArticleListModel(this);
    }

    public void loadArticles(final int pageNum, int diaryStageTopicId, int sortType) {
        model.loadArticles(pageNum, diaryStageTopicId, sortType);
    }

    @Override
    public void showArticles(List<ArticleBase> articleList){
        // Each relay method returns early on a null view, so a response that lands after the view
        // detaches does nothing.
        if (getView() == null) {
            return;
        }
        getView().showArticles(articleList);
    }

    @Override
    public void showError(String errorMessage) {
        if (getView() == null) {
            return;
        }
        getView().showError(errorMessage);
    }

    @Override
    public void showLoadMoreError() {
        if (getView() == null) {
            return;
        }
        getView().showLoadMoreError();
    }

    @Override
    public void showEmptyState() {
        if (getView() == null) {
            return;
        }
        getView().showEmptyState();
    }

    @Override
    public void showLoadError() {
        if (getView() == null) {
            return;
        }
        getView().showLoadError();
    }

    @Override
    public void hideLoading() {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
    }
}
