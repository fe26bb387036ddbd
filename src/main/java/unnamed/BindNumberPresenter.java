/*
 * Asks the server for a bound phone number for a seller and order, then hands a usable reply to a
 * BindListener so the caller can dial it. Failures, server errors and unusable replies become
 * short toasts through showMessage instead. All callbacks are dropped once the activity is
 * finishing, and a listener must be set before the reply arrives or the number is discarded
 * without notice.
 */
package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.response.BindNumberResponse;

public class BindNumberPresenter {
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;
    public static int TYPE_FOUR = 4;
    public static int TYPE_FIVE = 5;
    public static int TYPE_SIX = 6;
    public static int TYPE_SEVEN = 7;
    public static int TYPE_EIGHT = 8;
    public static int TYPE_NINE = 9;
    public static int TYPE_TEN = 10;
    public static int TYPE_ELEVEN = 11;

    private final BaseFragmentActivity activity;

    public interface BindListener{
        void callPhone(BindNumberResponse bindNumberResponse);
    }

    private BindListener listener;

    public void setListener(BindListener listener){
        this.listener = listener;
    }

    public BindNumberPresenter(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    //获取绑定的号码
    public void bindNumber(long seller,String userPhone,int from,long orderId){

        // An orderId of 0 sends no request and gives no feedback at all.
        if (orderId == 0){
            return;
        }

        // The user's id and phone from UserSession are sent alongside the caller's userPhone
        // argument.
        WeddingApi.getBindNumber(seller, userPhone, from, orderId, UserSession.getUserId(), UserSession.getUserPhone(), new ResponseCallback<BindNumberResponse>() {

            @Override
            public void onFailure(Throwable throwable) {
                if (activity.isFinishing()){
                    return;
                }
                showMessage("绑定失败,请检查网络!");
            }

            @Override
            public void onError(BindNumberResponse response, String errorMsg, int flag) {
                if (activity.isFinishing()){
                    return;
                }
                showMessage(errorMsg);
            }

            @Override
            public void onResponse(BindNumberResponse response, String successMsg, int flag) {
                if (activity.isFinishing()){
                    return;
                }

                // A reply counts as usable only if it is non-null, has a resp and retcode is 0;
                // anything else shows the server message.
                if (response == null || response.getResp() == null || response.retcode != 0){
                    showMessage(successMsg);
                }else{
                    if (listener != null){
                        listener.callPhone(response);
                    }
                }
            }
        });
    }

    /**
     * Falls back to a fixed failure text when the message is null or empty, so a toast always
     * appears.
     */
    private void showMessage(String message) {

        if (!ToolBox.isStringEmpty(message)){
            ToastUtil.showShort(message);
        }else{
            ToastUtil.showShort("请求失败!");
        }
    }

}
