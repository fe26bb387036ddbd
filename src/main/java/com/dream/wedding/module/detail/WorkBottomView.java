/*
 * Builds the bottom action bar of a work detail page and wires five tappable areas (enter seller,
 * message seller, phone, appoint, collect) to login checks, analytics events and seller actions.
 * The constructor inflates the layout, then initViews registers the listeners and
 * initAppointHelper creates the appoint presenter. Until setData supplies a non-null WorkDetail,
 * no tap reaches a seller action: each handler stops at a login redirect, a toast or nothing.
 * Collect results come back through collectCallback, which updates workDetail.isCollected and the
 * collect label's selected state and posts EventBus events that other screens can listen for.
 */
package com.dream.wedding.module.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.WorkDetail;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import de.greenrobot.event.EventBus;

import unnamed.AppConstants;
import unnamed.ArticleLikeHelper;
import unnamed.AppointParams;
import unnamed.AppointPresenter;
import unnamed.AppointView;
import unnamed.BindNumberDialog;
import unnamed.BindNumberPresenter;
import unnamed.EventReporter;
import unnamed.ImJumpHelper;
import unnamed.PageRecord;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * Acts as the click listener for four of the layouts. The collect layout gets its own throttled
 * listener instead.
 */
@NBSInstrumented
public class WorkBottomView extends RelativeLayout implements View.OnClickListener {


    /**
     * Taken from the constructor's context and used for login redirects, the seller page, the IM
     * jump and the finishing check in collectCallback.
     */
    private BaseFragmentActivity activity;
    private PageRecord trackingInfo;
    /**
     * Supplied by the caller and used only by shareToSeller to request a bound number.
     */
    private BindNumberDialog bindNumberDialog;
    /**
     * Null until setData receives a non-null result. Every click handler and both collect
     * callbacks read it.
     */
    private WorkDetail workDetail;
    private long articleId;
    private LinearLayout collectLayout;
    private TextView collectView;
    private AppointPresenter appointHelper;

    /**
     * The layout is inflated before initViews looks up its children. The activity is assigned
     * before initViews because the collect listener is built with it. The cast throws
     * ClassCastException if the view is created with a context that is not a BaseFragmentActivity.
     */
    public WorkBottomView(Context context, PageRecord info, long articleId, BindNumberDialog bindNumberDialog) {
        super(context);
        inflate(context, R.layout.work_bottom_view, this);
        this.articleId = articleId;
        this.bindNumberDialog = bindNumberDialog;
        this.trackingInfo = info;
        activity = (BaseFragmentActivity) context;
        initViews();
        initAppointHelper();
    }

