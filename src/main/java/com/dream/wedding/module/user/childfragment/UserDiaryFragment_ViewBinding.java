/*
 * Binds and clears the three view fields of UserDiaryFragment for ButterKnife: the constructor
 * looks each view up by id in the inflated layout, and unbind nulls them along with its own
 * reference to the fragment.
 */
package com.dream.wedding.module.user.childfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.tablayout.TabLayout;

public class UserDiaryFragment_ViewBinding implements Unbinder {
  private UserDiaryFragment target;

  @UiThread
  public UserDiaryFragment_ViewBinding(UserDiaryFragment target, View source) {
    this.target = target;

    // A required lookup fails at bind time when the id is missing or the view has another type.
    target.userTab2 = Utils.findRequiredViewAsType(source, R.id.user_tab2, "field 'userTab2'", TabLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerview'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDiaryFragment target = this.target;
    // A second unbind throws, so each binding can be cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userTab2 = null;
    target.recyclerview = null;
    target.emptyView = null;
  }
}
