/*
 * Connects the product-section holder's four view fields to the views of its item layout. Clicks
 * on the title and on both "see more" links are sent to onViewClicked. A missing or wrongly typed
 * view makes the lookup fail in the constructor. The three clickable views are kept so that
 * unbind, which may run only once, can remove their listeners after clearing the holder fields.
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

public class SellerDetailHomeProductHolder_ViewBinding implements Unbinder {
    private SellerDetailHomeProductHolder target;

    private View publicTitleView;
    private View publicSeeMoreRightView;
    private View publicSeeMoreBottomView;

    @UiThread
    public SellerDetailHomeProductHolder_ViewBinding(final SellerDetailHomeProductHolder target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the click method, so a failed lookup
        // reports which binding needed this id.
        view = Utils.findRequiredView(source, R.id.public_title, "field 'publicTitle' and method 'onViewClicked'");
        target.publicTitle = Utils.castView(view, R.id.public_title, "field 'publicTitle'", TextView.class);
        publicTitleView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so one double tap opens one product list.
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
        // This view is bound without a listener because it is not among the clickable ids.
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
        SellerDetailHomeProductHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind throw at the check above.
        this.target = null;

        target.publicTitle = null;
        target.publicSeeMoreRight = null;
        target.publicRecyclerView = null;
        target.publicSeeMoreBottom = null;

        // Detaching the listeners drops the views' references to the holder.
        publicTitleView.setOnClickListener(null);
        publicTitleView = null;
        publicSeeMoreRightView.setOnClickListener(null);
        publicSeeMoreRightView = null;
        publicSeeMoreBottomView.setOnClickListener(null);
        publicSeeMoreBottomView = null;
    }
}
