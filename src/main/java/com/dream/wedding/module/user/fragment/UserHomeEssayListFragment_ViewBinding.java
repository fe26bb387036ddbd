/*
 * Created by ButterKnife.bind in UserHomeEssayListFragment.onCreateView. It looks up the recycler
 * view and the empty view by id, failing if either is missing or of another type, and nulls both
 * fields when onDestroyView calls unbind. unbind may run only once; a second call throws
 * IllegalStateException because target has already been cleared.
 */
package com.dream.wedding.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class UserHomeEssayListFragment_ViewBinding implements Unbinder {
    private UserHomeEssayListFragment target;

    @UiThread
    public UserHomeEssayListFragment_ViewBinding(UserHomeEssayListFragment target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserHomeEssayListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.emptyView = null;
    }
}
