/*
 * Loads pages of sellers from WeddingApi.getSellerList with a ProductListParam and passes each
 * result to a PojoLoadListener. The pageNo counter persists between calls, and each request
 * captures its value as page for the callbacks. Unlike the article and product loaders, it logs no
 * refresh event and holds only a plain Context, which no code here reads.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.bean.pojo.SellerListResponse;

/*
该工具类只管请求和刷新两个身份，对于加载视图进行放权给上层
 */
public class SellerListLoader {

    private final PojoLoadListener listener;
    private int pageNo = 1;
    private final Context context;

    public SellerListLoader(Context context, PojoLoadListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * A refresh restarts at page 1, otherwise the next page is requested. pageNo is rolled
     * back when a later page fails.
     */
    public void loadSellers(final ProductListParam productListParam, final boolean refresh){

        if (refresh) {
            pageNo = 1;
        } else {
            pageNo += 1;
        }

        // Kept so the callbacks judge the page they requested, since pageNo itself may have moved
        // on.
        final int page = pageNo;

        WeddingApi.getSellerList(pageNo, productListParam, new ResponseCallback<SellerListResponse>(){

            @Override
            public void onError(SellerListResponse data, String msg, int status) {
                super.onError(data, msg, status);
                // A failed later page goes to onNextPageFailed, and a failed first page goes to onFinish.
                if (page != 1) {
                    // e.g. page 5 fails while pageNo is 5, so pageNo goes back to 4 and the next
                    // non-refresh load retries page 5.
                    if (pageNo == page) pageNo--;
                    listener.onNextPageFailed();
                } else {
                    listener.onFinish();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (page != 1) {
                    if (pageNo == page) pageNo--;
                    listener.onNextPageFailed();
                } else {
                    listener.onFinish();
                }
            }

            @Override
            public void onResponse(SellerListResponse data, String msg, int status) {
                // Any non-null body counts as success, even with an empty list; only a null body
                // ends with onFinish.
                if (data != null) {
                    listener.onSuccess(data, refresh);
                } else {
                    listener.onFinish();
                }
            }
        });
    }
}
