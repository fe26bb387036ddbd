/*
 * Finds the title view and drop-down menu by id under a root view and stores them into
 * SellerProductActivity2's fields, throwing if either is missing; the one-argument constructor
 * uses the window's decor view as that root.
 */
package com.dream.wedding.ui.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.DropDownMenu;
import com.dream.wedding.base.widget.TitleView;

public class SellerProductActivity2_ViewBinding implements Unbinder {
  private SellerProductActivity2 target;

  @UiThread
  public SellerProductActivity2_ViewBinding(SellerProductActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerProductActivity2_ViewBinding(SellerProductActivity2 target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.drop_down_menu, "field 'dropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerProductActivity2 target = this.target;
    // A second unbind finds target already cleared and throws, so it runs once, leaving both
    // activity fields null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.dropDownMenu = null;
  }
}
