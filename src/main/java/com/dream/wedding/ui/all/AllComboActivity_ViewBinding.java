/*
 * Binds titleView and dropDownMenu on an AllComboActivity to the views with ids title_view and
 * drop_down_menu. The views are found under the decor view unless a root is passed.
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

public class AllComboActivity_ViewBinding implements Unbinder {
  private AllComboActivity target;

  @UiThread
  public AllComboActivity_ViewBinding(AllComboActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllComboActivity_ViewBinding(AllComboActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.drop_down_menu, "field 'dropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllComboActivity target = this.target;
    // The cleared target field marks this binding as spent, so any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.dropDownMenu = null;
  }
}
