/*
 * Butter Knife binding for ReverseRecActivity: it looks up the two buttons, the two text views and
 * the seller list by id. Both buttons get a click listener that forwards to onViewClicked, which
 * tells them apart by id. unbind nulls every field, removes the two listeners, and works once per
 * binding.
 */
package com.dream.wedding.module.reverse_rec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class ReverseRecActivity_ViewBinding implements Unbinder {
    private ReverseRecActivity target;

    /**
     * Button views are kept separately so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View confirmBtnView;
    private View cancelBtnView;

    @UiThread
    public ReverseRecActivity_ViewBinding(ReverseRecActivity target) {
        // Binds against the window's decor view, so the layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReverseRecActivity_ViewBinding(final ReverseRecActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is missing; castView then checks
        // the view is a Button.
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'sureBtn' and method 'onViewClicked'");
        target.sureBtn = Utils.castView(view, R.id.confirm_btn, "field 'sureBtn'", Button.class);
        confirmBtnView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap cannot send the confirmation twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'refuseBtn' and method 'onViewClicked'");
        target.refuseBtn = Utils.castView(view, R.id.cancel_btn, "field 'refuseBtn'", Button.class);
        cancelBtnView = view;
        // Cancel goes through the same debounced listener and the same onViewClicked handler as
        // confirm.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
        target.sellerRecyclerView = Utils.findRequiredViewAsType(source, R.id.seller_rv, "field 'sellerRecyclerView'", RecyclerView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReverseRecActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sureBtn = null;
        target.refuseBtn = null;
        target.descTv = null;
        target.sellerRecyclerView = null;
        target.titleTv = null;

        // Removing the listeners drops the anonymous objects that hold a reference to target.
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
    }
}
