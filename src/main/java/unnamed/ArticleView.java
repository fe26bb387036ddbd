package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.List;

/**
 * View of the article list of one home tab.
 */
public interface ArticleView extends BaseView {

    void showData(List<ArticleBase> data);

    void showError(String msg);

    void onLoadMoreFailed();

    void showEmpty();

    void showNetError();

    void onRequestRefresh();
}
