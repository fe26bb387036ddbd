/*
 * Binds AtMeListFragment's RecyclerView and pull-to-refresh layout from the inflated view, and
 * clears them again. The constructor looks up each view by id and fails if one is missing or of
 * the wrong type. unbind sets both fields to null and can run only once.
 */
package com.dream.wedding.ui.main.fragment.msgtabfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AtMeListFragment_ViewBinding implements Unbinder {
	private AtMeListFragment target;

	@UiThread
	public AtMeListFragment_ViewBinding(AtMeListFragment target, View source) {
		this.target = target;

		target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerview'", RecyclerView.class);
		target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AtMeListFragment target = this.target;
		// A second unbind throws, because the first one already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerview = null;
		target.pflRoot = null;
	}
}
