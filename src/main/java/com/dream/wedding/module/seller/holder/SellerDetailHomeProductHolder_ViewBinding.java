/*
 * Binds the views of a SellerDetailHomeProductHolder. The constructor looks up a title, a recycler
 * view and two "see more" text views in the source view and stores them in the holder's fields. It
 * also wires both see-more views to the holder's onViewClicked through debounced click listeners.
 * unbind reverses this and may run only once.
 */
package com.dream.wedding.module.seller.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class SellerDetailHomeProductHolder_ViewBinding implements Unbinder {
    private SellerDetailHomeProductHolder target;

    /**
     * The clickable views are kept here, apart from the holder's fields, so unbind can still
     * detach their listeners after it has nulled those fields.
     */
    private View viewSeeMoreRight;
    private View viewSeeMoreBottom;

    @UiThread
    public SellerDetailHomeProductHolder_ViewBinding(final SellerDetailHomeProductHolder target, View source) {
        this.target = target;

        View view;
        target.publicTitle = Utils.findRequiredViewAsType(source, R.id.public_title, "field 'publicTitle'", TextView.class);
        // findRequiredView throws if the id is absent from the source, and the description string
        // is used in that error. castView then checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.public_see_more_right, "field 'publicSeeMoreRight' and method 'onViewClicked'");
        target.publicSeeMoreRight = Utils.castView(view, R.id.public_see_more_right, "field 'publicSeeMoreRight'", TextView.class);
        viewSeeMoreRight = view;
        // Both see-more views call the same no-argument onViewClicked, so the holder cannot tell
        // which one was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom' and method 'onViewClicked'");
        target.publicSeeMoreBottom = Utils.castView(view, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom'", TextView.class);
        viewSeeMoreBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SellerDetailHomeProductHolder target = this.target;
        // target doubles as the "still bound" flag, so a second unbind fails here instead of
        // touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicTitle = null;
        target.publicSeeMoreRight = null;
        target.publicRecyclerView = null;
        target.publicSeeMoreBottom = null;

        viewSeeMoreRight.setOnClickListener(null);
        viewSeeMoreRight = null;
        viewSeeMoreBottom.setOnClickListener(null);
        viewSeeMoreBottom = null;
    }
}
