/*
 * Binds the four views of SellerDetailHomeCaseHolder from its layout. Clicks on the title, the
 * right link and the bottom link go to the holder's no-argument onViewClicked. Those three
 * clickable views are kept here so unbind can remove their listeners. unbind also nulls the
 * holder's fields, and a second call throws IllegalStateException.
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

public class SellerDetailHomeCaseHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. It is null after unbind, which blocks a second unbind.
     */
    private SellerDetailHomeCaseHolder target;

    /**
     * Kept only for detaching listeners in unbind. They are non-null between the constructor and
     * unbind.
     */
    private View publicSeeMoreRightView;
    private View publicSeeMoreBottomView;
    private View publicTitleView;

    @UiThread
    public SellerDetailHomeCaseHolder_ViewBinding(final SellerDetailHomeCaseHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if public_title is missing. castView then throws if the view is
        // not a TextView.
        view = Utils.findRequiredView(source, R.id.public_title, "field 'publicTitle' and method 'onViewClicked'");
        target.publicTitle = Utils.castView(view, R.id.public_title, "field 'publicTitle'", TextView.class);
        publicTitleView = view;
        // onViewClicked takes no view, so all three texts start the same action whichever one is
        // clicked.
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
        // The recycler view is stored with no listener, so unbind has no listener to remove for
        // it.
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
        // Read into a local first because the field is cleared before the holder's fields are
        // nulled.
        SellerDetailHomeCaseHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicTitle = null;
        target.publicSeeMoreRight = null;
        target.publicRecyclerView = null;
        target.publicSeeMoreBottom = null;

        // The listeners capture the holder, so removing them stops the views from keeping it
        // reachable.
        publicTitleView.setOnClickListener(null);
        publicTitleView = null;
        publicSeeMoreRightView.setOnClickListener(null);
        publicSeeMoreRightView = null;
        publicSeeMoreBottomView.setOnClickListener(null);
        publicSeeMoreBottomView = null;
    }
}
