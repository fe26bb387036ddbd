/*
 * Connects DiaryAdHolder's annotated fields and its see-more click to views found in the source
 * view, and undoes all of it on unbind. Each lookup throws if its id is missing or the view has
 * the wrong type. The instance keeps the holder and the clickable view until unbind clears both.
 */
package com.dream.wedding.ui.candy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class DiaryAdHolder_ViewBinding implements Unbinder {
    private DiaryAdHolder target;

    private View seeMoreView;

    @UiThread
    public DiaryAdHolder_ViewBinding(final DiaryAdHolder target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // One lookup serves both the tvSeeMore field and the click listener, so the same view is
        // cast and then given the listener.
        view = Utils.findRequiredView(source, R.id.tv_see_more, "field 'tvSeeMore' and method 'onViewClicked'");
        target.tvSeeMore = Utils.castView(view, R.id.tv_see_more, "field 'tvSeeMore'", TextView.class);
        // The clickable view is kept so unbind can detach its listener after the holder's fields
        // are nulled.
        seeMoreView = view;
        // ButterKnife's debouncing listener drops a second click that arrives within the same
        // frame, so a double tap opens the full diary list once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.adRecyclerView = Utils.findRequiredViewAsType(source, R.id.ad_recycler_view, "field 'adRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiaryAdHolder target = this.target;
        // Unbind works only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvSeeMore = null;
        target.adRecyclerView = null;

        seeMoreView.setOnClickListener(null);
        seeMoreView = null;
    }
}
