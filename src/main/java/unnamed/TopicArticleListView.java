/*
 * View contract for a topic's article list: loading, articles, empty state.
 */
package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.List;

public interface TopicArticleListView extends BaseView {
    void showLoading();

    void showArticles(List<ArticleBase> articles);

    void showEmpty();

}
