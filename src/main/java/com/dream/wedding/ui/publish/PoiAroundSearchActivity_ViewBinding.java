/*
 * Connects the four view fields of PoiAroundSearchActivity to views found by id and clears them
 * again. The one-argument constructor searches the window's decor view. unbind nulls the fields
 * and works once: it clears the stored target first, so a second call throws
 * IllegalStateException.
 */
package com.dream.wedding.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsEdittext;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class PoiAroundSearchActivity_ViewBinding implements Unbinder {
    private PoiAroundSearchActivity target;

    @UiThread
    public PoiAroundSearchActivity_ViewBinding(PoiAroundSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PoiAroundSearchActivity_ViewBinding(PoiAroundSearchActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name appears in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.searchKeyEdit = Utils.findRequiredViewAsType(source, R.id.search_key_edit, "field 'searchKeyEdit'", FontSsEdittext.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PoiAroundSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind fail at the null check
        // above.
        this.target = null;

        target.titleView = null;
        target.searchKeyEdit = null;
        target.recyclerView = null;
        target.emptyView = null;
    }
}
