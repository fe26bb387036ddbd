/*
 * Shows a card, hidden by default, that on tap either sends a message for the configured seller
 * and then notifies a GoChatListener, or starts login for a result. One Handler and one Runnable
 * drive both timer phases. startShortTimer arms the short delay, after which the card becomes
 * ready and appears if the reported count passes the threshold; showing the card arms the long
 * delay, after which it hides. setCallingInfo and setConfig need to come before updateCount and
 * startShortTimer, because updateCount hides the card while sellerId is 0 and each delay is read
 * only when a timer is posted.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.module.login.LoginActivity;

import unnamed.AppConstants;
import unnamed.EventReporter;
import unnamed.ImageLoader;
import unnamed.MessagePresenter;
import unnamed.OssImageUrlBuilder;
import unnamed.UserSession;
import unnamed.ToolBox;

public class FrontLetterView extends FrameLayout {

    public static String TYPE_ONE = "1";
    public static String TYPE_TWO = "2";
    public static String TYPE_THREE = "3";
    public static String TYPE_FOUR = "4";
    public static String TYPE_FIVE = "5";

    private View contentView;

    private MengCenLinearLayout sendLayout;
    private ImageView iconView;
    private TextView descView;
    private Context context;
    private MessagePresenter chatHelper;
    private long sellerId;
    private String sessionId;
    private long userId;

    private int threshold;
    private int currentCount;
    /**
     * Set by showView and cleared only when the short timer fires. hideView leaves it true, which
     * keeps updateCount from showing the card again.
     */
    private boolean isShowing = false;

    private int pageType;//页面类型
    /**
     * Bound to the looper of the thread that builds the view; every timer phase is posted here.
     */
    private Handler handler = new Handler();
    private int shortDelayMs = 5 * 1000;//默认5秒后准备展示
    private int longDelayMs = 15 * 1000;//展示后, 默认15秒之后隐藏
    private boolean useShortDelay;//当前计时是展示前的短计时还是展示后的隐藏计时
    private boolean readyToShow; // 短计时结束, 准备展示
    /**
     * A single Runnable serves both phases, so removeCallbacks cancels whichever phase is pending,
     * and useShortDelay picks the branch when it runs.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            if (useShortDelay) {
                readyToShow = true;
                isShowing = false;
                // Shows the view only if the last reported count is strictly above the threshold,
                // as both stay 0 until updateCount has passed its seller check. Counts arriving
                // later go through updateCount.
                if (currentCount > threshold) {
                    showView();
                }
            } else {
                readyToShow = false;
                hideView();
            }
        }
    };

    private GoChatListener goChatListener = null;

    public FrontLetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public FrontLetterView(Context context) {
        this(context, null, 0);
    }

    public FrontLetterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        // Inflated without attaching, then added as the only child. The card starts GONE, which
        // startShortTimer requires before it will arm.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_front_letter, this, false);
        this.addView(contentView);
        sendLayout = contentView.findViewById(R.id.ll_send);
        initClickListener();
        iconView = contentView.findViewById(R.id.iv_icon);
        descView = contentView.findViewById(R.id.tv_desc);
        chatHelper = new MessagePresenter();
        setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs only after XML inflation; initView has already set the send handler.
        initClickListener();
    }

    private void initClickListener() {
        // Reports the tap and hides the card before branching. The login path casts context, so
        // this view must be created with a BaseFragmentActivity.
        sendLayout.setOnClickListener(v -> {
            EventReporter.newEvent().addEvent("callingClick")
                    .addInfo("pageType", pageType)
                    .addInfo("sellerId", sellerId)
                    .onClick();
            hideView();
            if (UserSession.isCertificateValid()) {
                goToChat();
            } else {
                LoginActivity.startForResult((BaseFragmentActivity) context, AppConstants.REQUEST_CODE_1112);
            }
        });

    }

    public void goToChat() {
        // Sends with the userId and sessionId from setCallingInfo; the listener is called only
        // once the presenter reports onSent.
        chatHelper.sendMessage(userId, sessionId, new MessagePresenter.SendCallback() {
            @Override
            public void onSent() {
                if (goChatListener != null) {
                    goChatListener.goChat();
                }
            }
        });
    }

    public void setCallingInfo(String iconUrl, String desc, long sellerId, long userId, String sessionId) {
        this.sellerId = sellerId;
        this.sessionId = sessionId;
        this.userId = userId;
        // An empty description cancels any pending phase and hides the card. The icon is still
        // loaded, requested at 40 dp square.
        if (!ToolBox.isStringEmpty(desc)) {
            descView.setText(desc);
        } else {
            handler.removeCallbacks(timerTask);
            setVisibility(GONE);
        }
        if (!ToolBox.isStringEmpty(iconUrl)) {
            ImageLoader.getInstance()
                    .placeholder(R.drawable.headicon_default)
                    .load(OssImageUrlBuilder.getImageUrl(iconUrl, ToolBox.dp2px(40), ToolBox.dp2px(40))).into(iconView);
        }

    }

    public void setConfig(int shortDelay, int longDelay, int pageType) {
        this.pageType = pageType;
        // Delays arrive in seconds; for example, 5 and 15 become 5000 and 15000 ms. They affect
        // only timers posted afterwards.
        shortDelayMs = shortDelay * 1000;
        longDelayMs = longDelay * 1000;
    }


    public void updateCount(int currentCount, int threshold) {
        // A sellerId of 0, its value before setCallingInfo, or one equal to the signed-in user's
        // seller id cancels timers and hides the card without storing the counts.
        if (sellerId == 0 || (sellerId == UserSession.getSellerId())) {//如果当前是卖家
            handler.removeCallbacks(timerTask);
            setVisibility(GONE);
            return;
        }
        this.currentCount = currentCount;
        this.threshold = threshold;
        // Unlike the timer check, this accepts equality: count 3 with threshold 3 shows the card
        // once readyToShow is set.
        if (currentCount >= threshold && readyToShow && !isShowing) {
            showView();
        }
    }

    private void showView() {
        // isShowing and VISIBLE are set first because restartLongTimer arms only while the card is
        // visible.
        isShowing = true;
        setVisibility(VISIBLE);
        restartLongTimer();
        EventReporter.newEvent().addEvent("calling").addInfo("pageType", pageType).onClick();
    }

    public void startShortTimer() {
        // Arms only while the card is hidden and replaces any pending phase.
        if (getVisibility() == View.GONE) {
            useShortDelay = true;
            handler.removeCallbacks(timerTask);
            handler.postDelayed(timerTask, shortDelayMs);
        }
    }

    public void stopHideTimer() {
        // Cancels the pending hide so a visible card stays up until hideView is called; a hidden
        // card is left alone.
        if (getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(timerTask);
            this.setVisibility(VISIBLE);
        }
    }

    /**
     * Leaves timers and isShowing untouched, so any pending phase still runs.
     */
    public void hideView() {
        if (getVisibility() == View.VISIBLE) {
            this.setVisibility(View.GONE);
        }
    }

    private void restartLongTimer() {
        if (getVisibility() == View.VISIBLE) {
            useShortDelay = false;
            handler.removeCallbacks(timerTask);
            handler.postDelayed(timerTask, longDelayMs);
        }
    }

    public void setGoChatListener(GoChatListener goChatListener) {
        this.goChatListener = goChatListener;
    }

    public interface GoChatListener {
        void goChat();
    }

}
