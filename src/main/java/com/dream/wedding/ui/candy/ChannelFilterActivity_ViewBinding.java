/*
 * Connects ChannelFilterActivity's @BindView fields and its @OnClick handler to views in the
 * layout. The constructor looks up each required view by id and casts it; if a view is missing or
 * has the wrong type, binding fails at once. Clicks on the back button, title and search icon all
 * go through debouncing listeners to onViewClicked. unbind clears the activity's fields and the
 * click listeners, and it throws if called a second time.
 */
package com.dream.wedding.ui.candy;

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
import com.dream.wedding.ui.candy.view.SugarFilterTabStrip;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ChannelFilterActivity_ViewBinding implements Unbinder {
  private ChannelFilterActivity target;

  private View backBtnView;

  private View channelTitleTvView;

  private View ivSearchBtnView;

  @UiThread
  public ChannelFilterActivity_ViewBinding(ChannelFilterActivity target) {
    // Uses the window's decor view as the root that required views are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelFilterActivity_ViewBinding(final ChannelFilterActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes binding fail with a message that names the field.
    target.sugarStrip = Utils.findRequiredViewAsType(source, R.id.sugar_strip, "field 'sugarStrip'", SugarFilterTabStrip.class);
    target.fragmentViewpager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'fragmentViewpager'", ViewPager.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", MHLScrollView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    // Views with a click handler are kept in fields so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing wrapper drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.channel_title_tv, "field 'channelTitleTv' and method 'onViewClicked'");
    target.channelTitleTv = Utils.castView(view, R.id.channel_title_tv, "field 'channelTitleTv'", TextView.class);
    channelTitleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_btn, "field 'ivSearchBtn' and method 'onViewClicked'");
    target.ivSearchBtn = Utils.castView(view, R.id.iv_search_btn, "field 'ivSearchBtn'", ImageView.class);
    ivSearchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelFilterActivity target = this.target;
    // target is cleared just below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sugarStrip = null;
    target.fragmentViewpager = null;
    target.scroll = null;
    target.pflRoot = null;
    target.backBtn = null;
    target.channelTitleTv = null;
    target.ivSearchBtn = null;
    target.titleLayout = null;

    // Removing the listeners stops the views from keeping references to the activity after unbind.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    channelTitleTvView.setOnClickListener(null);
    channelTitleTvView = null;
    ivSearchBtnView.setOnClickListener(null);
    ivSearchBtnView = null;
  }
}
