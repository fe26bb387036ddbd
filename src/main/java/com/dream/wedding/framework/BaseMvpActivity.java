/*
 * An abstract base activity for MVP screens. onCreate sets the subclass layout, notifies the push
 * agent, binds views with ButterKnife, installs a swipe gesture detector and reports a
 * page-navigation event. Page tracking stores the PageRecord passed under "intent_page_jump" as
 * previousPage and builds a new currentPage from getPageName(). Touch events go to the gesture
 * detector first, and a recognised right swipe finishes the activity. The showLoading overloads
 * and dismissLoading share one LoadingDialog that is created on first use, and all of them do
 * nothing once the activity is finishing.
 */
package com.dream.wedding.framework;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.MotionEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dream.wedding.base.BaseApplication;
import com.sherlcokaza.mvp.BaseProxyActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import unnamed.ActivityReleaser;
import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.DialogHelper;
import unnamed.EventReporter;
import unnamed.FinishChecker;
import unnamed.LoadingDialog;
import unnamed.PageRecord;
import unnamed.SwipeGestureListener;
import unnamed.SwipeListener;
import unnamed.ToolBox;

public abstract class BaseMvpActivity<V extends BaseView, P extends BasePresenter<V>>
        extends BaseProxyActivity<V, P> implements BaseView, SwipeListener {
    public LoadingDialog loadingDialog;
    /**
     * Lets code outside the activity ask whether it is still usable; the check returns false as
     * soon as finishing has begun.
     */
    public FinishChecker finishChecker = new FinishChecker() {
        @Override
        public boolean check() {
            return isActivityAlive();
        }
    };
    protected GestureDetector gestureDetector;
    protected PageRecord previousPage;
    protected PageRecord currentPage;
    private boolean gestureEnabled = true;

    private Unbinder unbinder;

    /**
     * The order matters: ButterKnife.bind looks up views in the layout that setContentView just
     * inflated, and initPageTracking needs the subclass's getPageName().
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        PushAgent.getInstance(this).onAppStart();
        unbinder = ButterKnife.bind(this);
        gestureDetector = new GestureDetector(this, new SwipeGestureListener(this));
        initPageTracking();
    }

    /**
     * Example: opened from a page named "A" with empty info maps, the event gets from-page "A" and
     * to-page getPageName(). Any info from the previous page is added before the current page's
     * info.
     */
    private void initPageTracking() {
        previousPage = (PageRecord) getIntent().getSerializableExtra("intent_page_jump");
        currentPage = new PageRecord();
        currentPage.pageName = getPageName();
        currentPage.createTime = String.valueOf(System.currentTimeMillis());
        EventReporter.StatEvent event = EventReporter.newEvent();
        if (previousPage != null
                && !ToolBox.isStringEmpty(previousPage.pageName)) {
            event.addFromPage(previousPage.pageName);
        }
        if (currentPage != null
                && !ToolBox.isStringEmpty(currentPage.pageName)) {
            event.addToPage(currentPage.pageName);
        }
        if (previousPage != null && !previousPage.infoMap.isEmpty()) {
            event.addInfo(previousPage.infoMap);
        }
        if (!currentPage.infoMap.isEmpty()) {
            event.addInfo(currentPage.infoMap);
        }
        // The event is sent even when neither page name is set, in which case it carries no page
        // names.
        event.onClick();
    }

    protected abstract String getPageName();

    protected abstract int getLayoutId();

    public PageRecord getProxy() {
        return currentPage;
    }

    public PageRecord getPreviousPage() {
        return previousPage;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        dismissLoading();
    }

    /**
     * ActivityReleaser runs before super.onDestroy(), and the remaining cleanup runs after it. The
     * unbinder is null-checked because binding happens only in onCreate.
     */
    @Override
    public void onDestroy() {
        ActivityReleaser.releaseContext((Context) this);
        ActivityReleaser.releaseActivity(this);
        ActivityReleaser.releaseAll();
        super.onDestroy();
        dismissLoading();
        BaseApplication.getInstance().removeActivity(this);
        DialogHelper.dismissLoading(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        UMShareAPI.get(this).release();
    }

    /**
     * After this call, dispatchTouchEvent skips the gesture detector, so swipes no longer finish
     * the activity.
     */
    protected void disableGestureDetect() {
        gestureEnabled = false;
    }

    @Override
    public void onSwipeRight() {
        finish();
    }

    /**
     * An event is swallowed only when the detector reports it handled and it is an ACTION_UP.
     * Every other event, including the down and move events of that same swipe, still goes through
     * normal dispatch. An exception thrown during dispatch is printed, and the event is reported
     * as unhandled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureEnabled) {
            if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    return true;
                }
            }
        }
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates the dialog once and reuses the same instance for later show and dismiss calls.
     */
    private LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        return loadingDialog;
    }

    /**
     * The second argument is fixed to false, and the flag is passed in the third position, which
     * the other overload names isCanceledOnTouchOutside.
     */
    public void showLoading(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        loadingDialog = getLoadingDialog();
        try {
            loadingDialog.showLoading("", false, cancelable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showLoading(String msg, boolean isCancelable,
                            boolean isCanceledOnTouchOutside) {
        if (isFinishing()) {
            return;
        }
        loadingDialog = getLoadingDialog();
        try {
            loadingDialog.showLoading(msg, isCancelable,
                    isCanceledOnTouchOutside);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if no dialog was ever created; an exception from dismiss is printed, not
     * thrown.
     */
    public void dismissLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isActivityAlive() {
        if (isFinishing()) {
            return false;
        }
        return true;
    }

    /**
     * Left swipes are ignored.
     */
    @Override
    public void onSwipeLeft() {

    }
}
