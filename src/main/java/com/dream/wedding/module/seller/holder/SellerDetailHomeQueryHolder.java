/*
 * Holder for the seller detail booking row, which keeps the SellerDetail from its latest bind. A
 * tap on the calendar or scheme area submits a booking, and a tap on the service area opens a chat
 * with the seller. Both paths first check the user session and start LoginActivity for a result
 * when it is not valid. A booking shows a loading indicator, calls WeddingApi.appointSeller, and
 * the callback hides the indicator on every outcome and shows a toast.
 */
package com.dream.wedding.module.seller.holder;

import android.view.View;

import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.fragment.SellerDetailHomeFragment;

import unnamed.ListViewHolder;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.WeddingApi;
import unnamed.ImJumpHelper;

/**
 * 一键预约 holder
 */
public class SellerDetailHomeQueryHolder extends ListViewHolder<SellerDetail> {

    /**
     * Set by bindData; the click handlers read the seller's ids, user id and name from it.
     */
    private SellerDetail sellerDetail;

    private BaseFragmentActivity activity;

    private final int type = 0;

    public SellerDetailHomeQueryHolder(View view) {
        super(view);
        // The holder's context must be a BaseFragmentActivity, or this cast throws
        // ClassCastException; the activity is used for loading, login and chat.
        activity = (BaseFragmentActivity) view.getContext();
    }

    @Override
    public void bindData(int position, SellerDetail SellerDetail) {
        this.sellerDetail = SellerDetail;
    }

    @OnClick({R.id.query_calendar_layout, R.id.query_scheme_layout, R.id.query_service_layout})
    public void onViewClicked(View v) {
        // The calendar and scheme cases fall through to the same booking call.
        switch (v.getId()) {
            case R.id.query_calendar_layout:// 预约档期
            case R.id.query_scheme_layout:// 方案
                submitBooking();
                break;
            case R.id.query_service_layout:// 私聊
                // Login here uses SellerDetailHomeFragment.REQUEST_CODE, while submitBooking
                // starts login with request code 0.
                if (!UserSession.isCertificateValid()) {
                    LoginActivity.startForResult(activity, SellerDetailHomeFragment.REQUEST_CODE);
                    return;
                }
                ImJumpHelper.getInstance().jump(activity, sellerDetail.userId, sellerDetail);
                break;
        }
    }

    private void submitBooking() {
        if (!UserSession.isCertificateValid()) {
            LoginActivity.startForResult(activity, 0);
            return;
        }
        // Loading is shown only after the login check, so the early return never leaves an
        // indicator to dismiss.
        activity.showLoading(true);
        // The seller id is passed in two positions, together with the session's phone number and
        // the seller's name.
        WeddingApi.appointSeller(1, sellerDetail.sellerId, sellerDetail.sellerId, UserSession.getUserPhone(),
                sellerDetail.sellerName, new ResponseCallback() {
                    @Override
                    public void onError(Object o, String s, int i) {
                        // The error path runs the base ResponseCallback.onError first, then hides
                        // loading and shows the failure toast.
                        this.handleErrorResponse((RootPojo) o, s, i);
                    }

                    public void handleErrorResponse(RootPojo rootPojo, String s, int i) {
                        super.onError(rootPojo, s, i);
                        activity.dismissLoading();
                        ToastUtil.showShort("预约失败，请重试");
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        activity.dismissLoading();
                        ToastUtil.showShort("预约失败，请重试");
                    }

                    @Override
                    public void onResponse(Object o, String s, int i) {
                        this.handleSuccessResponse((RootPojo) o, s, i);
                    }

                    public void handleSuccessResponse(RootPojo rootPojo, String s, int i) {
                        activity.dismissLoading();
                        // A response that arrives but reports failure gets the same toast as an
                        // error or network failure.
                        if (rootPojo.isSuccess()) {
                            ToastUtil.showShort("提交成功。商家会尽快和您取得联系");
                            return;
                        }
                        ToastUtil.showShort("预约失败，请重试");
                    }
                });
    }
}
