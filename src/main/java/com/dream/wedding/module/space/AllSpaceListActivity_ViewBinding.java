/*
 * Binds the four view fields of AllSpaceListActivity. unbind sets them back to null and may run
 * once, throwing IllegalStateException on a second call.
 */
package com.dream.wedding.module.space;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class AllSpaceListActivity_ViewBinding implements Unbinder {
  private AllSpaceListActivity target;

  @UiThread
  public AllSpaceListActivity_ViewBinding(AllSpaceListActivity target) {
    // The one-argument form searches the activity's window decor view, so it finds the views only
    // after the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllSpaceListActivity_ViewBinding(AllSpaceListActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or if the view has another type, so
    // a layout lacking any of these four views fails at bind time.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.rgSpaceTabs = Utils.findRequiredViewAsType(source, R.id.rg_space_tabs, "field 'rgSpaceTabs'", RadioGroup.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.hvTabs = Utils.findRequiredViewAsType(source, R.id.hv_tabs, "field 'hvTabs'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSpaceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rgSpaceTabs = null;
    target.vpContainer = null;
    target.hvTabs = null;
  }
}
