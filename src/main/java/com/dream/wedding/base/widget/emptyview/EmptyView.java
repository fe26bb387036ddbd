package com.dream.wedding.base.widget.emptyview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dream.wedding.R;

import unnamed.RetryListener;

/**
 * Stands in for a page's content while it loads, when it has nothing to show, or when loading
 * failed; the error states offer a retry. A bound content view is hidden in those states and
 * shown again by showContent, which also hides this view.
 */
public class EmptyView extends FrameLayout {

    private static final String DEFAULT_EMPTY_TIPS = "暂无内容";
    private static final String ERROR_TIPS = "加载失败了";
    private static final String RETRY_TEXT = "点击重试";

    private final ProgressBar progressBar;
    private final TextView tipsView;
    private final TextView retryView;
    private View contentView;
    private RetryListener retryListener;
    private String emptyTips = DEFAULT_EMPTY_TIPS;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        progressBar = new ProgressBar(context);
        box.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tipsView = new TextView(context);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tipsView.setTextColor(Color.parseColor("#999999"));
        tipsView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsParams.topMargin = gap;
        box.addView(tipsView, tipsParams);

        retryView = new TextView(context);
        retryView.setText(RETRY_TEXT);
        retryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        retryView.setTextColor(Color.parseColor("#333333"));
        retryView.setPadding(gap * 2, gap / 2, gap * 2, gap / 2);
        LinearLayout.LayoutParams retryParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        retryParams.topMargin = gap;
        box.addView(retryView, retryParams);
        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.retry();
                }
            }
        });

        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts out hidden, in the loading state: pages that never call showLoading/showContent
        // (they only bind the list and call showEmpty/showError) keep their content in view.
        show(true, null, false);
        setVisibility(GONE);
    }

    /**
     * The view this one stands in for: hidden in the loading, empty and error states.
     */
    public void bindView(View contentView) {
        this.contentView = contentView;
        if (contentView != null) {
            contentView.setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
    }

    public void setRetryDataListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * The text shown when there is nothing to show.
     */
    public void setNoDataTips(String tips) {
        emptyTips = tips;
        if (progressBar.getVisibility() != VISIBLE && retryView.getVisibility() != VISIBLE) {
            tipsView.setText(tips);
        }
    }

    public void showLoading() {
        show(true, null, false);
    }

    public void showEmpty() {
        show(false, emptyTips, false);
    }

    public void showError() {
        show(false, ERROR_TIPS, true);
    }

    public void showNoNetwork() {
        show(false, getResources().getString(R.string.mhl_no_network_tips), true);
    }

    /**
     * Hides this view and shows the bound content.
     */
    public void showContent() {
        setVisibility(GONE);
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
    }

    /**
     * Drops the bound content view and the retry listener, e.g. when the page is destroyed.
     */
    public void release() {
        contentView = null;
        retryListener = null;
    }

    private void show(boolean loading, String tips, boolean retry) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        tipsView.setVisibility(tips == null ? GONE : VISIBLE);
        tipsView.setText(tips);
        retryView.setVisibility(retry ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
    }
}
