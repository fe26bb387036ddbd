/*
 * Binds SearchSellerActivity's annotated view fields and its cancel click handler, then releases
 * them. The constructor looks up each view by id in the source view and stores it in the
 * activity's field; Utils fails if a view is missing or of the wrong type. The cancel button's
 * listener forwards to onViewClicked. unbind nulls the same fields and drops the listener, and may
 * be called at most once.
 */
package com.dream.wedding.module.publish;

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
import com.dream.wedding.base.widget.FontSsEdittext;
import com.dream.wedding.base.widget.FontSsTextView;

public class SearchSellerActivity_ViewBinding implements Unbinder {
    private SearchSellerActivity target;

    /**
     * Kept only so unbind can remove the listener set on it.
     */
    private View viewBtnCancel;

    @UiThread
    public SearchSellerActivity_ViewBinding(SearchSellerActivity target) {
        // Searches the window's decor view, so the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchSellerActivity_ViewBinding(final SearchSellerActivity target, View source) {
        this.target = target;

        View view;
        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", FontSsEdittext.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", FontSsTextView.class);
        viewBtnCancel = view;
        // The debouncing listener drops rapid repeat taps, so finish is not triggered several
        // times in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.searchKeyTv = Utils.findRequiredViewAsType(source, R.id.search_key_tv, "field 'searchKeyTv'", TextView.class);
        target.noneHintLayout = Utils.findRequiredViewAsType(source, R.id.none_hint_layout, "field 'noneHintLayout'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.seller_list, "field 'mRecyclerView'", RecyclerView.class);
        target.focusHintTv = Utils.findRequiredViewAsType(source, R.id.focus_hint_tv, "field 'focusHintTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchSellerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        this.target = null;

        target.etSearchContent = null;
        target.btnCancel = null;
        target.searchKeyTv = null;
        target.noneHintLayout = null;
        target.mRecyclerView = null;
        target.focusHintTv = null;

        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
    }
}
