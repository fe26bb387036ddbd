/*
 * Looks up the views of an AllPlaceActivity, stores them in its bound fields, and sends clicks on
 * back_btn, tv_search_time and search_bg to onViewClicked through debouncing listeners. The three
 * clickable views are kept so unbind can detach their listeners; unbind then nulls the fields and
 * may be called only once.
 */
package com.dream.wedding.ui.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.DropDownMenu;
import com.dream.wedding.base.widget.FontSsTextView;

public class AllPlaceActivity_ViewBinding implements Unbinder {
  private AllPlaceActivity target;

  private View backBtnView;

  private View tvSearchTimeView;

  private View searchBgView;

  @UiThread
  public AllPlaceActivity_ViewBinding(AllPlaceActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllPlaceActivity_ViewBinding(final AllPlaceActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method and is used in the error thrown when the view is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_time, "field 'tvSearchTime' and method 'onViewClicked'");
    target.tvSearchTime = Utils.castView(view, R.id.tv_search_time, "field 'tvSearchTime'", FontSsTextView.class);
    tvSearchTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSearchIcon = Utils.findRequiredViewAsType(source, R.id.tv_search_icon, "field 'tvSearchIcon'", ImageView.class);
    target.tvSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'tvSearchContent'", FontSsTextView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.drop_down_menu, "field 'dropDownMenu'", DropDownMenu.class);
    // search_bg has no field in the activity; it is looked up only to attach the click.
    view = Utils.findRequiredView(source, R.id.search_bg, "method 'onViewClicked'");
    searchBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllPlaceActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.tvSearchTime = null;
    target.tvSearchIcon = null;
    target.tvSearchContent = null;
    target.searchLayout = null;
    target.dropDownMenu = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    tvSearchTimeView.setOnClickListener(null);
    tvSearchTimeView = null;
    searchBgView.setOnClickListener(null);
    searchBgView = null;
  }
}
