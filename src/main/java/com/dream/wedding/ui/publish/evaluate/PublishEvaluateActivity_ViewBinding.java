/*
 * Binding helper that assigns the activity's four view fields from layout ids and sets them back
 * to null on unbind.
 */
package com.dream.wedding.ui.publish.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.base.widget.TitleView;
import com.io.emojicon.EmojiconEditText;

public class PublishEvaluateActivity_ViewBinding implements Unbinder {
    private PublishEvaluateActivity target;

    @UiThread
    public PublishEvaluateActivity_ViewBinding(PublishEvaluateActivity target) {
        // Uses the window's decor view as the root for finding the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishEvaluateActivity_ViewBinding(PublishEvaluateActivity target, View source) {
        this.target = target;

        // Butter Knife's required lookup fails with an exception naming the field if the id is
        // missing or the type does not match.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.appraiseStar = Utils.findRequiredViewAsType(source, R.id.appraise_star, "field 'appraiseStar'", RatingBar.class);
        target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'imageRecycler'", RecyclerView.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EmojiconEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishEvaluateActivity target = this.target;
        // A second unbind throws, since target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds the views.
        target.titleView = null;
        target.appraiseStar = null;
        target.imageRecycler = null;
        target.etInput = null;
    }
}
