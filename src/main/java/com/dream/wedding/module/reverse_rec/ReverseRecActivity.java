/*
 * Popup-style screen for one reverse recommendation passed in the intent: title, text, a list of
 * sellers, and confirm and cancel buttons. Confirm books every listed seller and reports the
 * confirmation; cancel reports the refusal. Both buttons close the screen at once, without waiting
 * for any response. Key presses are not passed to the default handling, the window is sized to the
 * screen width minus 40dp, and the content height is adjusted when the visible area shrinks, as
 * when a soft keyboard opens.
 */
package com.dream.wedding.module.reverse_rec;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.response.ReverseRecResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventReporter;
import unnamed.PageRecord;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.WeddingApi;

/**
 * <pre>
 *     desc   : 反向推荐弹窗
 * </pre>
 */

@NBSInstrumented
public class ReverseRecActivity extends BaseFragmentActivity {
    /**
     * Key shared by launch, which writes the bean, and readIntentBean, which reads it.
     */
    private static final String EXTRA_REC_BEAN = "seller_rec_bean";

    /**
     * The page record goes under "intent_page_jump" and the bean is serialized into the extras, so
     * ReverseBean must be Serializable.
     */
    public static void launch(BaseFragmentActivity from, PageRecord currentPage, ReverseRecResponse.ReverseBean bean) {
        Intent intent = new Intent(from, ReverseRecActivity.class);
        intent.putExtra("intent_page_jump", currentPage);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_REC_BEAN, bean);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    public NBSTraceUnit traceUnit;

