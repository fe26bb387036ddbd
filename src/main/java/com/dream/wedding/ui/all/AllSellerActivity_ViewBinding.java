/*
 * Binds the activity's two view fields by looking up their ids in a root view, which by default is
 * the window's decor view. unbind sets both fields to null and may run only once.
 */
package com.dream.wedding.ui.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.DropDownMenu;
import com.dream.wedding.base.widget.TitleView;

public class AllSellerActivity_ViewBinding implements Unbinder {
  private AllSellerActivity target;

  @UiThread
  public AllSellerActivity_ViewBinding(AllSellerActivity target) {
    // Uses the decor view as the root, so both ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllSellerActivity_ViewBinding(AllSellerActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.drop_down_menu, "field 'dropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSellerActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.dropDownMenu = null;
  }
}
