/*
 * Binds CommentListFragment's RecyclerView and pull-to-refresh layout from its inflated view, and
 * fails if either id is missing or has the wrong type. unbind sets both fields to null; the
 * fragment calls it through its Unbinder in onDestroyView.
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

public class CommentListFragment_ViewBinding implements Unbinder {
	private CommentListFragment target;

	@UiThread
	public CommentListFragment_ViewBinding(CommentListFragment target, View source) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CommentListFragment target = this.target;
		// Calling unbind a second time throws, since the first call already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.pflRoot = null;
	}
}
