/*
 * Butter Knife binding for PlaceCaseHolder. The constructor looks up the four views by id and
 * writes them into the holder's fields. It also attaches debounced click listeners to the title
 * and both labels, and each listener calls onViewClicked. unbind reverses this by clearing the
 * fields and listeners, and it may run only once.
 */
package com.dream.wedding.module.business.views.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class PlaceCaseHolder_ViewBinding implements Unbinder {
    private PlaceCaseHolder target;

    /**
     * The three clickable views are kept so unbind can remove their listeners after the holder's
     * fields are cleared.
     */
    private View titleView;
    private View seeMoreRightView;
    private View seeMoreBottomView;

    @UiThread
    public PlaceCaseHolder_ViewBinding(final PlaceCaseHolder target, View source) {
        this.target = target;

        View view;

        // findRequiredView fails with the given description if the id is absent from the source
        // layout, and castView fails if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.public_title, "field 'publicTitle' and method 'onViewClicked'");
        target.publicTitle = Utils.castView(view, R.id.public_title, "field 'publicTitle'", TextView.class);
        titleView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has run once
        // after an accepted click, so a quick double tap starts the case list once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.public_see_more_right, "field 'publicSeeMoreRight' and method 'onViewClicked'");
        target.publicSeeMoreRight = Utils.castView(view, R.id.public_see_more_right, "field 'publicSeeMoreRight'", TextView.class);
        seeMoreRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom' and method 'onViewClicked'");
        target.publicSeeMoreBottom = Utils.castView(view, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom'", TextView.class);
        seeMoreBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaceCaseHolder target = this.target;
        // target is cleared on the first call, so a second call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicTitle = null;
        target.publicSeeMoreRight = null;
        target.publicRecyclerView = null;
        target.publicSeeMoreBottom = null;

        titleView.setOnClickListener(null);
        titleView = null;
        seeMoreRightView.setOnClickListener(null);
        seeMoreRightView = null;
        seeMoreBottomView.setOnClickListener(null);
        seeMoreBottomView = null;
    }
}
