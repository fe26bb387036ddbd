/*
 * Wires PlaceCommentHolder's annotated fields to views found by id in the source view, and routes
 * clicks on the two see-more links to onViewClicked. The constructor does every lookup and fails
 * if a required view is missing or has the wrong type. unbind clears those fields and removes the
 * click listeners, so the holder no longer references the views.
 */
package com.dream.wedding.module.business.views.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;

public class PlaceCommentHolder_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which also marks the binding as cleared; a second unbind throws
     * IllegalStateException.
     */
    private PlaceCommentHolder target;

    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    private View seeMoreRightView;
    private View seeMoreBottomView;

    @UiThread
    public PlaceCommentHolder_ViewBinding(final PlaceCommentHolder target, View source) {
        this.target = target;

        View view;
        target.publicTitle = Utils.findRequiredViewAsType(source, R.id.public_title, "field 'publicTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.public_see_more_right, "field 'publicSeeMoreRight' and method 'onViewClicked'");
        target.publicSeeMoreRight = Utils.castView(view, R.id.public_see_more_right, "field 'publicSeeMoreRight'", TextView.class);
        seeMoreRightView = view;
        // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
        // quick double tap opens the list once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom' and method 'onViewClicked'");
        target.publicSeeMoreBottom = Utils.castView(view, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom'", TextView.class);
        seeMoreBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.atTag = Utils.findRequiredViewAsType(source, R.id.at_tag, "field 'atTag'", AutoLineLayout.class);
        target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_at, "field 'llTag'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaceCommentHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicTitle = null;
        target.publicSeeMoreRight = null;
        target.publicRecyclerView = null;
        target.publicSeeMoreBottom = null;
        target.atTag = null;
        target.llTag = null;

        // Listeners are removed before the references are dropped so the views stop calling into
        // the holder.
        seeMoreRightView.setOnClickListener(null);
        seeMoreRightView = null;
        seeMoreBottomView.setOnClickListener(null);
        seeMoreBottomView = null;
    }
}
