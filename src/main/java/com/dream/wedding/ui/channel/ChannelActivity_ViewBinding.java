/*
 * Connects ChannelActivity's annotated fields to views in a source view, by default the window's
 * decor view, and sends clicks on the title, back and search views to onViewClicked through
 * debounced listeners. unbind reverses this and can run only once per binding.
 */
package com.dream.wedding.ui.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.ui.channel.view.ChannelFilterTabStrip;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ChannelActivity_ViewBinding implements Unbinder {
  private ChannelActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners; the search view has
   * no field in the activity.
   */
  private View titleTvView;
  private View backBtnView;
  private View searchBtnView;

  @UiThread
  public ChannelActivity_ViewBinding(ChannelActivity target) {
    // Uses the decor view as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelActivity_ViewBinding(final ChannelActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type; the quoted text
    // names the field or method in that error.
    target.candyStrip = Utils.findRequiredViewAsType(source, R.id.candy_strip, "field 'candyStrip'", ChannelFilterTabStrip.class);
    target.fragmentViewpager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'fragmentViewpager'", ViewPager.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", MHLScrollView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.channel_title_tv, "field 'titleTv' and method 'onViewClicked'");
    target.titleTv = Utils.castView(view, R.id.channel_title_tv, "field 'titleTv'", TextView.class);
    titleTvView = view;
    // Debounced, so a second click right after the first is ignored before it reaches
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backIbtn' and method 'onViewClicked'");
    target.backIbtn = Utils.castView(view, R.id.back_btn, "field 'backIbtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    // Only a click target: no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_search_btn, "method 'onViewClicked'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelActivity target = this.target;
    // A second call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.candyStrip = null;
    target.fragmentViewpager = null;
    target.scroll = null;
    target.pflRoot = null;
    target.titleTv = null;
    target.backIbtn = null;
    target.titleLayout = null;

    // Listeners are removed before the references are dropped, so these views no longer reach the
    // activity.
    titleTvView.setOnClickListener(null);
    titleTvView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
