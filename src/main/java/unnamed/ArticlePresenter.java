package unnamed;

import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.List;

/**
 * Loads the articles of one home tag in one location, a page of 10 at a time, for an ArticleView.
 */
public class ArticlePresenter extends BasePresenter<ArticleView> {

    public void loadArticles(final int pageNum, int tagId, int locationId) {
        new TypedApiRequest<List<ArticleBase>>("/app/api/article/getAllDiaryWithLocation")
                .addParam("pageNum", pageNum)
                .addParam("pageSize", 10)
                .addParam("diaryStageTopicId", tagId)
                .addParam("locationId", locationId)
                .enqueue(new TypedResponseCallback<List<ArticleBase>>() {
                    @Override
                    public void onSuccess(List<ArticleBase> data) {
                        // A view detached before the answer came drops it.
                        if (getView() == null) {
                            return;
                        }
                        if (data == null) {
                            getView().showEmpty();
                        } else {
                            getView().showData(data);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (getView() == null) {
                            return;
                        }
                        if (pageNum != 1) {
                            getView().onLoadMoreFailed();
                        } else if (code == -1) {
                            // -1 is a call that got no answer at all.
                            getView().showNetError();
                        } else {
                            getView().showError(message);
                        }
                    }
                });
    }
}