    @BindView(R.id.confirm_btn)
    Button sureBtn;
    @BindView(R.id.cancel_btn)
    Button refuseBtn;
    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.seller_rv)
    RecyclerView sellerRecyclerView;
    @BindView(R.id.title_tv)
    TextView titleTv;

    private ReverseRecSellerAdapter sellerAdapter;
    /**
     * Null when the intent has no bean; then the screen shows layout defaults and only the cancel
     * button does anything.
     */
    private ReverseRecResponse.ReverseBean reverseBean;

    @OnClick({R.id.confirm_btn, R.id.cancel_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // With no bean, confirm does nothing and the screen stays open.
                if (reverseBean != null) {
                    handleConfirm();
                }
                break;
            case R.id.cancel_btn:
                if (reverseBean != null) {
                    handleRefuse();
                }
                // Cancel always closes the screen, with or without a bean.
                finish();
                break;
            default:
                break;
        }
    }

    private void handleRefuse() {
        // The refusal is sent with no result handling; both callback bodies are empty.
        WeddingApi.cancelReverseOperate(reverseBean.sellerType, new ResponseCallback() {
            @Override
            public void onResponse(Object o, String s, int i) {
                handleSuccess((RootPojo) o, s, i);
            }

            public void handleSuccess(RootPojo resp, String url, int id) {

            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
        // Closes right after sending, so any response arrives after the screen is gone.
        finish();
    }

    private void handleConfirm() {
        // The appointment request goes out before the confirmation; both are asynchronous and
        // neither waits for the other.
        sendSellerOrder(UserSession.getUserPhone());
        WeddingApi.confirmReverseOperate(reverseBean.sellerType, new ResponseCallback() {
            @Override
            public void onResponse(Object o, String s, int i) {
                handleSuccess((RootPojo) o, s, i);
            }

            public void handleSuccess(RootPojo resp, String url, int id) {

            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
        finish();
    }

    private void sendSellerOrder(String phone) {
        // With no sellers, no appointment request is sent, but the confirmation still is.
        if (ToolBox.isListEmpty(reverseBean.sellerList)) return;
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < reverseBean.sellerList.size(); i++) {
            ids.add(reverseBean.sellerList.get(i).sellerId);
        }

        // Same booking call as in IMReverseRecActivity, with every listed seller id and the given
        // phone.
        WeddingApi.appointSellers(3, ids, phone, new ResponseCallback() {
            @Override
            public void onResponse(Object o, String s, int i) {
                handleSuccess((RootPojo) o, s, i);
            }

            public void handleSuccess(RootPojo resp, String url, int id) {

            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The display event is reported on every creation, before the intent is read.
        reportShown();
        readIntentBean();
        // Must run before bindData, which fills sellerAdapter.
        initRecycler();

        if (reverseBean != null) {
            bindData();
        }
        NBSTraceEngine.exitMethod();
    }

    private void initRecycler() {
        sellerRecyclerView.setLayoutManager(new MyLayoutManager(this, OrientationHelper.VERTICAL, false));
        // Passes the inherited currentPage, which the adapter keeps alongside the activity.
        sellerAdapter = new ReverseRecSellerAdapter(ReverseRecActivity.this, currentPage);
        sellerRecyclerView.setAdapter(sellerAdapter);
        // Puts 10dp of spacing between seller rows.
        sellerRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(10.0F)));
    }

    private void reportShown() {
        EventReporter.newEvent()
                .addEvent("homeMenghunliEject")
                .onClick();
    }

    private void readIntentBean() {
        Intent intent = getIntent();
        reverseBean = (ReverseRecResponse.ReverseBean) intent.getSerializableExtra(EXTRA_REC_BEAN);
    }

    private void bindData() {
        // Empty title, text or button labels leave the layout's defaults in place.
        if (!ToolBox.isStringEmpty(reverseBean.title)) titleTv.setText(reverseBean.title);
        if (!ToolBox.isStringEmpty(reverseBean.popText)) descTv.setText(reverseBean.popText);
        // addSellers ignores a null or empty list.
        sellerAdapter.addSellers(reverseBean.sellerList);

        if (!ToolBox.isStringEmpty(reverseBean.confirmText)) sureBtn.setText(reverseBean.confirmText);
        if (!ToolBox.isStringEmpty(reverseBean.cancelText)) refuseBtn.setText(reverseBean.cancelText);

        //获取范围布局内容View对象
        contentView = ((FrameLayout) findViewById(android.R.id.content)).getChildAt(0);
        //添加OnGlobalLayoutListener监听器
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Called on every layout pass of the content view, not just when the keyboard
                    // opens or closes.
                    @Override
                    public void onGlobalLayout() {
                        adjustForKeyboard();
                    }
                });
        // Assigned after the listener is registered but before any later layout pass, so
        // adjustForKeyboard never sees it as null.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private View contentView;
    /**
     * Holds the last visible height measured, not a keyboard height; it starts at 0, so the first
     * layout pass always adjusts.
     */
    private int keyboardHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    /*当键盘出现的时候我们调整每次布局的显示*/
    private void adjustForKeyboard() {
        // 获得当前可视区域的高度
        int visibleHeight = getVisibleHeight();
        // 如果可视区域的高度发生变化，我们认为键盘不是弹出就是收起。
        if (visibleHeight != keyboardHeight) {
            // 获取contentView的高度
            int contentViewHeight = contentView.getRootView().getHeight();
            // Before KitKat the root height includes the area above the visible frame, which is
            // subtracted here to match how getVisibleHeight measures.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Rect rect = new Rect();
                //getWindowVisibleDisplayFrame(rect)，可以得到可视高度
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                //减去getWindowVisibleDisplayFrame(rect)放回来的rect.top，
                // 就等于Activity下面部分（也就是键盘顶部到窗口顶部的距离）的正确高度
                contentViewHeight = contentViewHeight - rect.top;
            }
            // 键盘的高度=contentView的高度-可视区的高度
            int heightDiffrence = contentViewHeight - visibleHeight;
            // 如果heightDiffrence 大于1/4的屏幕的高度，可以认为键盘弹出了
            if (heightDiffrence > (contentViewHeight / 4)) {
                // 键盘弹出的情况下，contentView的高度等于可视区的高度
                contentLayoutParams.height = contentViewHeight - heightDiffrence;
            } else {
                //否则显示contentView高度
                contentLayoutParams.height = contentViewHeight;
            }
            //重绘contentView
            contentView.requestLayout();
            // For example, with a root height of 2000 and a visible height of 1200, the difference
            // of 800 exceeds 500, so the content is set to 1200. A visible height of 1950 gives 50
            // and restores 2000. Storing the height means the next pass does nothing until it
            // changes again.
            keyboardHeight = visibleHeight;
        }
    }

    /**
     * Height from the window top to the bottom of the visible area; adjustForKeyboard compares it
     * with the root height.
     */
    private int getVisibleHeight() {
        //取得申请DecorView的区域Rect
        Rect visibleBounds = new Rect();
        //getWindowVisibleDisplayFrame(可见大小)，返回DecorView区域的visibleBounds
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleBounds);
        // Top of the decor view's visible frame, the space taken above the app content.
        int contentX = visibleBounds.top;
        //取得申请加载content的View的区域Rect
        Rect contentBounds = new Rect();
        //getWindowVisibleDisplayFrame(可见大小)，返回contentView的contentBounds
        contentView.getWindowVisibleDisplayFrame(contentBounds);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later that top offset is added back. For example, with bounds from 60
            // to 1200 and an offset of 60, the result is 1200.
            return contentBounds.bottom - contentBounds.top + contentX;
        } else {
            return contentBounds.bottom - contentBounds.top;
        }
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        /*默认隐藏软键盘*/
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Applied on every start: full screen width minus 40dp, with height wrapping the content.
        getWindow().setLayout(ToolBox.getScreenWidth(this) - ToolBox.dp2px(40.0F), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 屏蔽back 和menu键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super, so the activity's default key
        // handling never runs.
        return false;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reverse_rec;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        // Restart is bracketed by begin and end calls so the monitoring agent can time it.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
