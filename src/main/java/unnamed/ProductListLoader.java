/*
 * Loads pages of products from WeddingApi.getProductList and reports them to a PojoLoadListener.
 * When an unfiltered page before page 8 comes back empty, it asks WeddingApi.getRecommendProducts
 * for items matching the parameter's beanId and location instead. loadProductList logs a refresh
 * event and moves the pageNo counter that persists between calls. Each request captures its page
 * so its callbacks can roll back a failed later page. The recommendation path reports to the same
 * listener and may call onSuccess twice for one load.
 */
package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.ProductListResponse;

public class ProductListLoader{

    private final PojoLoadListener listener;
    private int pageNo = 1;
    private BaseFragmentActivity activity;

    public ProductListLoader(BaseFragmentActivity activity,PojoLoadListener listener){
        this.listener = listener;
        this.activity = activity;
    }

    public void loadProductList(final ProductListParam productListParam,final boolean refresh){
        EventReporter.newEvent().addEvent("Refresh").addInfo("tabName", activity.getCurrentPage().pageName).onClick();

        if(refresh){
            pageNo = 1;
        }else{
            pageNo += 1;
        }
        // Fixed copy of the requested page; callbacks compare it with pageNo to see whether a
        // newer request has started since.
        final int page = pageNo;

        WeddingApi.getProductList(pageNo, productListParam, new ResponseCallback<ProductListResponse>() {

            @Override
            public void onError(ProductListResponse data, String msg, int status) {
                super.onError(data, msg, status);
                if(page != 1){
                    // e.g. page 6 fails while pageNo is 6, so pageNo returns to 5 and the next
                    // non-refresh call asks for 6 again; if a newer call already moved pageNo, it
                    // is left alone.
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
            public void onResponse(ProductListResponse data, String msg, int status) {
                if (data != null) {
                    // Uses recommendations only when the page is empty, before page 8, and with no
                    // filters, judged by the page this request asked for.
                    if(ToolBox.isListEmpty(data.resp) && page < 8 && !hasFilters(productListParam)){
                        // Only page 1 marks the recommendations as a refresh; any later page
                        // passes false.
                        boolean firstPage = false;
                        if(page == 1){
                            firstPage = true;
                        }
                        loadGuessLikeList(productListParam,firstPage);
                    }else{
                        listener.onSuccess(data,refresh);
                    }
                } else {
                    listener.onFinish();
                }
            }
        });
    }

    private boolean hasFilters(ProductListParam param){
        // Sort 6 with date 0 and both lists empty is the only unfiltered state; any date above 0,
        // price range, filter item or other sort value counts as a filter.
        return param.date > 0 || !ToolBox.isListEmpty(param.priceRangeList) || !ToolBox.isListEmpty(param.filterItemList) || param.sort != 6;
    }

    private void loadGuessLikeList(ProductListParam productListParam, final boolean firstPage){
        // Recommendations are requested for the parameter's beanId and location id with the fixed
        // argument 1.
        WeddingApi.getRecommendProducts(productListParam.beanId,1,productListParam.location.locationId,new ResponseCallback<ProductListResponse>(){

            @Override
            public void onError(ProductListResponse data, String msg, int status) {
                super.onError(data, msg, status);
                // If the recommendation call fails, the first page finishes and a later page
                // reports onNextPageFailed.
                if(firstPage){
                    listener.onFinish();
                }else{
                    listener.onNextPageFailed();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if(firstPage){
                    listener.onFinish();
                }else{
                    listener.onNextPageFailed();
                }
            }

            @Override
            public void onResponse(ProductListResponse data, String msg, int status) {
                if(data != null && !ToolBox.isListEmpty(data.resp)){
                    // Marks the first recommended item, then calls onSuccess with the items and
                    // refresh only on page 1. It calls onSuccess again on the same object after
                    // clearing resp, with refresh false.
                    data.resp.get(0).isFirstGuessLike = true;
                    listener.onSuccess(data,firstPage);
                    data.resp = null;
                    listener.onSuccess(data,false);
                }else if(firstPage){
                    listener.onSuccess(data,true);
                }else{
                    listener.onSuccess(data,false);
                }
            }
        });
    }
}
