/*
 * Stand-in for Handmark Android-PullToRefresh's LoadingLayout: the header (or footer) that a
 * PullToRefreshBase shows while it is pulled. It shows a label for the pull state, a spinner while
 * refreshing and the last update time. Built in code, as this stand-in ships no resources.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LoadingLayout extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView label;
    private final TextView subLabel;
    private CharSequence pullLabel = "Pull to refresh";
    private CharSequence releaseLabel = "Release to refresh";
    private CharSequence refreshingLabel = "Loading...";

    public LoadingLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        progressBar = new ProgressBar(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = padding / 2;
        addView(progressBar, progressParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        label = new TextView(context);
        subLabel = new TextView(context);
        subLabel.setVisibility(View.GONE);
        texts.addView(label);
        texts.addView(subLabel);
        addView(texts);
        reset();
    }

    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    /** Shows when the list was last brought up to date. */
    public void setLastUpdatedMilliseconds(long time) {
        setLastUpdatedMilliseconds(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time)));
    }

    /** Shows the given last update text. */
    public void setLastUpdatedMilliseconds(String time) {
        subLabel.setText(time);
        subLabel.setVisibility(time == null || time.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** Pulled, but not yet far enough to refresh on release. */
    public void pullToRefresh() {
        progressBar.setVisibility(View.INVISIBLE);
        label.setText(pullLabel);
    }

    /** Pulled far enough: letting go refreshes. */
    public void releaseToRefresh() {
        progressBar.setVisibility(View.INVISIBLE);
        label.setText(releaseLabel);
    }

    public void refreshing() {
        progressBar.setVisibility(View.VISIBLE);
        label.setText(refreshingLabel);
    }

    public void reset() {
        progressBar.setVisibility(View.INVISIBLE);
        label.setText(pullLabel);
    }
}
