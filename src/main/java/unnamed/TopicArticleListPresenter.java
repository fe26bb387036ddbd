/*
 * Loads articles for a topic through a TopicDiaryPresenter and relays the outcome to the attached
 * view: the list on success, the empty state on failure.
 */
package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.List;

/**
 * 通过话题获取文章
 */
public class TopicArticleListPresenter extends BasePresenter<TopicArticleListView> implements TopicDiaryPresenter.TopicDiaryCallback {
    private final TopicDiaryPresenter presenter = new TopicDiaryPresenter(this);

    public void loadArticles(int id, int categoryId, int page) {
        presenter.loadDiaryListByTopicId(id, categoryId, page);
    }

    @Override
    public void onLoaded(List<ArticleBase> diaries) {
        // Results arriving while getView() returns null are dropped.
        if (getView() != null) {
            getView().showArticles(diaries);
        }
    }

    @Override
    public void onLoadFailed()
    {
        if (getView() != null) {
            getView().showEmpty();
        }
    }
}
