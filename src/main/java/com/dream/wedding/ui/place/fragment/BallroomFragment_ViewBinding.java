/*
 * Binds BallroomFragment's view fields to views found by id under the given root, and routes
 * clicks on the cover area and the "more" link to onViewClicked. Every lookup is required, so a
 * missing id or a view of the wrong type fails while the binding is constructed. unbind clears the
 * fields and the two click listeners, and it throws if called a second time.
 */
package com.dream.wedding.ui.place.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.viewpager.BounceBackViewPager;

public class BallroomFragment_ViewBinding implements Unbinder {
  private BallroomFragment target;

  /**
   * The two clickable views are kept here so unbind can still remove their listeners after the
   * target's fields have been nulled.
   */
  private android.view.View coverLayoutView;

  private android.view.View moreView;

  @UiThread
  public BallroomFragment_ViewBinding(final BallroomFragment target, View source) {
    this.target = target;

    View view;
    target.imageViewpager = Utils.findRequiredViewAsType(source, R.id.image_viewpager, "field 'imageViewpager'", BounceBackViewPager.class);
    target.tvPicCount = Utils.findRequiredViewAsType(source, R.id.tv_pic_count, "field 'tvPicCount'", TextView.class);
    // The lookup and the cast are separate steps because the same view also needs a listener; the
    // description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.cover_layout, "field 'coverLayout' and method 'onViewClicked'");
    target.coverLayout = Utils.castView(view, R.id.cover_layout, "field 'coverLayout'", RelativeLayout.class);
    coverLayoutView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not open the
    // browser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.typePriceLayout = Utils.findRequiredViewAsType(source, R.id.type_price_layout, "field 'typePriceLayout'", LinearLayout.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.locationHeightLayout = Utils.findRequiredViewAsType(source, R.id.location_height_layout, "field 'locationHeightLayout'", LinearLayout.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvColumn = Utils.findRequiredViewAsType(source, R.id.tv_column, "field 'tvColumn'", TextView.class);
    target.caseTitle = Utils.findRequiredViewAsType(source, R.id.case_title, "field 'caseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recTitle = Utils.findRequiredViewAsType(source, R.id.rec_title, "field 'recTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BallroomFragment target = this.target;
    // target is cleared first, so a second unbind finds null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewpager = null;
    target.tvPicCount = null;
    target.coverLayout = null;
    target.tvTitle = null;
    target.tvHot = null;
    target.infoLayout = null;
    target.tvPrice = null;
    target.typePriceLayout = null;
    target.tvHeight = null;
    target.locationHeightLayout = null;
    target.tvSize = null;
    target.tvColumn = null;
    target.caseTitle = null;
    target.more = null;
    target.recTitle = null;
    target.recyclerView = null;
    target.scrollLayout = null;

    // Removing the listeners stops the cover area and the "more" link from calling back into the
    // fragment after unbinding.
    coverLayoutView.setOnClickListener(null);
    coverLayoutView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
