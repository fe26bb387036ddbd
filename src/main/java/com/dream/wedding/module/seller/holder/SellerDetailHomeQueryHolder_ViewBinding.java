/*
 * Wires the three clickable areas of a SellerDetailHomeQueryHolder to its onViewClicked(View)
 * through debounced listeners. It stores no views in the holder, only its own references, so
 * unbind can detach the listeners.
 */
package com.dream.wedding.module.seller.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class SellerDetailHomeQueryHolder_ViewBinding implements Unbinder {
    private SellerDetailHomeQueryHolder target;

    private View viewCalendar;
    private View viewScheme;
    private View viewService;

    @UiThread
    public SellerDetailHomeQueryHolder_ViewBinding(final SellerDetailHomeQueryHolder target, View source) {
        this.target = target;

        View view;
        // The description names only the method, because the holder has no field for this view;
        // the lookup still throws if the id is missing.
        view = Utils.findRequiredView(source, R.id.query_calendar_layout, "method 'onViewClicked'");
        viewCalendar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed on, so the holder's switch on its id picks the action.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.query_scheme_layout, "method 'onViewClicked'");
        viewScheme = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.query_service_layout, "method 'onViewClicked'");
        viewService = view;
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
        // A second unbind throws. There are no holder fields to clear, only the listeners below.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewCalendar.setOnClickListener(null);
        viewCalendar = null;
        viewScheme.setOnClickListener(null);
        viewScheme = null;
        viewService.setOnClickListener(null);
        viewService = null;
    }
}
