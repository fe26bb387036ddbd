/*
 * Loads pages of article feed data through WeddingApi.getDiaryListByOptions and reports each
 * outcome to a PojoLoadListener. loadArticleFeed logs a refresh event, moves the pageNo counter
 * kept between calls, and requests that page. The anonymous callback then picks onSuccess,
 * onNextPageFailed or onFinish.
 */
package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.ArticleBaseListResponse;

public class ArticleFeedLoader {
    private final PojoLoadListener listener;
    private int pageNo = 1;
    private final BaseFragmentActivity activity;
    /**
     * Category sent with every feed request; it starts at 1 and nothing in this class changes it.
     */
    private int categoryId = 1;


    public ArticleFeedLoader(BaseFragmentActivity activity, PojoLoadListener listener) {
        this.listener = listener;
        this.activity = activity;
    }

    public void loadArticleFeed(final boolean refresh, int sort){

        EventReporter.newEvent().addEvent("Refresh").addInfo("tabName", activity.getCurrentPage().pageName).onClick();
        if(refresh){
            pageNo = 1;
        }else{
            pageNo += 1;
        }
        // Copy of the page this request asked for, so the callbacks judge their own request even
        // if a later call has moved pageNo.
        final int page = pageNo;

        WeddingApi.getDiaryListByOptions(-1,categoryId,sort,false,pageNo, new ResponseCallback<ArticleBaseListResponse>(){
            @Override
            public void onError(ArticleBaseListResponse data, String msg, int status) {
                super.onError(data, msg, status);
                if(page != 1){
                    // Step back only if no newer request has advanced pageNo; e.g. page 3 fails
                    // while pageNo is still 3, so it becomes 2 and the next load asks for 3 again.
                    if(pageNo == page) pageNo--;
                    listener.onNextPageFailed();
                }else{
                    listener.onFinish();
                }
            }

            @Override
            public void onResponse(ArticleBaseListResponse data, String msg, int status) {
                if(data!= null){
                    listener.onSuccess(data, refresh);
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

        });

    }
}
