/*
 * Connects SellerDetailHomeCooperateHolder to its layout with Butter Knife. The constructor finds
 * four views by id in source, checks their types and stores them in the holder's fields. It sends
 * taps on the title and on both see-more views to the same onViewClicked. unbind clears the
 * fields, detaches those three listeners, and throws if it is run a second time.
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

public class SellerDetailHomeCooperateHolder_ViewBinding implements Unbinder {
    private SellerDetailHomeCooperateHolder target;

    /**
     * The three clickable views are kept here so unbind can detach their listeners after the
     * holder's fields are nulled.
     */
    private View viewTitle;
    private View viewSeeMoreRight;
    private View viewSeeMoreBottom;

    @UiThread
    public SellerDetailHomeCooperateHolder_ViewBinding(final SellerDetailHomeCooperateHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, so all four ids must exist in the item
        // layout.
        view = Utils.findRequiredView(source, R.id.public_title, "field 'publicTitle' and method 'onViewClicked'");
        target.publicTitle = Utils.castView(view, R.id.public_title, "field 'publicTitle'", TextView.class);
        viewTitle = view;
        // The debouncing listener ignores a tap that arrives while an earlier one is still
        // pending, so quick repeated taps open the list once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.public_see_more_right, "field 'publicSeeMoreRight' and method 'onViewClicked'");
        target.publicSeeMoreRight = Utils.castView(view, R.id.public_see_more_right, "field 'publicSeeMoreRight'", TextView.class);
        viewSeeMoreRight = view;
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

    @Override
    @CallSuper
    public void unbind() {
        SellerDetailHomeCooperateHolder target = this.target;
        // target is nulled right after this check, so any repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicTitle = null;
        target.publicSeeMoreRight = null;
        target.publicRecyclerView = null;
        target.publicSeeMoreBottom = null;

        // Each stored view loses its listener here, so later taps can no longer reach the unbound
        // holder.
        viewTitle.setOnClickListener(null);
        viewTitle = null;
        viewSeeMoreRight.setOnClickListener(null);
        viewSeeMoreRight = null;
        viewSeeMoreBottom.setOnClickListener(null);
        viewSeeMoreBottom = null;
    }
}
