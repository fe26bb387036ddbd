/*
 * Loads pages of products from WeddingApi.getProductList, and swaps in recommended products from
 * WeddingApi.getRecommendProducts when a page comes back empty under the conditions checked in
 * onResponse. loadProducts logs a refresh event, moves the pageNo counter kept between calls, and
 * captures it as page for the callbacks. The first callback either forwards the data, starts
 * loadGuessLikeList, or reports failure with a pageNo rollback for later pages. loadGuessLikeList
 * reports to the same PojoLoadListener, so one loadProducts call can end in two onSuccess calls.
 */
package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.ProductListResponse;

public class ProductFeedLoader {

    private final PojoLoadListener listener;
    private int pageNo = 1;
    private BaseFragmentActivity activity;

    public ProductFeedLoader(BaseFragmentActivity activity, PojoLoadListener listener){
        this.listener = listener;
        this.activity = activity;
    }

    public void loadProducts(final boolean hasFilters, final ProductListParam productListParam, final boolean refresh){
        EventReporter.newEvent().addEvent("Refresh").addInfo("tabName", activity.getCurrentPage().pageName).onClick();

        if(refresh){
            pageNo = 1;
        }else{
            pageNo += 1;
        }
        // Captured so the callbacks act on the page they asked for, even after later calls move
        // pageNo.
        final int page = pageNo;

        WeddingApi.getProductList(pageNo, productListParam, new ResponseCallback<ProductListResponse>(){

            @Override
            public void onError(ProductListResponse data, String msg, int status) {
                super.onError(data, msg, status);
                if(page != 1){
                    // Step back only when no newer request has advanced pageNo; e.g. page 2 fails
                    // with pageNo still 2, so it returns to 1 and the next load asks for page 2
                    // again.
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
                    // Recommendations are used only when the list is empty, page is below 8, the
                    // caller's flag is true, and the param has no filters by the method below.
                    if(ToolBox.isListEmpty(data.resp) && page < 8 && hasFilters && !hasFilters(productListParam)){
                        // firstPage is true only for page 1, and it decides whether the
                        // recommendations go to the listener as a refresh.
                        boolean firstPage = false;
                        if(page == 1){
                            firstPage = true;
                        }
                        loadGuessLikeList(productListParam.location.locationId,firstPage);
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
        // A schedule date above 0, any price range, any filter item, or a sort other than 6 counts
        // as filtering; with sort 6, date 0 and both lists empty it returns false.
        return param.date > 0 || !ToolBox.isListEmpty(param.priceRangeList) || !ToolBox.isListEmpty(param.filterItemList) || param.sort != 6;
    }

    private void loadGuessLikeList( int locationId, final boolean firstPage){
        WeddingApi.getRecommendProducts(9,2,locationId,new ResponseCallback<ProductListResponse>(){

            @Override
            public void onError(ProductListResponse data, String msg, int status) {
                super.onError(data, msg, status);
                // A failure on the first page finishes loading, and a later page reports onNextPageFailed.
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
                    // The first recommended item is flagged, and onSuccess is called twice with
                    // the same data object. The first call carries the items and refresh true only
                    // for page 1. The second carries resp set to null with refresh false, so a
                    // listener that kept the object finds resp null after that call.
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
