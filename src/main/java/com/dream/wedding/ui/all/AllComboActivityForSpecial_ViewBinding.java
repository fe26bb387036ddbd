/*
 * Binds the activity's titleView and dropDownMenu fields to the views with ids title_view and
 * drop_down_menu. The views are looked up under the window's decor view by default, or under a
 * given root, and a missing view is an error.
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

public class AllComboActivityForSpecial_ViewBinding implements Unbinder {
  private AllComboActivityForSpecial target;

  @UiThread
  public AllComboActivityForSpecial_ViewBinding(AllComboActivityForSpecial target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllComboActivityForSpecial_ViewBinding(AllComboActivityForSpecial target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.drop_down_menu, "field 'dropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllComboActivityForSpecial target = this.target;
    // Unbinding nulls both fields and the target, so it may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.dropDownMenu = null;
  }
}
