/*
 * Looks up the seller detail screen's views by id under a root view, stores them into the
 * activity's fields, and wires six clickable views to the activity's single onViewClicked handler.
 * The two-argument constructor does all the work, and the one-argument form only supplies the
 * window's decor view as the root. Each view that gets a listener is also kept in this object, so
 * unbind can later detach every listener and drop every reference in one pass. The activity stays
 * referenced from here until unbind runs, and unbind may run only once.
 */
package com.dream.wedding.ui.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FrontLetterView;
import com.dream.wedding.base.widget.scrollview.DistanceScrollView;
import com.dream.wedding.base.widget.tablayout.TabLayout;

public class SellerDetailActivity_ViewBinding implements Unbinder {
  private SellerDetailActivity target;

  /**
   * Each of these six fields keeps a view that received a click listener, including views with no
   * matching activity field, so unbind can remove that listener later.
   */
  private View viewOrderBtn;

  private View viewFocus;

  private View viewGoBack;

  private View viewShare;

  private View viewMsgBtn;

  private View viewPhoneBtn;

  @UiThread
  public SellerDetailActivity_ViewBinding(SellerDetailActivity target) {
    // Searching from the decor view covers the whole window, so ids anywhere in the activity's
    // content resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerDetailActivity_ViewBinding(final SellerDetailActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, the lookup throws with the field and method named in this message, so
    // a layout without the view stops binding here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_order_btn, "field 'tvOrderBtn' and method 'onViewClicked'");
    target.tvOrderBtn = Utils.castView(view, R.id.tv_order_btn, "field 'tvOrderBtn'", TextView.class);
    viewOrderBtn = view;
    // The debouncing listener lets one click through and ignores further clicks until a posted
    // task re-enables it, so a fast double tap fires onViewClicked once. Every clickable view here
    // goes to that same method, which must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    // loadingBg is taken as a plain View, so no type cast is checked for it.
    target.loadingBg = Utils.findRequiredView(source, R.id.loading_bg, "field 'loadingBg'");
    view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'onViewClicked'");
    target.tvFocus = Utils.castView(view, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    viewFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", RelativeLayout.class);
    target.frontLetter = Utils.findRequiredViewAsType(source, R.id.front_letter, "field 'frontLetter'", FrontLetterView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.sellerTabLayout = Utils.findRequiredViewAsType(source, R.id.seller_tabLayout, "field 'sellerTabLayout'", TabLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.distance_scrollview, "field 'mScrollView'", DistanceScrollView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
    target.msgHeaderIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'msgHeaderIv'", CircleImageView.class);
    target.msgContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'msgContentTv'", TextView.class);
    target.msgPopLayout = Utils.findRequiredViewAsType(source, R.id.msg_pop_layout, "field 'msgPopLayout'", LinearLayout.class);
    // This view and the next three are bound only for clicks: the activity gets no field for them,
    // and the stored reference exists only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_go_back, "method 'onViewClicked'");
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg_btn, "method 'onViewClicked'");
    viewMsgBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_btn, "method 'onViewClicked'");
    viewPhoneBtn = view;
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
    SellerDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released once the screen is torn
    // down.
    target.tvOrderBtn = null;
    target.bottomLayout = null;
    target.loadingBg = null;
    target.tvFocus = null;
    target.rlTitleContainer = null;
    target.frontLetter = null;
    target.rootView = null;
    target.sellerTabLayout = null;
    target.llContainer = null;
    target.mScrollView = null;
    target.ivHead = null;
    target.backToTop = null;
    target.msgHeaderIv = null;
    target.msgContentTv = null;
    target.msgPopLayout = null;

    // Each anonymous listener captures the activity, so it is removed from its view before the
    // stored view reference is cleared.
    viewOrderBtn.setOnClickListener(null);
    viewOrderBtn = null;
    viewFocus.setOnClickListener(null);
    viewFocus = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewMsgBtn.setOnClickListener(null);
    viewMsgBtn = null;
    viewPhoneBtn.setOnClickListener(null);
    viewPhoneBtn = null;
  }
}
