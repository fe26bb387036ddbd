/*
 * Copies each view that SugarFragment declares with @BindView out of the inflated root view by id,
 * and clears them again on unbind. The constructor must run after the layout is inflated, because
 * Butterknife's findRequired lookups throw, naming the field, when a view is missing or of the
 * wrong type. After unbind, the fragment's view fields are null until a new binding is made.
 */
package com.dream.wedding.ui.candy.newfrag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.circleviewpager.widget.CycleView;
import com.dream.wedding.ui.candy.view.SugarFilterTabStrip;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SugarFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private SugarFragment target;

  @UiThread
  public SugarFragment_ViewBinding(SugarFragment target, View source) {
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", CycleView.class);
    target.viewStubChannel = Utils.findRequiredViewAsType(source, R.id.channel_recycler, "field 'viewStubChannel'", RecyclerView.class);
    target.viewStubTab = Utils.findRequiredViewAsType(source, R.id.view_stub_tab, "field 'viewStubTab'", ViewStub.class);
    target.viewStubPlace = Utils.findRequiredViewAsType(source, R.id.view_stub_place, "field 'viewStubPlace'", ViewStub.class);
    target.viewStubDiary = Utils.findRequiredViewAsType(source, R.id.view_stub_diary, "field 'viewStubDiary'", ViewStub.class);
    target.viewStubTopic = Utils.findRequiredViewAsType(source, R.id.view_stub_topic, "field 'viewStubTopic'", ViewStub.class);
    target.viewStubSeller = Utils.findRequiredViewAsType(source, R.id.view_stub_seller, "field 'viewStubSeller'", ViewStub.class);
    target.sugarStrip = Utils.findRequiredViewAsType(source, R.id.sugar_strip, "field 'sugarStrip'", SugarFilterTabStrip.class);
    target.fragmentViewpager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'fragmentViewpager'", ViewPager.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", MHLScrollView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    target.loadingBg = Utils.findRequiredView(source, R.id.loading_bg, "field 'loadingBg'");
    target.showInfoBtn = Utils.findRequiredViewAsType(source, R.id.show_info, "field 'showInfoBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SugarFragment target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to the views after unbind.
    target.bannerView = null;
    target.viewStubChannel = null;
    target.viewStubTab = null;
    target.viewStubPlace = null;
    target.viewStubDiary = null;
    target.viewStubTopic = null;
    target.viewStubSeller = null;
    target.sugarStrip = null;
    target.fragmentViewpager = null;
    target.scroll = null;
    target.pflRoot = null;
    target.loadingBg = null;
    target.showInfoBtn = null;
  }
}
