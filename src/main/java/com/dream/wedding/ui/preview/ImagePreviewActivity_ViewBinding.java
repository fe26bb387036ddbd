/*
 * Binds the image-preview activity's views into fields of an ImagePreviewActivity with Butter
 * Knife's helpers. It does the same job as the browsing screen's binder but covers six views. Two
 * of them, the show-original text and the download icon, get debounced click listeners that
 * forward to onViewClicked(View). unbind nulls the six fields and removes both listeners, and it
 * throws if called twice.
 */
package com.dream.wedding.ui.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.viewpager.BounceBackViewPager;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
    private ImagePreviewActivity target;

    private View viewShowOrigin;
    private View viewDownloadImg;

    @UiThread
    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any id missing from source, or a view of the wrong class, makes construction throw
     * IllegalStateException before later fields are bound.
     */
    @UiThread
    public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", BounceBackViewPager.class);
        target.indicatorTv = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'indicatorTv'", TextView.class);
        target.imageLayout = Utils.findRequiredViewAsType(source, R.id.fm_image, "field 'imageLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_show_origin, "field 'showOriginTv' and method 'onViewClicked'");
        target.showOriginTv = Utils.castView(view, R.id.tv_show_origin, "field 'showOriginTv'", TextView.class);
        viewShowOrigin = view;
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
        // rootView is typed as plain View, so no cast check applies to it.
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagePreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.indicatorTv = null;
        target.imageLayout = null;
        target.showOriginTv = null;
        target.downloadImgIv = null;
        target.rootView = null;

        // Detaching the listeners drops their captured reference to the activity; these two fields
        // are never null here unless construction failed.
        viewShowOrigin.setOnClickListener(null);
        viewShowOrigin = null;
        viewDownloadImg.setOnClickListener(null);
        viewDownloadImg = null;
    }
}
