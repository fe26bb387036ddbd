/*
 * Looks up the holder's four views by id under the given root view and assigns them to its fields,
 * then clears those fields again on unbind.
 */
package com.dream.wedding.module.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class PlaceFooterSellerHolder_ViewBinding implements Unbinder {
    private PlaceFooterSellerHolder target;

    @UiThread
    public PlaceFooterSellerHolder_ViewBinding(PlaceFooterSellerHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is of another type,
        // and the quoted field name goes into the message.
        target.publicTitle = Utils.findRequiredViewAsType(source, R.id.public_title, "field 'publicTitle'", TextView.class);
        target.publicSeeMoreRight = Utils.findRequiredViewAsType(source, R.id.public_see_more_right, "field 'publicSeeMoreRight'", TextView.class);
        target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
        target.publicSeeMoreBottom = Utils.findRequiredViewAsType(source, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaceFooterSellerHolder target = this.target;
        // Unbinding works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above fires even if a later line
        // fails.
        this.target = null;

        target.publicTitle = null;
        target.publicSeeMoreRight = null;
        target.publicRecyclerView = null;
        target.publicSeeMoreBottom = null;
    }
}
