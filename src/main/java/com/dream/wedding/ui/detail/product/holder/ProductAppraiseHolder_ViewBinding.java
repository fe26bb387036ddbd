/*
 * Connects a ProductAppraiseHolder's view fields to child views of a source view and later
 * releases them, using ButterKnife's Unbinder contract. The constructor fills each field by
 * resource id. unbind() nulls all of them. Each binding can be unbound only once, because a second
 * call finds target already null and throws.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.io.emojicon.EmojiconTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ProductAppraiseHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields this binding fills. It stays set until unbind(), and null afterwards
     * marks the bindings as cleared.
     */
    private ProductAppraiseHolder target;

    /**
     * Each lookup throws if the id is missing from source or the view there has another type. The
     * exception message names the field, so the inflated layout must contain all ten ids with
     * matching view classes.
     */
    @UiThread
    public ProductAppraiseHolder_ViewBinding(ProductAppraiseHolder target, View source) {
        this.target = target;

        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlow, "field 'tagFlowLayout'", TagFlowLayout.class);
        target.headerImg = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'headerImg'", CircleImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nickname_view, "field 'nameTv'", FeedNameView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EmojiconTextView.class);
        target.imageWrapper = Utils.findRequiredViewAsType(source, R.id.image_wrapper, "field 'imageWrapper'", ImageWrapper.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        target.countLayout = Utils.findRequiredViewAsType(source, R.id.count_layout, "field 'countLayout'", LinearLayout.class);
        target.showCountTv = Utils.findRequiredViewAsType(source, R.id.show_count_tv, "field 'showCountTv'", FontSsTextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The holder is copied into a local and the field is nulled before the views are cleared,
        // so any later unbind() call fails at the null check.
        ProductAppraiseHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the references stops the holder from keeping the view tree reachable through
        // these fields; the holder object itself is left in place.
        target.tagFlowLayout = null;
        target.headerImg = null;
        target.nameTv = null;
        target.tvContent = null;
        target.imageWrapper = null;
        target.contentLayout = null;
        target.countLayout = null;
        target.showCountTv = null;
        target.emptyView = null;
        target.headerLayout = null;
    }
}
