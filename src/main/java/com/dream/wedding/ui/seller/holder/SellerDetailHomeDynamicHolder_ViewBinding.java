/*
 * Connects the dynamic-section holder's four view fields to the views in its item layout. Clicks
 * on the title and on both "see more" links go to the holder's onViewClicked. The constructor
 * looks up each view by id, which fails at once if a view is missing or has the wrong type. It
 * keeps the three clickable views so that unbind can detach their listeners. unbind clears the
 * holder fields and the listeners, and it may run only once.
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

public class SellerDetailHomeDynamicHolder_ViewBinding implements Unbinder {
    private SellerDetailHomeDynamicHolder target;

    private View publicTitleView;
    private View publicSeeMoreRightView;
    private View publicSeeMoreBottomView;

    @UiThread
    public SellerDetailHomeDynamicHolder_ViewBinding(final SellerDetailHomeDynamicHolder target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the method, so a failed lookup reports
        // which binding needed this id.
        view = Utils.findRequiredView(source, R.id.public_title, "field 'publicTitle' and method 'onViewClicked'");
        target.publicTitle = Utils.castView(view, R.id.public_title, "field 'publicTitle'", TextView.class);
        publicTitleView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
        // one has been handled, so a double tap starts the screen once.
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
        // The recycler view takes no click listener, so it is found and cast in a single step.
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
        SellerDetailHomeDynamicHolder target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicTitle = null;
        target.publicSeeMoreRight = null;
        target.publicRecyclerView = null;
        target.publicSeeMoreBottom = null;

        // Removing the listeners means the views no longer hold the holder through their
        // callbacks.
        publicTitleView.setOnClickListener(null);
        publicTitleView = null;
        publicSeeMoreRightView.setOnClickListener(null);
        publicSeeMoreRightView = null;
        publicSeeMoreBottomView.setOnClickListener(null);
        publicSeeMoreBottomView = null;
    }
}
