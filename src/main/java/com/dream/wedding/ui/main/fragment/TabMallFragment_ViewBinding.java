/*
 * Fills TabMallFragment's view fields from the given source view and sends taps on the location
 * name, the search text and the search bar to its onViewClicked. unbind undoes this by clearing
 * the fields and the listeners.
 */
package com.dream.wedding.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TabMallFragment_ViewBinding implements Unbinder {
  private TabMallFragment target;

  /**
   * These three views are kept only so that unbind can remove their click listeners.
   */
  private View searchTvHomeView;

  private View searchViewFrontView;

  private View locationNameView;

  @UiThread
  public TabMallFragment_ViewBinding(final TabMallFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in the error.
    view = Utils.findRequiredView(source, R.id.tv_location_name, "field 'tvLocationName' and method 'onViewClicked'");
    target.tvLocationName = Utils.castView(view, R.id.tv_location_name, "field 'tvLocationName'", TextView.class);
    locationNameView = view;
    // DebouncingOnClickListener ignores a second tap that comes before the first one has been
    // handled, so a double tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv_home, "field 'searchTvHome' and method 'onViewClicked'");
    target.searchTvHome = Utils.castView(view, R.id.search_tv_home, "field 'searchTvHome'", FontSsTextView.class);
    searchTvHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_view_front, "field 'searchViewFront' and method 'onViewClicked'");
    target.searchViewFront = Utils.castView(view, R.id.search_view_front, "field 'searchViewFront'", LinearLayout.class);
    searchViewFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views have fields only and no click handlers.
    target.tabMallHeaderRoot = Utils.findRequiredViewAsType(source, R.id.tab_mall_header_root, "field 'tabMallHeaderRoot'", LinearLayout.class);
    target.productRecylerview = Utils.findRequiredViewAsType(source, R.id.product_recylerview, "field 'productRecylerview'", RecyclerView.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", MHLScrollView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMallFragment target = this.target;
    // A second unbind call throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to views after they are gone; code
    // that runs later must check for null, as finishRefresh does.
    target.tvLocationName = null;
    target.searchTvHome = null;
    target.searchViewFront = null;
    target.tabMallHeaderRoot = null;
    target.productRecylerview = null;
    target.mScroll = null;
    target.emptyView = null;
    target.backToTop = null;
    target.pflRoot = null;

    // Removing the listeners breaks the link from each view back to the fragment through
    // onViewClicked.
    locationNameView.setOnClickListener(null);
    locationNameView = null;
    searchTvHomeView.setOnClickListener(null);
    searchTvHomeView = null;
    searchViewFrontView.setOnClickListener(null);
    searchViewFrontView = null;
  }
}
