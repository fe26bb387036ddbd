/*
 * Bottom action bar for a product detail screen, shown for either a single item or a combo
 * depending on `isSingle`. The constructor inflates the bar's layout into this view and wires one
 * shared click handler for entering the seller page, messaging, booking and calling, plus a
 * throttled listener for collecting. setData supplies the product that nearly every action reads,
 * so it has to run before the bar is tapped. Collect requests finish in `collectCallback`, which
 * updates the product's flag and the collect button. Actions that need a login start LoginActivity
 * for a result, each with its own request code.
 */
package com.dream.wedding.module.combo;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FrontLetterView;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import de.greenrobot.event.EventBus;

import unnamed.AppConstants;
import unnamed.AppointParams;
import unnamed.AppointPresenter;
import unnamed.AppointView;
import unnamed.ArticleLikeHelper;
import unnamed.BindNumberDialog;
import unnamed.BindNumberPresenter;
import unnamed.EventReporter;
import unnamed.ImJumpHelper;
import unnamed.PageRecord;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;

@NBSInstrumented
public class ComboDetailBottomView extends RelativeLayout implements View.OnClickListener {

    /**
     * Must be a BaseFragmentActivity, because the constructor casts it to one.
     */
    private final Context context;
    private BaseFragmentActivity activity;

    private ProductBase product;
    private String pendingText;
    private final FrontLetterView letterView;
    private long comboId;
    private LinearLayout collectLayout;
    private TextView collectText;
    private AppointPresenter appointPresenter;
    private PageRecord pageType;
    private BindNumberDialog bindNumberDialog;
    /**
     * Selects the event names, the favorite type (101 single, 100 combo), the booking type (7 or
     * 8) and the phone-binding type.
     */
    private boolean isSingle;

    /**
     * Request code for the login screen when appointSingle or appointCombo runs without a valid
     * login.
     */
    public static final int LOGIN_REQUEST_CODE = 101;

    public ComboDetailBottomView(Context context, PageRecord pageType, long comboId, boolean isSingle,
                                 FrontLetterView letterView) {
        super(context);
        this.context = context;
        // Inflating into `this` must come before initViews, whose findViewById calls search the
        // inflated children.
        inflate(context, R.layout.product_bottom_view, this);
        this.comboId = comboId;
        this.pageType = pageType;
        // Throws ClassCastException when the view is built with any other kind of context.
        activity = (BaseFragmentActivity) context;
        this.isSingle = isSingle;
        this.letterView = letterView;
        initViews();
    }

    private void initViews() {
        // Sends the presenter's loading state to the host activity's loading dialog, and its
        // success, error and warning messages to short toasts.
        appointPresenter = new AppointPresenter(context, new AppointView() {

            @Override
            public void showLoading() {
                ((BaseFragmentActivity) context).showLoading("", false, true);
            }

            @Override
            public void hideLoading() {
                ((BaseFragmentActivity) context).dismissLoading();
            }

            @Override
            public void showSuccess(String success) {
                ToastUtil.showShort(success);
            }

            @Override
            public void showError(String msg) {
                ToastUtil.showShort(msg);
            }

            @Override
            public void showWarning(String warning) {
                ToastUtil.showShort(warning);
            }
        });

        bindNumberDialog = BindNumberDialog.getInstance(activity);
        findViewById(R.id.enter_seller_layout).setOnClickListener(this);
        findViewById(R.id.message_seller_layout).setOnClickListener(this);
        findViewById(R.id.appoint_layout).setOnClickListener(this);
        findViewById(R.id.phone_layout).setOnClickListener(this);
        collectLayout = (LinearLayout) findViewById(R.id.collect_layout);
        collectText = (TextView) findViewById(R.id.collect);
        // The listener is created with a 2000 ms interval. Each accepted tap toggles the collect
        // state and then reports a type-2 back-click to the detail activity.
        collectLayout.setOnClickListener(new ThrottledClickListener(activity, 2000L) {
            @Override
            public void onThrottledClick(View v) {
                toggleCollect();
                notifyDetailActivity(2);
            }
        });
    }

