/*
 * Binds DetailMoreComboHolder's title, see-more link and product list by id, and routes clicks on
 * the link to onViewClicked. ButterKnife.bind creates this class. unbind nulls the three fields
 * and detaches the click listener, which is why the link view is also kept in its own field.
 */
package com.dream.wedding.module.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class DetailMoreComboHolder_ViewBinding implements Unbinder {
  private DetailMoreComboHolder target;

  private View seeMoreView;

  @UiThread
  public DetailMoreComboHolder_ViewBinding(final DetailMoreComboHolder target, View source) {
    this.target = target;

    target.comboTitle = Utils.findRequiredViewAsType(source, R.id.combo_title, "field 'comboTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.see_more_combo, "field 'seeMoreCombo' and method 'onViewClicked'");
    target.seeMoreCombo = Utils.castView(view, R.id.see_more_combo, "field 'seeMoreCombo'", TextView.class);
    seeMoreView = view;
    // The debouncing listener drops repeat clicks arriving in quick succession, so a double tap
    // opens the seller page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.comboRecyclerView = Utils.findRequiredViewAsType(source, R.id.combo_recycler_view, "field 'comboRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailMoreComboHolder target = this.target;
    // Clearing target on the first call makes any later unbind fail fast instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comboTitle = null;
    target.seeMoreCombo = null;
    target.comboRecyclerView = null;

    seeMoreView.setOnClickListener(null);
    seeMoreView = null;
  }
}
