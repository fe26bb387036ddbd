/*
 * Requests pages of case articles from WeddingApi.getCaseList with the caller's ProductListParam
 * and reports the results to a PojoLoadListener. Each call logs a refresh event, updates the
 * pageNo counter held between calls, and captures it as page for the callback. Both error paths
 * roll pageNo back for a failed later page, and onResponse forwards non-null data together with
 * the refresh flag.
 */
package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.ArticleBaseListResponse;

public class ArticleListLoader {

    private final PojoLoadListener listener;
    private int pageNo = 1;
    private final BaseFragmentActivity activity;


    public ArticleListLoader(BaseFragmentActivity activity, PojoLoadListener listener) {
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * A refresh restarts at page 1, otherwise the next page is requested. pageNo advances before
     * the request and is rolled back when a later page fails.
     */
    public void loadArticleList(final ProductListParam productListParam, final boolean refresh){
        EventReporter.newEvent().addEvent("Refresh").addInfo("tabName", activity.getCurrentPage().pageName).onClick();
        if(refresh){
            pageNo = 1;
        }else{
            pageNo += 1;
        }
        // Captured copy of this request's page; pageNo may change if another load starts before
        // this one answers.
        final int page = pageNo;

        WeddingApi.getCaseList(pageNo, productListParam, new ResponseCallback<ArticleBaseListResponse>(){

            @Override
            public void onError(ArticleBaseListResponse data, String msg, int status) {
                super.onError(data, msg, status);
                // A failed later page goes to onNextPageFailed, and a failed first page goes to onFinish.
                if(page != 1){
                    // Undo the advance only while pageNo still equals this request's page, so a
                    // late failure never steps back past a newer request.
                    if(pageNo == page) pageNo--;
                    listener.onNextPageFailed();
                }else{
                    listener.onFinish();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if(page != 1){
                    if(pageNo == page) pageNo--;
                    listener.onNextPageFailed();
                }else{
                    listener.onFinish();
                }
            }

            @Override
            public void onPreLoaded(String content, ArticleBaseListResponse data) {
                super.onPreLoaded(content, data);
                // Logs the raw content string handed to onPreLoaded, after the base handling has
                // run.
                UntaggedLogger.log((Object) content);
            }

            @Override
            public void onResponse(ArticleBaseListResponse data, String msg, int status) {
                // A null body on an otherwise successful call ends the load through onFinish
                // instead of onSuccess.
                if(data!= null){
                    listener.onSuccess(data,refresh);
                }else{
                    listener.onFinish();
                }
            }

        });

    }
}
