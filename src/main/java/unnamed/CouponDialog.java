/*
 * Shows a non-cancelable coupon popup that names the seller and the coupon's top discount, and
 * lets the user claim the coupon through WeddingApi. One static instance is shared. getInstance
 * reuses it only when the same live activity asks for the very same coupon object. Otherwise it
 * dismisses an old dialog that is still showing and builds a new one. Claiming sends the coupon's
 * item, send and receive ids. A successful response opens a one-to-one chat tagged with the stored
 * source and clears the shared instance. The close icon also clears it, so the next request starts
 * fresh.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.Objects;

public class CouponDialog extends Dialog {
    /**
     * May be null, in which case the content text keeps its layout default. getInstance compares
     * it by reference, not by value.
     */
    private CustomMsgData couponInfo;
    /**
     * Shared by every caller. It is reset to null by the close icon and by a successful claim.
     */
    private static  CouponDialog instance;
    /**
     * Passed to startP2PSession once the coupon has been claimed.
     */
    private String couponSource;

    private CouponDialog(Activity context, CustomMsgData couponInfo, String source) {
        super(context, R.style.PersonalInfoDialog);
        // The owner must be recorded here, because getInstance reads getOwnerActivity to decide
        // whether the cached dialog can be reused.
        setOwnerActivity(context);
        this.couponInfo = couponInfo;
        this.couponSource = source;
        initViews(context);
    }

    public static CouponDialog getInstance(Activity context, CustomMsgData couponInfo, String source) {
        if (instance != null) {
            Activity owner = instance.getOwnerActivity();
            boolean ownerAlive = owner != null && !owner.isFinishing();
            // The coupon is matched with ==, so an equal but distinct data object still produces a
            // new dialog.
            if (ownerAlive && owner == context && instance.couponInfo == couponInfo) {
                return instance;
            }
            // When the owner is missing or finishing, the old dialog is only dropped, not
            // dismissed.
            if (ownerAlive && instance.isShowing()) {
                instance.dismiss();
            }
            instance = null;
        }
        instance = new CouponDialog(context, couponInfo, source);
        return instance;
    }

    private void initViews(final Activity context) {
        // Back presses and outside touches do not close the dialog. Only the close icon or a
        // successful claim does.
        setCancelable(false);
        // requireNonNull throws NullPointerException if the helper returns no inflater.
        View root = Objects.requireNonNull(ToolBox.getActivityLayoutInflater(context)).inflate(R.layout.im_coupon_layout, null);
        setContentView(root);
        ImageView ivClose = (ImageView) root.findViewById(R.id.iv_close);
        LinearLayout openBtnLayout = (LinearLayout) root.findViewById(R.id.open_btn_layout);
        final TextView tvContent = (TextView) root.findViewById(R.id.tv_content);
        if(couponInfo != null){
            // The nickname falls back to an empty string, so a null sellerInfo still yields a
            // sentence, just without a leading name.
            String sellerName = couponInfo.sellerInfo != null && couponInfo.sellerInfo.nickName != null ? couponInfo.sellerInfo.nickName : "";
            // The first %s is the seller name and the second is the price, rendered by
            // String.format from whatever type price holds.
            tvContent.setText(String.format("%s送您一张优惠券，最高减免%s元", sellerName, couponInfo.price));
        }
        ivClose.setOnClickListener(v -> onCloseClick(v));
        openBtnLayout.setOnClickListener(v -> onReceiveCouponClick(context, v));
    }

    private void onCloseClick(View v) {
        // Clearing the static afterwards makes the next getInstance build a new dialog instead of
        // returning this closed one.
        this.dismiss();
        this.cancel();
        instance = null;
    }

    private void onReceiveCouponClick(final Activity context, View v) {
        // Taps that come too quickly after the previous one are ignored, so a double tap sends
        // only one claim request.
        if(!ToolBox.isFastDoubleClick()){
            if(ToolBox.isNetworkAvailable()){
                WeddingApi.receiveCoupon(couponInfo.itemId, couponInfo.couponSendId, couponInfo.couponReceiveId, new ResponseCallback<RootPojo>() {
                    @Override
                    public void onError(RootPojo data, String msg, int status) {
                        // Error replies, transport failures and unsuccessful bodies all show the
                        // same retry toast and leave the dialog open, so the user can tap again.
                        handleFailure(data, msg, status);
                    }

                    @Override
                    public void onResponse(RootPojo data, String msg, int status) {
                        handleSuccess(data, msg, status);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        ToastUtil.showLong("领取失败请重试...");
                    }

                    public void handleSuccess(RootPojo data, String msg, int status){
                        // Success needs both a non-null body and isSuccess(). Anything else falls
                        // through to the retry toast.
                        if(data != null && data.isSuccess()){
                            ImSdkFacade.startP2PSession(context, couponSource);
                            // Closes whichever dialog is currently cached in the static, which is
                            // normally this one.
                            if(instance != null){
                                instance.cancel();
                                instance.dismiss();
                                instance = null;
                            }
                        }else{
                            ToastUtil.showLong("领取失败请重试...");
                        }
                    }

                    public void handleFailure(RootPojo data, String msg, int status){
                        ToastUtil.showLong("领取失败请重试...");
                    }
                });
            }else{
                // With no network, no request is sent and the dialog stays open.
                ToastUtil.showLong("网络开小差了~");
            }
        }
    }

}
