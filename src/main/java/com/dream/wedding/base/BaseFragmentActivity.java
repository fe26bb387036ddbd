package com.dream.wedding.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.HeaderEvent;

import unnamed.AvailabilityChecker;
import unnamed.EventReporter;
import unnamed.LoadingDialog;
import unnamed.PageRecord;
import unnamed.PermissionHelper;
import unnamed.PublishCommentDialog;
import unnamed.SwipeGestureListener;
import unnamed.SwipeListener;
import unnamed.ToolBox;

/**
 * Base of the app's screens. It sets the layout from getLayoutId and binds its views, keeps the
 * page-tracking records (the page this one was opened from and this page), offers a shared
 * loading dialog, finishes on a swipe to the right unless touch is disabled, and hands
 * permission and activity results to a registered callback.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity implements SwipeListener,
        PermissionHelper.PermissionCallback {

    /**
     * Gets the permission results of requests made by this activity.
     */
    public interface PermissionCallback {
        void onPermissionGranted(String permission);

        void onPermissionDenied(String permission);
    }

    /**
     * Gets every activity result this activity receives.
     */
    public interface ActivityResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public LoadingDialog loadingDialog;
    /**
     * The page this one was opened from: the "intent_page_jump" extra, or null.
     */
    public PageRecord previousPage;
    /**
     * This page; it is passed on as "intent_page_jump" to the pages opened from here.
     */
    public PageRecord currentPage;
    /**
     * Lets a ResponseCallback drop its result once this activity is finishing.
     */
    public AvailabilityChecker activityChecker = new AvailabilityChecker() {
        @Override
        public boolean isAvailable() {
            return !isFinishing();
        }
    };
    protected GestureDetector gestureDetector;
    private boolean touchEnabled = true;
    private Unbinder unbinder;
    private PermissionCallback permissionCallback;
    private ActivityResultCallback activityResultCallback;
    private PublishCommentDialog commentDialog;

    public abstract int getLayoutId();

    /**
     * The name this page is tracked under. By default it is the class name without "Activity"
     * and with a lower-case first letter, e.g. "sellerDetail" for SellerDetailActivity.
     */
    public String getPageName() {
        String name = getClass().getSimpleName();
        if (name.endsWith("Activity")) {
            name = name.substring(0, name.length() - "Activity".length());
        }
        return name.isEmpty() ? name : Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPageTracking();
        // The views are bound by the time onCreate returns to the subclass.
        setContentView(getLayoutId());
        initBaseView();
        gestureDetector = new GestureDetector(this, new SwipeGestureListener(this));
    }

    /**
     * Reads the page this one was opened from, makes the record of this page, and reports the
     * jump between the two.
     */
    private void initPageTracking() {
        previousPage = (PageRecord) getIntent().getSerializableExtra("intent_page_jump");
        currentPage = new PageRecord();
        currentPage.pageName = getPageName();
        currentPage.createTime = String.valueOf(System.currentTimeMillis());
        EventReporter.StatEvent event = EventReporter.newEvent();
        if (previousPage != null && !ToolBox.isStringEmpty(previousPage.pageName)) {
            event.addFromPage(previousPage.pageName);
        }
        if (!ToolBox.isStringEmpty(currentPage.pageName)) {
            event.addToPage(currentPage.pageName);
        }
        if (previousPage != null && !previousPage.infoMap.isEmpty()) {
            event.addInfo(previousPage.infoMap);
        }
        event.onClick();
    }

    /**
     * Binds the @BindView fields and @OnClick methods to the content view, replacing any
     * earlier binding.
     */
    public void initBaseView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this);
    }

    public PageRecord getCurrentPage() {
        return currentPage;
    }

    /**
     * The page event that requests made for this page carry: the shown object's id (-1 for
     * none), this page's name and the name of the page it was opened from.
     */
    public HeaderEvent createHeaderEvent(long id) {
        return new HeaderEvent(id, currentPage.pageName, previousPage == null ? null : previousPage.pageName);
    }

    /**
     * Turns the swipe-right-to-finish gesture on or off.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void disableTouch() {
        setTouchEnabled(false);
    }

    @Override
    public void onSwipeRight() {
        finish();
    }

    @Override
    public void onSwipeLeft() {
    }

    /**
     * Outcomes of a PermissionHelper that has this activity as its callback. Nothing happens by
     * default; a screen overrides the outcome it acts on.
     */
    @Override
    public void onPermissionGranted(String permission, int requestCode, boolean last) {
    }

    @Override
    public void onPermissionDenied(String permission, int requestCode, boolean last) {
    }

    /**
     * A swipe to the right finishes the activity; only the ACTION_UP of such a swipe is kept from
     * the views, so they still see a whole gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchEnabled && gestureDetector != null && gestureDetector.onTouchEvent(ev)
                && ev.getAction() == MotionEvent.ACTION_UP) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        return loadingDialog;
    }

    public void showLoading(boolean cancelable) {
        showLoading("", false, cancelable);
    }

    /**
     * Shows the loading dialog; cancelable decides whether back and a touch outside close it.
     * Nothing is shown once the activity is finishing.
     */
    public void showLoading(String msg, boolean isCancelable, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        getLoadingDialog().showLoading(msg, isCancelable, cancelable);
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Opens the comment box as a reply to the comment on the object targetId; sourceType is the
     * object's category.
     */
    public void showComment(Comment comment, long targetId, int sourceType) {
        if (commentDialog == null) {
            commentDialog = new PublishCommentDialog(this);
        }
        commentDialog.showReply(targetId, comment, sourceType);
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    public void setActivityResultCallback(ActivityResultCallback activityResultCallback) {
        this.activityResultCallback = activityResultCallback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallback == null) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                permissionCallback.onPermissionGranted(permissions[i]);
            } else {
                permissionCallback.onPermissionDenied(permissions[i]);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultCallback != null) {
            activityResultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        dismissLoading();
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
