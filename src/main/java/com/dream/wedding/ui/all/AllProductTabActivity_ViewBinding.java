/*
 * Butter Knife binding for AllProductTabActivity. It stores the tab layout and title bar in the
 * activity and routes clicks on the back and search buttons to onViewClicked through debouncing
 * listeners. unbind clears the fields and detaches both listeners.
 */
package com.dream.wedding.ui.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.tablayout.TabLayout;

public class AllProductTabActivity_ViewBinding implements Unbinder {
  private AllProductTabActivity target;

  private View backBtnView;

  private View searchBtnView;

  @UiThread
  public AllProductTabActivity_ViewBinding(AllProductTabActivity target) {
    // Without an explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllProductTabActivity_ViewBinding(final AllProductTabActivity target, View source) {
    this.target = target;

    View view;
    target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_layout, "field 'topTabLayout'", TabLayout.class);
    target.llTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_title_layout, "field 'llTitleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'onViewClicked'");
    // Button views are kept so unbind can remove their click listeners later.
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_btn, "method 'onViewClicked'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllProductTabActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTabLayout = null;
    target.llTitleLayout = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
