/*
 * Binds the views of the image-browsing activity's layout into fields of a BrowseImageActivity,
 * and later releases them, using Butter Knife's helpers. The constructor looks up fifteen views by
 * id under one root view. It stores each one in a field of the target and gives seven of them a
 * click listener that forwards to the target's single onViewClicked(View). The listened views are
 * also kept here so that unbind can detach their listeners. unbind is meant to be called once; it
 * nulls every bound field and removes every listener.
 */
package com.dream.wedding.ui.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.viewpager.BounceBackViewPager;

public class BrowseImageActivity_ViewBinding implements Unbinder {
    private BrowseImageActivity target;

    /**
     * Raw references to the seven views that get a click listener, kept only so unbind can remove
     * those listeners.
     */
    private View viewShowOrigin;
    private View viewDownloadImg;
    private View viewComment;
    private View viewAppraise;
    private View viewCollect;
    private View viewTitleLayout;
    private View viewUnfold;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * window; the layout must already be set, or the first required lookup throws.
     */
    @UiThread
    public BrowseImageActivity_ViewBinding(BrowseImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrowseImageActivity_ViewBinding(final BrowseImageActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view, since each of those needs both a typed
        // field on the target and a raw View kept here.
        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the field in the message,
        // when the id is absent or the view has the wrong class, so a layout change that breaks a
        // binding fails here rather than later.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BounceBackViewPager.class);
        target.indicatorTv = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'indicatorTv'", TextView.class);
        target.imageLayout = Utils.findRequiredViewAsType(source, R.id.fm_image, "field 'imageLayout'", FrameLayout.class);
        // Clickable views are fetched untyped first and then cast, because the plain View is also
        // stored for listener removal; the description string names both the field and the handler
        // for the error message.
        view = Utils.findRequiredView(source, R.id.tv_show_origin, "field 'showOriginTv' and method 'onViewClicked'");
        target.showOriginTv = Utils.castView(view, R.id.tv_show_origin, "field 'showOriginTv'", TextView.class);
        viewShowOrigin = view;
        // The debouncing listener ignores a click that follows another debounced click before the
        // main thread re-enables them, and the anonymous class captures the final target, which is
        // why unbind must clear it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_download, "field 'downloadImgIv' and method 'onViewClicked'");
        target.downloadImgIv = Utils.castView(view, R.id.img_download, "field 'downloadImgIv'", ImageView.class);
        viewDownloadImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a plain View with no cast, so any view class with this id is accepted.
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.autoLayout = Utils.findRequiredViewAsType(source, R.id.auto_layout, "field 'autoLayout'", AutoLineLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FontSsTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
        target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", FontSsTextView.class);
        viewComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_appraise, "field 'tvAppraise' and method 'onViewClicked'");
        target.tvAppraise = Utils.castView(view, R.id.tv_appraise, "field 'tvAppraise'", FontSsTextView.class);
        viewAppraise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
        target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", FontSsTextView.class);
        viewCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title container itself is clickable and goes to the same handler; onViewClicked gets
        // the clicked view, so one method serves all seven.
        view = Utils.findRequiredView(source, R.id.ll_title_layout, "field 'llTitleLayout' and method 'onViewClicked'");
        target.llTitleLayout = Utils.castView(view, R.id.ll_title_layout, "field 'llTitleLayout'", LinearLayout.class);
        viewTitleLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvSeller = Utils.findRequiredViewAsType(source, R.id.rv_seller, "field 'rvSeller'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_unfold, "field 'ivUnfold' and method 'onViewClicked'");
        target.ivUnfold = Utils.castView(view, R.id.iv_unfold, "field 'ivUnfold'", ImageView.class);
        viewUnfold = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llSeller = Utils.findRequiredViewAsType(source, R.id.ll_seller, "field 'llSeller'", LinearLayout.class);
    }

    /**
     * Releases the bindings; a second call throws because target is already null, so callers must
     * invoke it exactly once, usually when the activity is destroyed.
     */
    @Override
    @CallSuper
    public void unbind() {
        BrowseImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a repeat call hits the check above instead of nulling
        // fields twice.
        this.target = null;

        target.viewPager = null;
        target.indicatorTv = null;
        target.imageLayout = null;
        target.showOriginTv = null;
        target.downloadImgIv = null;
        target.rootView = null;
        target.autoLayout = null;
        target.tvTitle = null;
        target.tvComment = null;
        target.tvAppraise = null;
        target.tvCollect = null;
        target.llTitleLayout = null;
        target.rvSeller = null;
        target.ivUnfold = null;
        target.llSeller = null;

        // Each listener holds the activity through its captured target, so removing it keeps the
        // views from holding on to a finished activity.
        viewShowOrigin.setOnClickListener(null);
        viewShowOrigin = null;
        viewDownloadImg.setOnClickListener(null);
        viewDownloadImg = null;
        viewComment.setOnClickListener(null);
        viewComment = null;
        viewAppraise.setOnClickListener(null);
        viewAppraise = null;
        viewCollect.setOnClickListener(null);
        viewCollect = null;
        viewTitleLayout.setOnClickListener(null);
        viewTitleLayout = null;
        viewUnfold.setOnClickListener(null);
        viewUnfold = null;
    }
}