    /**
     * Does nothing until setData has stored a product. A flag of 0 adds a favorite (and logs a
     * collect event); any other value removes it. The flag and the button change only later, in
     * `collectCallback`.
     */
    private void toggleCollect() {
        if (product != null) {
            int isCollected = product.getIsCollected();
            if (isCollected == 0) {
                EventReporter.newEvent()
                        .addEvent(isSingle ? "clickcollectSingle" : "clickcollectCombo")
                        .addInfo("articleId", product.getProductId())
                        .onClick();
                ArticleLikeHelper.addFavorite(activity,
                        product.getProductId(),
                        isSingle ? 101 : 100,
                        collectCallback
                );
            } else {
                ArticleLikeHelper.removeFavorite(activity,
                        product.getProductId(),
                        isSingle ? 101 : 100,
                        collectCallback);
            }
        }

    }

    /**
     * A null product is ignored and the previous one is kept; the collect button is shown selected
     * only when the flag is exactly 1.
     */
    public void setData(ProductBase product) {
        if (product != null) {
            this.product = product;
            collectText.setSelected(product.isCollected == 1 ? true : false);
        }

    }

    /**
     * onLikeChanged answers an add and onCollectChanged answers a remove. If the host is
     * finishing, the failure toast is shown even when the call succeeded. On success, a combo
     * collect event is posted, the product flag is set, and the button selection is updated to
     * match.
     */
    private ArticleLikeHelper.ResultCallback collectCallback = new ArticleLikeHelper.ResultCallback() {

        @Override
        public void onLikeChanged(boolean b, long articleId) {
            if (!b || activity.isFinishing()) {
                //收藏失败
                ToastUtil.showLong("收藏失败，请重试");
            } else {
                //收藏成功
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.combo));
                product.setIsCollected(1);
                collectText.setSelected(true);
                ToastUtil.showLong("收藏成功");
            }
        }

        @Override
        public void onCollectChanged(boolean b, long articleId) {
            if (!b || activity.isFinishing()) {
                ToastUtil.showLong("取消收藏失败，请重试");
            } else {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.combo));
                product.setIsCollected(0);
                collectText.setSelected(false);
                ToastUtil.showLong("已取消收藏");
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Every exit from this method must be paired with onClickEventExit, which is why the early
        // return in the booking case calls it itself.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.enter_seller_layout:
                // Reads `product` without a null check, so this case needs setData to have run.
                if (product.getSeller() != null) {
                    EventReporter.newEvent()
                            .addEvent("ComboenterSellerClick")
                            .addInfo("articleId", product.productId)
                            .onClick();
                    // A seller whose first category is 2 opens the place detail page; any other
                    // seller opens the seller detail page.
                    if (product.getSeller().sellerCategoryFirstId == 2) {
                        PlaceDetailActivity.launch(activity, activity.getCurrentPage(), product.getSeller().sellerId);
                    } else {
                        SellerDetailActivity.start(activity, activity.getCurrentPage(), product.getSeller().sellerId);
                    }
                } else {
                    ToastUtil.showLong("暂无商家信息");
                }
                // Runs whether or not seller information was present.
                notifyDetailActivity(2);
                break;
            case R.id.message_seller_layout:
                // A product user whose seller id is 0, or matches the logged-in user's seller id,
                // gets a refusal toast.
                if (product.user.sellerId == 0 || product.user.sellerId == UserSession.getSellerId()) {
                    ToastUtil.showShort("自己不能预约自己哦！");
                } else {
                    if (product != null && product.getSeller() != null) {
                        if (isSingle) {
                            EventReporter.newEvent()
                                    .addEvent("letterSingleDetail")
                                    .addInfo("articleId", product.getProductId())
                                    .onClick();
                        } else {
                            EventReporter.newEvent()
                                    .addEvent("letterComboDetail")
                                    .addInfo("articleId", product.getProductId())
                                    .onClick();
                        }
                        //发私信
                        if (UserSession.isCertificateValid()) {
                            ImJumpHelper.getInstance().jump(activity, product.getSeller().userId, product);
                        } else {
                            LoginActivity.startForResult(activity, AppConstants.REQUEST_CODE_113);
                        }
                    }

                }

                break;
            case R.id.appoint_layout:
                // A product with status 1 ignores the tap, closing the click instrumentation
                // before returning.
                if (product.status == 1) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (isSingle) {
                    EventReporter.newEvent().addEvent("clickappointSingle")
                            .addInfo("articleId", product.getProductId())
                            .onClick();
                } else {
                    EventReporter.newEvent().addEvent("clickappointCombo")
                            .addInfo("articleId", product.getProductId())
                            .onClick();
                }
                //预约
                if (UserSession.isCertificateValid()) {
                    // A product with no `actives` is booked as a single item, and one with
                    // `actives` is booked as a combo.
                    boolean isEmpty = ToolBox.isListEmpty(product.actives);
                    if (isEmpty) {
                        appointSingle();
                    } else {
                        appointCombo();
                    }

                } else {
                    // Request code 111 marks a login started from the booking button.
                    LoginActivity.startForResult(activity, AppConstants.REQUEST_CODE_111);

                }
                break;
            case R.id.phone_layout:
                if (product.getSeller() != null) {
                    if (isSingle) {
                        EventReporter.newEvent()
                                .addEvent("phoneSingleDetail")
                                .addInfo("articleId", product.getProductId())
                                .addInfo("sellerId", product.sellerId)
                                .onClick();
                    } else {
                        EventReporter.newEvent()
                                .addEvent("phoneComboDetail")
                                .addInfo("articleId", product.getProductId())
                                .addInfo("sellerId", product.sellerId)
                                .onClick();
                    }
                    //打电话
                    if (UserSession.isCertificateValid()) {
                        // Requests a bound number for the product's seller, with type TWO for a
                        // single item and ONE for a combo; without a login, code 112 is used.
                        if (isSingle) {
                            bindNumberDialog.requestBind(product.productId, product.title, BindNumberPresenter
                                    .TYPE_TWO, product.getUser().sellerId, bindNumberDialog);
                        } else {
                            bindNumberDialog.requestBind(product.productId, product.title, BindNumberPresenter
                                    .TYPE_ONE, product.getUser().sellerId, bindNumberDialog);
                        }
                    } else {
                        LoginActivity.startForResult(activity, AppConstants.REQUEST_CODE_112);
                    }
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Checks the login itself because the public appoint() can reach it directly. A user with no
     * phone gets a registration toast. Otherwise the booking is built with type 7 (single) or 8
     * (combo), the product id, title and price, and the seller id when a seller exists.
     */
    public void appointSingle() {
        if (!UserSession.isCertificateValid()) {
            LoginActivity.startForResult(activity, LOGIN_REQUEST_CODE);
            return;
        }
        if (ToolBox.isStringEmpty(UserSession.getUserPhone())) {
            ToastUtil.showShort(context.getResources().getString(R.string.please_register));
        } else {
            AppointParams appointParams = new AppointParams();
            appointParams.appointType = isSingle ? 7 : 8;
            appointParams.appointPhone = UserSession.getUserPhone();
            appointParams.objectId = product.getProductId();
            if (product.getSeller() != null) {
                appointParams.sellerId = product.getSeller().sellerId;
            }
            appointParams.title = product.getTitle();
            appointParams.price = product.getPrice();
            appointPresenter.submitAppointAndOrder(appointParams, product);
        }
    }

    /**
     * Like appointSingle, but the booking type comes from the product's category and no price is
     * sent.
     */
    public void appointCombo() {
        if (!UserSession.isCertificateValid()) {
            LoginActivity.startForResult(activity, LOGIN_REQUEST_CODE);
            return;
        }
        if (ToolBox.isStringEmpty(UserSession.getUserPhone())) {
            ToastUtil.showShort(context.getResources().getString(R.string.please_register));
        } else {
            AppointParams params = new AppointParams();
            params.appointType = product.getCategory();
            params.appointPhone = UserSession.getUserPhone();
            params.objectId = product.getProductId();
            if (product.getSeller() != null) {
                params.sellerId = product.getSeller().sellerId;
            }
            params.title = product.getTitle();
            appointPresenter.submitAppointAndOrder(params, product);
        }
    }

    /**
     * Always takes the single-item path, whatever `product.actives` holds.
     */
    public void appoint() {
        appointSingle();
    }

    /**
     * Toggles the collect state without notifying the detail activity.
     */
    public void collect() {
        toggleCollect();
    }

    /**
     * Has an effect only when the host is a ComboDetailActivity; both callers pass type 2.
     */
    private void notifyDetailActivity(int type) {
        if (activity instanceof ComboDetailActivity) {
            ((ComboDetailActivity) activity).trackBackClick(type);
        }
    }

}
