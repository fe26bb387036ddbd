/*
 * Binds SellerEvaluateListActivity's five view fields by id and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so it only works after the activity's
 * content view is set. The two-argument form searches any root it is given. Each
 * findRequiredViewAsType call fails when the id is missing or the view has another type, for
 * example when recyclerView is not an ObservableRecyclerView.
 */
package com.dream.wedding.ui.detail.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

public class SellerEvaluateListActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity; it is null after unbind, which is how a repeated unbind is detected.
     */
    private SellerEvaluateListActivity holder;

    @UiThread
    public SellerEvaluateListActivity_ViewBinding(SellerEvaluateListActivity holder) {
        this(holder, holder.getWindow().getDecorView());
    }

    @UiThread
    public SellerEvaluateListActivity_ViewBinding(SellerEvaluateListActivity holder, View view) {
        this.holder = holder;

        holder.titleView = Utils.findRequiredViewAsType(view, R.id.title_view, "field 'titleView'", TitleView.class);
        holder.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", ObservableRecyclerView.class);
        holder.swipeRefreshView = Utils.findRequiredViewAsType(view, R.id.swipeRefreshView, "field 'swipeRefreshView'", XSwipeRefreshLayout.class);
        holder.emptyView = Utils.findRequiredViewAsType(view, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        holder.evaluateLayout = Utils.findRequiredViewAsType(view, R.id.evaluate, "field 'evaluateLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SellerEvaluateListActivity target = holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // holder is nulled before the fields, so a second unbind throws instead of nulling the
        // fields again.
        holder = null;

        target.titleView = null;
        target.recyclerView = null;
        target.swipeRefreshView = null;
        target.emptyView = null;
        target.evaluateLayout = null;
    }
}
