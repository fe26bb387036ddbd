/*
 * Binds the four views of SellerDetailHomeComboHolder from its layout. Clicks on the title, the
 * right link and the bottom link are sent to the holder's no-argument onViewClicked. The three
 * clickable views are kept here so unbind can remove their listeners. unbind then nulls the
 * holder's fields, and it throws IllegalStateException if called a second time.
 */
package com.dream.wedding.ui.seller.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class SellerDetailHomeComboHolder_ViewBinding implements Unbinder {
    /**
     * The bound holder. unbind sets it to null, which makes any later unbind throw.
     */
    private SellerDetailHomeComboHolder target;

    /**
     * These views are kept only so unbind can detach their listeners.
     */
    private View publicSeeMoreRightView;
    private View publicSeeMoreBottomView;
    private View publicTitleView;

    @UiThread
    public SellerDetailHomeComboHolder_ViewBinding(final SellerDetailHomeComboHolder target, View source) {
        this.target = target;

        View view;
        // Throws if public_title is absent or is not a TextView. The description string goes into
        // that error.
        view = Utils.findRequiredView(source, R.id.public_title, "field 'publicTitle' and method 'onViewClicked'");
        target.publicTitle = Utils.castView(view, R.id.public_title, "field 'publicTitle'", TextView.class);
        publicTitleView = view;
        // onViewClicked has no view parameter, so every one of the three clickable texts opens the
        // same screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.public_see_more_right, "field 'publicSeeMoreRight' and method 'onViewClicked'");
        target.publicSeeMoreRight = Utils.castView(view, R.id.public_see_more_right, "field 'publicSeeMoreRight'", TextView.class);
        publicSeeMoreRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Only stored; the recycler view gets no click listener.
        target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom' and method 'onViewClicked'");
        target.publicSeeMoreBottom = Utils.castView(view, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom'", TextView.class);
        publicSeeMoreBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the holder reachable while its fields are nulled after the field is
        // cleared.
        SellerDetailHomeComboHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicTitle = null;
        target.publicSeeMoreRight = null;
        target.publicRecyclerView = null;
        target.publicSeeMoreBottom = null;

        // Removing each listener drops its captured reference to the holder before the view
        // reference is released.
        publicTitleView.setOnClickListener(null);
        publicTitleView = null;
        publicSeeMoreRightView.setOnClickListener(null);
        publicSeeMoreRightView = null;
        publicSeeMoreBottomView.setOnClickListener(null);
        publicSeeMoreBottomView = null;
    }
}
