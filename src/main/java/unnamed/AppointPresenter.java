/*
 * Turns an AppointParams into a request map and sends it through WeddingApi.appointSellerByMap,
 * reporting progress and outcome to an AppointView. Both submit methods rebuild the shared params
 * map from scratch before each send, so a later call replaces the map an earlier one built.
 * submitAppoint ends by showing a success message. submitAppointAndOrder instead opens
 * OrderBottomSheetActivity on success. Each call shows loading first, and every callback hides it
 * before reporting.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.ui.order.OrderBottomSheetActivity;

import java.util.HashMap;

public class AppointPresenter {

    private AppointView view;
    private Context context;

    private String pendingPhone;
    /**
     * Request map of the latest submit; each submit method recreates it, so it only ever holds one
     * request's keys.
     */
    private  HashMap<String, Object> params;

    public static String defaultText = "";

    public AppointPresenter(Context context, AppointView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * 提交预约
     */
    public void submitAppoint(AppointParams params) {

        this.params = new HashMap<>();

        // Values at zero or below, including the -1 defaults, are left out of the map, so price 0
        // and price -1 both send no price key.
        if (params.price > 0)
            this.params.put("price", params.price);
        if (params.appointType > 0)
            this.params.put("appointType", params.appointType);
        if (params.sellerId > 0)
            this.params.put("sellerId", params.sellerId);
        if (params.objectId > 0)
            this.params.put("objectId", params.objectId);
        // An empty phone falls back to the logged-in user's phone from UserSession, so the
        // appointPhone key is always present.
        if (!ToolBox.isStringEmpty(params.appointPhone))
            this.params.put("appointPhone", params.appointPhone);
        else{
            this.params.put("appointPhone",UserSession.getUserPhone());
        }

        // title is always sent; a missing or empty title becomes an empty string.
        if (!ToolBox.isStringEmpty(params.title))
            this.params.put("title", params.title);
        else{
            this.params.put("title", "");
        }

        // Empty or missing date lists are omitted rather than sent empty.
        if (!ToolBox.isListEmpty(params.lunchDateList))
            this.params.put("lunchDateList", params.lunchDateList);
        if (!ToolBox.isListEmpty(params.dinnerDateList))
            this.params.put("dinnerDateList", params.dinnerDateList);
        if (params.sellerActive!=null){
            this.params.put("sellerActive",params.sellerActive);
        }
        view.showLoading();
        // Every callback hides the loading shown just above before reporting, so the view never
        // stays in a loading state after a reply or failure.
        WeddingApi.appointSellerByMap(this.params, new ResponseCallback<RootPojo>() {
            @Override
            public void onError(RootPojo rootPojo, String errorMsg, int flag) {
                view.hideLoading();
                view.showError(errorMsg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.hideLoading();
                // A transport failure carries no server message, so a fixed resource string is
                // shown instead.
                view.showError(context.getString(R.string.order_not_ok));
            }

            @Override
            public void onResponse(RootPojo rootPojo, String successMsg, int flag) {
                view.hideLoading();
                // A delivered reply can still be a refusal; successMsg then carries the server's
                // text and goes to showError.
                if (rootPojo.isSuccess()) {
                    view.showSuccess(successMsg);
                } else {
                    view.showError(successMsg);
                }
            }
        });
    }

    /**
     * Builds the same map as submitAppoint from p, then on success opens the order sheet for
     * p.sellerId with postModel rather than showing a message.
     */
    public void submitAppointAndOrder(AppointParams p, Object postModel) {
        params = new HashMap<>();

        if (p.price > 0)
            params.put("price", p.price);
        if (p.appointType > 0)
            params.put("appointType", p.appointType);
        if (p.sellerId > 0)
            params.put("sellerId", p.sellerId);
        if (p.objectId > 0)
            params.put("objectId", p.objectId);
        if (!ToolBox.isStringEmpty(p.appointPhone))
            params.put("appointPhone", p.appointPhone);
        else{
            params.put("appointPhone",UserSession.getUserPhone());
        }

        if (!ToolBox.isStringEmpty(p.title))
            params.put("title", p.title);
        else{
            params.put("title", "");
        }

        if (!ToolBox.isListEmpty(p.lunchDateList))
            this.params.put("lunchDateList", p.lunchDateList);
        if (!ToolBox.isListEmpty(p.dinnerDateList))
            this.params.put("dinnerDateList", p.dinnerDateList);
        if (p.sellerActive!=null){
            this.params.put("sellerActive",p.sellerActive);
        }
        view.showLoading();
        WeddingApi.appointSellerByMap(this.params, new ResponseCallback<RootPojo>() {
            @Override
            public void onError(RootPojo rootPojo, String errorMsg, int flag) {
                view.hideLoading();
                view.showError(errorMsg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.hideLoading();
                view.showError(context.getString(R.string.order_not_ok));
            }

            @Override
            public void onResponse(RootPojo rootPojo, String successMsg, int flag) {
                view.hideLoading();
                if (rootPojo.isSuccess()) {
                    // The cast requires the presenter's context to be a BaseFragmentActivity; any
                    // other Context throws ClassCastException here.
                    OrderBottomSheetActivity.start((BaseFragmentActivity) context,p.sellerId,postModel);
                } else {
                    view.showError(successMsg);
                }
            }
        });
    }
}
