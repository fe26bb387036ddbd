/*
 * Binds a ChannelSellerFilterView's fields to views found under a source view by resource id,
 * using Butter Knife's Utils lookups, which throw when a required view is missing. It also routes
 * clicks on the reset and confirm buttons to the target's onViewClicked. The constructor fills the
 * fields and keeps the two clickable views. unbind clears all of them, and a second unbind on the
 * same binding throws.
 */
package com.dream.wedding.ui.candy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

public class ChannelSellerFilterView_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; once it is null, the binding counts as cleared and any further
     * unbind call throws.
     */
    private ChannelSellerFilterView target;

    /**
     * Kept apart from the target's field because unbind nulls that field before it detaches the
     * listener, and this reference is still needed then.
     */
    private View btnResetView;
    private View btnConfirmView;

    @UiThread
    public ChannelSellerFilterView_ViewBinding(ChannelSellerFilterView target) {
        // Searches the target's own hierarchy, so the ids must be inside the filter view itself.
        this(target, target);
    }

    @UiThread
    public ChannelSellerFilterView_ViewBinding(final ChannelSellerFilterView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
        target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", FontSsTextView.class);
        btnResetView = view;
        // The debouncing listener suppresses clicks that come in quick succession, so a rapid
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", FontSsTextView.class);
        btnConfirmView = view;
        // Both buttons share one handler, so onViewClicked has to tell them apart from the view it
        // receives, for example by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.priceRecycler = Utils.findRequiredViewAsType(source, R.id.price_recycler, "field 'priceRecycler'", RecyclerView.class);
        target.topicRecycler = Utils.findRequiredViewAsType(source, R.id.topic_recycler, "field 'topicRecycler'", RecyclerView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.feartureTv = Utils.findRequiredViewAsType(source, R.id.featrue_tv, "field 'feartureTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelSellerFilterView target = this.target;
        // Reading the field into a local and nulling it first means a repeated call fails here
        // before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnReset = null;
        target.btnConfirm = null;
        target.priceRecycler = null;
        target.topicRecycler = null;
        target.priceTv = null;
        target.feartureTv = null;

        btnResetView.setOnClickListener(null);
        btnResetView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
