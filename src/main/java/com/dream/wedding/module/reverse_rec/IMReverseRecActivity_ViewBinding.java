/*
 * Butter Knife binding for IMReverseRecActivity: it looks up the title view and the recycler view
 * by id under a root view and assigns them to the activity's fields. unbind clears those fields
 * and works once per binding.
 */
package com.dream.wedding.module.reverse_rec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class IMReverseRecActivity_ViewBinding implements Unbinder {
    private IMReverseRecActivity target;

    @UiThread
    public IMReverseRecActivity_ViewBinding(IMReverseRecActivity target) {
        // Binds against the window's decor view, so the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IMReverseRecActivity_ViewBinding(IMReverseRecActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type,
        // naming the field in the message.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.recRecyclerView = Utils.findRequiredViewAsType(source, R.id.rec_recyclerView, "field 'recRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IMReverseRecActivity target = this.target;
        // A second unbind throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.recRecyclerView = null;
    }
}
