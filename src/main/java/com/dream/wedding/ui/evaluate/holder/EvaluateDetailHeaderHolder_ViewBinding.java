/*
 * Butter Knife binder that fills the header holder's four view fields from the source view when it
 * is constructed, and sets them back to null on unbind.
 */
package com.dream.wedding.ui.evaluate.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.RatingBar;
import com.io.emojicon.EmojiconTextView;

public class EvaluateDetailHeaderHolder_ViewBinding implements Unbinder {
    private EvaluateDetailHeaderHolder target;

    @UiThread
    public EvaluateDetailHeaderHolder_ViewBinding(EvaluateDetailHeaderHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name appears in that error.
        target.headerImg = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'headerImg'", CircleImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nickname_view, "field 'nameTv'", FeedNameView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_star, "field 'ratingBar'", RatingBar.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EmojiconTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateDetailHeaderHolder target = this.target;
        // Bindings can be cleared only once; a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are nulled, so this binder no longer refers to
        // the holder.
        this.target = null;

        target.headerImg = null;
        target.nameTv = null;
        target.ratingBar = null;
        target.tvContent = null;
    }
}
