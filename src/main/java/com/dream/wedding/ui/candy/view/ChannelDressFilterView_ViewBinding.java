/*
 * Binds ChannelDressFilterView's reset and confirm buttons and five other views, found under a
 * source view, to its fields. Clicks on both buttons go through debounced listeners to
 * onViewClicked. unbind nulls those fields and detaches both listeners, and calling it a second
 * time throws IllegalStateException.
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

public class ChannelDressFilterView_ViewBinding implements Unbinder {
    private ChannelDressFilterView target;

    private View btnResetView;
    private View btnConfirmView;

    @UiThread
    public ChannelDressFilterView_ViewBinding(final ChannelDressFilterView target) {
        // The view inflates its layout into itself, so the target doubles as the root to search.
        this(target, target);
    }

    @UiThread
    public ChannelDressFilterView_ViewBinding(final ChannelDressFilterView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the text names the field and method
        // for that error.
        view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
        target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", FontSsTextView.class);
        // Kept so unbind can detach the listener later.
        btnResetView = view;
        // DebouncingOnClickListener drops taps that arrive before the pending one has finished
        // being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", FontSsTextView.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.priceRecycler = Utils.findRequiredViewAsType(source, R.id.price_recycler, "field 'priceRecycler'", RecyclerView.class);
        target.topicRecycler = Utils.findRequiredViewAsType(source, R.id.topic_recycler, "field 'topicRecycler'", RecyclerView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.priceTypeTv = Utils.findRequiredViewAsType(source, R.id.price_type_tv, "field 'priceTypeTv'", FontSsTextView.class);
        target.priceTypeRecycler = Utils.findRequiredViewAsType(source, R.id.price_type_recycler, "field 'priceTypeRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelDressFilterView target = this.target;
        // target doubles as a flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnReset = null;
        target.btnConfirm = null;
        target.priceRecycler = null;
        target.topicRecycler = null;
        target.priceTv = null;
        target.priceTypeTv = null;
        target.priceTypeRecycler = null;

        btnResetView.setOnClickListener(null);
        btnResetView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
