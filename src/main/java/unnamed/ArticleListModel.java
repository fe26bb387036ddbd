/*
 * Loads one page of diary articles for the currently selected location and reports the outcome to
 * an ArticleListView. loadArticles packs the page, sort order and topic into a request map and
 * sends it asynchronously. The callback then calls one display method and always ends with
 * hideLoading, whether the request succeeded or failed.
 */
package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日记列表加载业务
 */
public class ArticleListModel {

    private ArticleListView view;

    public ArticleListModel(ArticleListView view) {
        this.view = view;
    }

    public void loadArticles(final int pageNum, int diaryStageTopicId, int sortType) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        // Page size is fixed here, so callers choose only the page number.
        params.put("pageSize", 10);
        params.put("sort", sortType);
        params.put("diaryStageTopicId", diaryStageTopicId);
        params.put("locationId", LocationHelper.getSelectedLocationId());

        new TypedApiRequest("/app/api/article/getAllDiaryWithLocation")
                .setParams(params)
                .enqueue(new TypedResponseCallback<List<ArticleBase>>() {
                    @Override
                    public void onSuccess(List<ArticleBase> data) {
                        // A null result shows the empty state, but an empty list still goes to
                        // showArticles, so the view has to handle a zero-length page itself.
                        if (data != null) {
                            view.showArticles(data);
                        } else {
                            view.showEmptyState();
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int errno, String errmsg) {
                        // A failure on page 1 shows the full load error, and a failure on any
                        // later page shows the load-more error instead.
                        if (pageNum != 1) {
                            view.showLoadMoreError();
                        } else {
                            view.showLoadError();
                        }
                        view.hideLoading();
                    }
                });
    }
}
