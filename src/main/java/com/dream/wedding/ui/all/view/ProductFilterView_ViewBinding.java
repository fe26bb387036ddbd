/*
 * Binds ProductFilterView's annotated fields to views found under the given root, and routes reset
 * and confirm clicks to onViewClicked through debouncing listeners. The one-argument constructor
 * uses the view itself as root, which matches ButterKnife.bind(this, this) in init. unbind works
 * only once: it nulls every bound field and detaches both click listeners, and a second call
 * throws.
 */
package com.dream.wedding.ui.all.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

public class ProductFilterView_ViewBinding implements Unbinder
{
    @UiThread
    public ProductFilterView_ViewBinding(ProductFilterView target) {
        this(target, target);
    }

    @UiThread
    public ProductFilterView_ViewBinding(final ProductFilterView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing from the layout or has the wrong
        // type, and the quoted text names the field in the error.
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", FontSsTextView.class);
        target.priceRecycler = Utils.findRequiredViewAsType(source, R.id.price_recycler, "field 'priceRecycler'", RecyclerView.class);
        target.topicRecycler = Utils.findRequiredViewAsType(source, R.id.topic_recycler, "field 'topicRecycler'", RecyclerView.class);
        target.scrollRoot = Utils.findRequiredViewAsType(source, R.id.scroll_root, "field 'scrollRoot'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
        target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", FontSsTextView.class);
        // The button is also kept here, so unbind can still detach its listener after the target's
        // fields are nulled.
        viewBtnReset = view;
        // The debouncing listener drops rapid repeat taps so onViewClicked is not run twice for
        // one burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", FontSsTextView.class);
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.priceTypeTv = Utils.findRequiredViewAsType(source, R.id.price_type_tv, "field 'priceTypeTv'", FontSsTextView.class);
        target.topicTv = Utils.findRequiredViewAsType(source, R.id.topic_tv, "field 'topicTv'", FontSsTextView.class);
        target.priceTypeRecycler = Utils.findRequiredViewAsType(source, R.id.price_type_recycler, "field 'priceTypeRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and then cleared, so a repeat call reaches the exception
        // rather than nulling fields again.
        ProductFilterView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.priceTv = null;
        target.priceRecycler = null;
        target.topicRecycler = null;
        target.scrollRoot = null;
        target.btnReset = null;
        target.btnConfirm = null;
        target.priceTypeTv = null;
        target.topicTv = null;
        target.priceTypeRecycler = null;

        viewBtnReset.setOnClickListener(null);
        viewBtnReset = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
    }

    /**
     * Set by the constructor and cleared by unbind, so null means the bindings are gone.
     */
    private ProductFilterView target;


    private View viewBtnReset;
    private View viewBtnConfirm;
}
