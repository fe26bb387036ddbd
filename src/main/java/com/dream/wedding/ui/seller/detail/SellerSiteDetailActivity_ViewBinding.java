/*
 * Binds the seller detail activity's views into its fields by id and sends clicks on six views to
 * the activity's single onViewClicked handler. The one-argument constructor uses the window's
 * decor view as the search root and hands off to the two-argument one, which finds each view,
 * casts it into the activity field and keeps its own reference to every clickable view. unbind
 * reverses both steps: it clears the activity fields, then detaches each listener. It can run only
 * once, because it nulls the target first and throws on a second call.
 */
package com.dream.wedding.ui.seller.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.tablayout.TabLayout;

public class SellerSiteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private SellerSiteDetailActivity target;

  /**
   * Separate references to the clickable views let unbind remove their listeners without going
   * through the activity, which matters for tv_msg_btn because it has no activity field.
   */
  private View tvFocus;

  private View tvPhoneBtn;

  private View tvOrderBtn;

  private View ivGoBack;

  private View ivShare;

  private View msgBtn;

  @UiThread
  public SellerSiteDetailActivity_ViewBinding(SellerSiteDetailActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerSiteDetailActivity_ViewBinding(final SellerSiteDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that quotes this description if the id is missing, so
    // every id listed here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'onViewClicked'");
    target.tvFocus = Utils.castView(view, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    tvFocus = view;
    // Each debouncing listener passes the clicked view on, so onViewClicked must tell the six
    // views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_btn, "field 'tvPhoneBtn' and method 'onViewClicked'");
    target.tvPhoneBtn = Utils.castView(view, R.id.tv_phone_btn, "field 'tvPhoneBtn'", TextView.class);
    tvPhoneBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_btn, "field 'tvOrderBtn' and method 'onViewClicked'");
    target.tvOrderBtn = Utils.castView(view, R.id.tv_order_btn, "field 'tvOrderBtn'", TextView.class);
    tvOrderBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is only stored in a field; it gets no click listener.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'ivGoBack' and method 'onViewClicked'");
    target.ivGoBack = Utils.castView(view, R.id.iv_go_back, "field 'ivGoBack'", ImageView.class);
    ivGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", RelativeLayout.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.siteDetail_tabs, "field 'mTabs'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.siteDetail_viewPager, "field 'mViewPager'", ViewPager.class);
    // The view is only a click target and no activity field receives it, so the description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.tv_msg_btn, "method 'onViewClicked'");
    msgBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerSiteDetailActivity target = this.target;
    // Nulling target right after this check makes any later call fail here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFocus = null;
    target.tvPhoneBtn = null;
    target.tvOrderBtn = null;
    target.bottomLayout = null;
    target.ivGoBack = null;
    target.ivShare = null;
    target.rlTitleContainer = null;
    target.mTabs = null;
    target.mViewPager = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable.
    tvFocus.setOnClickListener(null);
    tvFocus = null;
    tvPhoneBtn.setOnClickListener(null);
    tvPhoneBtn = null;
    tvOrderBtn.setOnClickListener(null);
    tvOrderBtn = null;
    ivGoBack.setOnClickListener(null);
    ivGoBack = null;
    ivShare.setOnClickListener(null);
    ivShare = null;
    msgBtn.setOnClickListener(null);
    msgBtn = null;
  }
}
