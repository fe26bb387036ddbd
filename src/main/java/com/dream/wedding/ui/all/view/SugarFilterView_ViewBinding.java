/*
 * Connects SugarFilterView to its inflated layout. ButterKnife.bind in SugarFilterView.init
 * creates this with the view and its inflated root, which sets itemRecyclerView and routes both
 * the reset and confirm clicks to onViewClicked, where they are told apart by view id. unbind
 * reverses all of it and may run only once.
 */
package com.dream.wedding.ui.all.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class SugarFilterView_ViewBinding implements Unbinder {
    private SugarFilterView target;

    private View btnConfirmView;
    private View btnResetView;

    @UiThread
    public SugarFilterView_ViewBinding(SugarFilterView target) {
        this(target, target);
    }

    @UiThread
    public SugarFilterView_ViewBinding(final SugarFilterView target, View source) {
        this.target = target;

        View view;
        target.itemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recyclerView, "field 'itemRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onViewClicked'");
        btnResetView = view;
        // DebouncingOnClickListener ignores further clicks until the view re-enables after the
        // current one, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SugarFilterView target = this.target;
        // Nulling target first makes a second unbind throw here instead of clearing the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemRecyclerView = null;

        // Removing the listeners drops their references to target, so the buttons no longer hold
        // the view alive.
        btnResetView.setOnClickListener(null);
        btnResetView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