    /**
     * The loading callbacks are left empty, so an appoint submission shows no progress. Success,
     * error and warning messages all appear as short toasts.
     */
    private void initAppointHelper() {
        appointHelper = new AppointPresenter(activity, new AppointView() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showSuccess(String msg) {
                ToastUtil.showShort(msg);

            }

            @Override
            public void showError(String msg) {
                ToastUtil.showShort(msg);
            }

            @Override
            public void showWarning(String msg) {
                ToastUtil.showShort(msg);
            }
        });
    }

    private void initViews() {
        findViewById(R.id.enter_seller_layout).setOnClickListener(this);
        findViewById(R.id.message_seller_layout).setOnClickListener(this);
        findViewById(R.id.phone_layout).setOnClickListener(this);
        findViewById(R.id.appoint_layout).setOnClickListener(this);
        collectLayout = (LinearLayout) findViewById(R.id.collect_layout);
        collectView = (TextView) findViewById(R.id.collect);
        // Collect taps go through a ThrottledClickListener built with 2000L rather than through
        // onClick. A logged-out user is sent to login with request code 114, and nothing else
        // runs.
        collectLayout.setOnClickListener(new ThrottledClickListener(activity, 2000L) {
            @Override
            public void onThrottledClick(View v) {
                if (!UserSession.isCertificateValid()) {
                    LoginActivity.startForResult(activity, AppConstants.REQUEST_CODE_114);
                    return;
                }
                // Once the login check has passed, a tap made before data arrives is ignored
                // without any message.
                if (workDetail != null) {
                    EventReporter.newEvent().addEvent("collectCaseDetail").addInfo("articleId", workDetail
                            .articleId).onClick();
                    collect();
                }
            }
        });

    }


    /**
     * Every path except the self-messaging one reaches the single exit call at the end. That early
     * return makes its own exit call, so each enter call is paired with one exit.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Login is checked before data. A logged-out user therefore goes to login (code 111)
            // even when no seller info has been loaded.
            case R.id.appoint_layout:
                if (!UserSession.isCertificateValid()) {
                    LoginActivity.startForResult(activity, AppConstants.REQUEST_CODE_111);
                    break;
                }
                if (workDetail == null || workDetail.sellerMerchant == null) {
                    ToastUtil.showShort("暂无商家信息");
                    break;
                }
                EventReporter.newEvent().addEvent("clickappointCaseDetail").addInfo("articleId", workDetail
                        .articleId).onClick();
                appoint();
                break;
            case R.id.enter_seller_layout:
                if (workDetail == null || workDetail.sellerMerchant == null) {
                    ToastUtil.showShort("暂无商家信息");
                    break;
                }

                // The switch has only a default branch, so the articleType test inside it decides
                // the path. Type 10 opens the seller page with an extra argument of 1, and any
                // other type opens it without that argument.
                switch (workDetail.articleType) {
                    default:
                        if (workDetail.articleType == 10) {
                            SellerDetailActivity.start(activity, trackingInfo, workDetail.sellerMerchant.sellerId,
                                    1);
                        } else {
                            SellerDetailActivity.start(activity, trackingInfo, workDetail.sellerMerchant.sellerId);
                        }
                        break;
                }

                break;
            case R.id.message_seller_layout:
                // Messaging needs user and sellerMerchant both present. The author's seller id
                // comes from user, while chat later uses sellerMerchant.userId.
                if (workDetail == null || workDetail.user == null || workDetail.sellerMerchant == null) {
                    ToastUtil.showShort("暂无商家信息");
                    break;
                }
                // For example, if user.sellerId is 0 or equals the logged-in seller id, a toast is
                // shown and no chat starts. Otherwise the event is logged first, and only then is
                // login (code 113) checked.
                if (workDetail.user.sellerId != 0 && workDetail.user.sellerId != UserSession.getSellerId()) {
                    EventReporter.newEvent().addEvent("letterCaseDetail").addInfo("articleId", workDetail
                            .articleId).onClick();
                    if (UserSession.isCertificateValid()) {
                        chat();
                    } else {
                        LoginActivity.startForResult(activity, AppConstants.REQUEST_CODE_113);
                    }
                } else {
                    ToastUtil.showShort("自己不能预约自己哦！");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                break;
            case R.id.phone_layout:
                if (workDetail == null) {
                    break;
                }
                // Unlike appoint, the phone event is reported before the login check, so taps from
                // logged-out users are still counted.
                EventReporter.newEvent().addEvent("phoneCaseDetail").addInfo("articleId", workDetail
                        .articleId).onClick();
                if (!UserSession.isCertificateValid()) {
                    LoginActivity.startForResult(activity, AppConstants.REQUEST_CODE_112);
                    break;
                }
                // When sellerMerchant is missing, the bind request is skipped with no message.
                if (workDetail.sellerMerchant != null) {
                    shareToSeller();
                }

                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * A null result is ignored and any earlier data is kept. The collect label is selected exactly
     * when isCollected is 1.
     */
    public void setData(final WorkDetail result) {
        if (result != null) {
            workDetail = result;
            collectView.setSelected(result.isCollected == 1);
        }
    }

    /**
     * Sends the category, the current isCollected flag and the article id. The outcome is reported
     * through collectCallback. This method does not check workDetail for null, so callers must.
     */
    public void collect() {
        ArticleLikeHelper.updatePraise(activity, workDetail.category, workDetail.isCollected, workDetail.articleId,
                collectCallback);
    }

    /**
     * Success on onLikeChanged marks the work collected (isCollected 1, label selected) and posts
     * CollectEvent(1, praiseCount). Success on onCollectChanged sets isCollected to 0, clears the
     * selection and posts CollectEvent(0, id). Both post a PublicCollectEvent first. If the
     * activity is finishing, even a successful result takes the failure toast branch and changes
     * no state.
     */
    private ArticleLikeHelper.ResultCallback collectCallback = new ArticleLikeHelper.ResultCallback() {
        @Override
        public void onLikeChanged(boolean success, long praiseCount) {
            if (success && !activity.isFinishing()) {

                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.caseWork));
                workDetail.isCollected = 1;
                collectView.setSelected(true);
                ToastUtil.showShort("收藏成功");
                EventBus.getDefault().post(new CollectEvent(1, praiseCount));

            } else {
                ToastUtil.showShort("收藏失败，请重试");
            }
        }

        @Override
        public void onCollectChanged(boolean success, long id) {
            if (success && !activity.isFinishing()) {

                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.caseWork));
                workDetail.isCollected = 0;
                collectView.setSelected(false);
                ToastUtil.showShort("收藏成功");
                EventBus.getDefault().post(new CollectEvent(0, id));
            } else {
                ToastUtil.showShort("收藏失败，请重试");
            }
        }
    };

    /**
     * Callers must ensure that workDetail and sellerMerchant are non-null, as onClick does. The
     * appoint type is fixed at 11, the phone comes from the current session, and a null title
     * becomes an empty string.
     */
    public void appoint() {
        AppointParams appointParams = new AppointParams();
        appointParams.appointType = 11;
        appointParams.appointPhone = UserSession.getUserPhone();
        appointParams.objectId = workDetail.articleId;
        appointParams.sellerId = workDetail.sellerMerchant.sellerId;
        appointParams.title = workDetail.title == null ? "" : workDetail.title;
        appointHelper.submitAppointAndOrder(appointParams, workDetail);
    }

    /**
     * Requires a non-null sellerMerchant. The IM jump receives the seller's user id rather than
     * its seller id, together with the whole WorkDetail.
     */
    public void chat() {
        ImJumpHelper.getInstance().jump(activity, workDetail.sellerMerchant.userId, workDetail);
    }

    /**
     * bindNumberDialog is both the receiver of the call and one of its arguments.
     */
    public void shareToSeller() {
        // Reached only from the phone tap after the login and sellerMerchant checks, which this
        // method does not repeat.
        bindNumberDialog.requestBind(workDetail.articleId, workDetail.title, BindNumberPresenter.TYPE_SEVEN,
                workDetail.sellerMerchant.sellerId, bindNumberDialog);
    }

    public void onHide() {

    }
}
