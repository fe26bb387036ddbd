/*
 * Binds the activity's tab layout and title bar fields and routes clicks on its back and search
 * buttons to onViewClicked. The constructor looks up each required view in the source hierarchy,
 * and unbind undoes every assignment and listener.
 */
package com.dream.wedding.ui.candy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.tablayout.TabLayout;

public class ProductComboTabActivity_ViewBinding implements Unbinder {
  private ProductComboTabActivity target;

  private View backBtnView;

  private View searchBtnView;

  @UiThread
  public ProductComboTabActivity_ViewBinding(ProductComboTabActivity target) {
    // Uses the window's decor view as the source, so the search covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductComboTabActivity_ViewBinding(final ProductComboTabActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife fails here if a view with this id is missing or is not of the given type; the
    // quoted string names the field in that error.
    target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_layout, "field 'topTabLayout'", TabLayout.class);
    target.llTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_title_layout, "field 'llTitleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'onViewClicked'");
    backBtnView = view;
    // The debouncing listener ignores a repeat click that arrives before the current one has been
    // handled, so a double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_btn, "method 'onViewClicked'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductComboTabActivity target = this.target;
    // A second call to unbind throws because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTabLayout = null;
    target.llTitleLayout = null;

    // Removing the listeners drops the click handlers' references to the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
