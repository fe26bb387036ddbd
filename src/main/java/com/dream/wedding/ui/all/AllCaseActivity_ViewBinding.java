/*
 * Fills the activity's title bar and drop-down menu fields from a view tree and clears them again.
 * The one-argument constructor looks in the window's decor view; findRequiredViewAsType throws if
 * an id is missing or has the wrong type. unbind nulls both fields and works once, since a second
 * call finds target null and throws IllegalStateException.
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

public class AllCaseActivity_ViewBinding implements Unbinder {
  private AllCaseActivity target;

  @UiThread
  public AllCaseActivity_ViewBinding(AllCaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCaseActivity_ViewBinding(AllCaseActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.drop_down_menu, "field 'dropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.dropDownMenu = null;
  }
}
