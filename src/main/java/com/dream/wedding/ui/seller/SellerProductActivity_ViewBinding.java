/*
 * Binds a SellerProductActivity's title bar and drop-down menu to the views with matching ids, and
 * clears both fields again on unbind. Each lookup throws if the view is missing or of another
 * type. The one-argument constructor searches the activity's decor view, and each binding may be
 * unbound only once.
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

public class SellerProductActivity_ViewBinding implements Unbinder {
  private SellerProductActivity target;

  @UiThread
  public SellerProductActivity_ViewBinding(SellerProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerProductActivity_ViewBinding(SellerProductActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.drop_down_menu, "field 'dropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerProductActivity target = this.target;
    // A second unbind finds target already null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.dropDownMenu = null;
  }
}
