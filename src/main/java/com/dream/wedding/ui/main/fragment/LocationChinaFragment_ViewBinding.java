/*
 * Butter Knife binding for LocationChinaFragment. The constructor finds the province list and the
 * city grid in the inflated layout and assigns them to the fragment's fields, failing when either
 * id is missing; unbind releases both fields.
 */
package com.dream.wedding.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class LocationChinaFragment_ViewBinding  implements Unbinder {

    private LocationChinaFragment target;

    @UiThread
    public LocationChinaFragment_ViewBinding(LocationChinaFragment target, View source) {
        this.target = target;

        target.leftListView = Utils.findRequiredViewAsType(source, R.id.left_list_view, "field 'leftListView'", RecyclerView.class);
        target.rightGridView = Utils.findRequiredViewAsType(source, R.id.right_grid_view, "field 'rightGridView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationChinaFragment target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;



        target.leftListView = null;
        target.rightGridView = null;
    }
}
