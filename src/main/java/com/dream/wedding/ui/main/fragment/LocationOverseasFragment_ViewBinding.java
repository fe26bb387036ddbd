/*
 * Butter Knife binding for LocationOverseasFragment. The constructor looks up the required grid
 * view in the inflated layout and stores it in the fragment's gridView field, and unbind clears
 * that field.
 */
package com.dream.wedding.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class LocationOverseasFragment_ViewBinding  implements Unbinder {

    private LocationOverseasFragment target;

    @UiThread
    public LocationOverseasFragment_ViewBinding(LocationOverseasFragment target, View source) {
        this.target = target;

        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationOverseasFragment target = this.target;
        // A second unbind call throws at once, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.gridView = null;
    }
}
