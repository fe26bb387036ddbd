/*
 * Butter Knife binding for AllProductFragment: it finds the required drop_down_menu view in the
 * given root and stores it in the fragment's field, and unbind clears that field.
 */
package com.dream.wedding.ui.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.DropDownMenu;

public class AllProductFragment_ViewBinding implements Unbinder {
  private AllProductFragment target;

  @UiThread
  public AllProductFragment_ViewBinding(AllProductFragment target, View source) {
    this.target = target;

    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.drop_down_menu, "field 'dropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllProductFragment target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
  }
}
