/*
 * Connects SellerDetailHomeCommentHolder to its layout with Butter Knife. The constructor looks up
 * six views by id in source, checks their types and stores them in the holder's fields, and it
 * routes taps on the two see-more views to onViewClicked. unbind reverses this by clearing the
 * fields and the click listeners, and it may run only once per binding.
 */
package com.dream.wedding.ui.seller.holder;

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

public class SellerDetailHomeCommentHolder_ViewBinding implements Unbinder {
    private SellerDetailHomeCommentHolder target;

    /**
     * Kept only so unbind can remove the listeners these two views received in the constructor.
     */
    private View viewSeeMoreRight;
    private View viewSeeMoreBottom;

    @UiThread
    public SellerDetailHomeCommentHolder_ViewBinding(final SellerDetailHomeCommentHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, so a
        // layout that lacks any of these ids fails at construction.
        target.publicTitle = Utils.findRequiredViewAsType(source, R.id.public_title, "field 'publicTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.public_see_more_right, "field 'publicSeeMoreRight' and method 'onViewClicked'");
        target.publicSeeMoreRight = Utils.castView(view, R.id.public_see_more_right, "field 'publicSeeMoreRight'", TextView.class);
        viewSeeMoreRight = view;
        // Butter Knife's debouncing listener drops a tap that arrives while an earlier one is
        // still pending, so a quick double tap opens the list once.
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
        target.atTag = Utils.findRequiredViewAsType(source, R.id.at_tag, "field 'atTag'", AutoLineLayout.class);
        target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_at, "field 'llTag'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SellerDetailHomeCommentHolder target = this.target;
        // target is nulled right after this check, so any repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.publicTitle = null;
        target.publicSeeMoreRight = null;
        target.publicRecyclerView = null;
        target.publicSeeMoreBottom = null;
        target.atTag = null;
        target.llTag = null;

        // Listeners are removed through the stored views, because the holder's own fields have
        // just been cleared.
        viewSeeMoreRight.setOnClickListener(null);
        viewSeeMoreRight = null;
        viewSeeMoreBottom.setOnClickListener(null);
        viewSeeMoreBottom = null;
    }
}
