/*
 * Sets RecTopicHolder's title, see-more and list fields from views in the source view, and nulls
 * them on unbind. A missing id or a view of the wrong type throws during binding. No click
 * listener is attached here.
 */
package com.dream.wedding.ui.candy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class RecTopicHolder_ViewBinding implements Unbinder {
    private RecTopicHolder target;

    @UiThread
    public RecTopicHolder_ViewBinding(RecTopicHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSeeMore = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field 'tvSeeMore'", TextView.class);
        target.adRecyclerView = Utils.findRequiredViewAsType(source, R.id.ad_recycler_view, "field 'adRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecTopicHolder target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The holder's fields are nulled so it no longer points at the views once bindings are
        // released.
        target.tvTitle = null;
        target.tvSeeMore = null;
        target.adRecyclerView = null;
    }
}
