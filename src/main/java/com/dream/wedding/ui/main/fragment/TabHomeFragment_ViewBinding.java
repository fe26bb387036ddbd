/*
 * Wires TabHomeFragment to its layout. The constructor finds each view by id in source, casts it
 * to the field's type and stores it in the fragment. For the location label, the search hint and
 * the three ad images it also installs a click listener that forwards to onViewClicked, and it
 * keeps those five views so unbind can detach their listeners. unbind clears every view field of
 * the fragment and drops the target, so a second call throws.
 */
package com.dream.wedding.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CandyAutoExpand;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.scrollview.DistanceScrollView;
import com.library.banner.BannerLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TabHomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private TabHomeFragment target;

  /**
   * Kept only so unbind can clear its click listener.
   */
  private View viewTvLocationName;

  private View viewSearchTvHome;

  private View viewIvAdRightTop;

  private View viewIvAdLeft;

  private View viewIvAdRightBottom;

  /**
   * Must be called on the UI thread. findRequiredView fails with the given description when an id
   * is missing, so a layout that lacks one of these views fails here and not later.
   */
  @UiThread
  public TabHomeFragment_ViewBinding(final TabHomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_location_name, "field 'tvLocationName' and method 'onViewClicked'");
    target.tvLocationName = Utils.castView(view, R.id.tv_location_name, "field 'tvLocationName'", TextView.class);
    viewTvLocationName = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the shared click
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv_home, "field 'searchTvHome' and method 'onViewClicked'");
    target.searchTvHome = Utils.castView(view, R.id.search_tv_home, "field 'searchTvHome'", FontSsTextView.class);
    viewSearchTvHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.searchViewFront = Utils.findRequiredViewAsType(source, R.id.search_view_front, "field 'searchViewFront'", LinearLayout.class);
    target.homeBannerView = Utils.findRequiredViewAsType(source, R.id.home_banner_view, "field 'homeBannerView'", BannerLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_ad_left, "field 'ivAdLeft' and method 'onViewClicked'");
    target.ivAdLeft = Utils.castView(view, R.id.iv_ad_left, "field 'ivAdLeft'", ImageView.class);
    viewIvAdLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad_right_top, "field 'ivAdRightTop' and method 'onViewClicked'");
    target.ivAdRightTop = Utils.castView(view, R.id.iv_ad_right_top, "field 'ivAdRightTop'", ImageView.class);
    viewIvAdRightTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad_right_bottom, "field 'ivAdRightBottom' and method 'onViewClicked'");
    target.ivAdRightBottom = Utils.castView(view, R.id.iv_ad_right_bottom, "field 'ivAdRightBottom'", ImageView.class);
    viewIvAdRightBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.homeRecAdLayout = Utils.findRequiredViewAsType(source, R.id.home_rec_ad_layout, "field 'homeRecAdLayout'", CardView.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", DistanceScrollView.class);
    target.candyAutoExpand = Utils.findRequiredViewAsType(source, R.id.candy_auto_expand, "field 'candyAutoExpand'", CandyAutoExpand.class);
    target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", EmptyView.class);
    target.msgHeaderIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'msgHeaderIv'", CircleImageView.class);
    target.msgContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'msgContentTv'", TextView.class);
    target.msgPopLayout = Utils.findRequiredViewAsType(source, R.id.msg_pop_layout, "field 'msgPopLayout'", LinearLayout.class);
    target.llTools = Utils.findRequiredViewAsType(source, R.id.ll_tools, "field 'llTools'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabHomeFragment target = this.target;
    // Checked before clearing, so the fields are only nulled once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment callbacks that can still run, such as showMsgPop and showHomeBases,
    // must check these views for null.
    target.tvLocationName = null;
    target.searchTvHome = null;
    target.searchViewFront = null;
    target.homeBannerView = null;
    target.ivAdLeft = null;
    target.ivAdRightTop = null;
    target.ivAdRightBottom = null;
    target.homeRecAdLayout = null;
    target.mScroll = null;
    target.candyAutoExpand = null;
    target.backToTop = null;
    target.pflRoot = null;
    target.recyclerView = null;
    target.emptyview = null;
    target.msgHeaderIv = null;
    target.msgContentTv = null;
    target.msgPopLayout = null;
    target.llTools = null;

    // Listeners are removed so the views no longer hold the fragment through their click closures.
    viewTvLocationName.setOnClickListener(null);
    viewTvLocationName = null;
    viewSearchTvHome.setOnClickListener(null);
    viewSearchTvHome = null;
    viewIvAdLeft.setOnClickListener(null);
    viewIvAdLeft = null;
    viewIvAdRightTop.setOnClickListener(null);
    viewIvAdRightTop = null;
    viewIvAdRightBottom.setOnClickListener(null);
    viewIvAdRightBottom = null;
  }
}
