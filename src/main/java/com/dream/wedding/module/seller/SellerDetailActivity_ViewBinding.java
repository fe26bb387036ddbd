/*
 * ButterKnife view binding for SellerDetailActivity: the constructor looks up each required view
 * by id in the source view, casts it and stores it in the activity's fields. The six clickable
 * views get debouncing listeners that all forward to onViewClicked, and are kept in fields here.
 * unbind then clears the activity's fields and removes those listeners. Binding must happen before
 * the activity reads its views, and unbind may run only once.
 */
package com.dream.wedding.module.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FrontLetterView;

public class SellerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private SellerDetailActivity target;

  private View msgBtnView;
  private View phoneBtnView;
  private View orderBtnView;
  private View goBackView;
  private View shareView;
  private View focusView;

  @UiThread
  public SellerDetailActivity_ViewBinding(SellerDetailActivity target) {
    // Binding against the window's decor view lets every id in the activity layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerDetailActivity_ViewBinding(final SellerDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the message names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_msg_btn, "field 'tvMsgBtn' and method 'onViewClicked'");
    target.tvMsgBtn = Utils.castView(view, R.id.tv_msg_btn, "field 'tvMsgBtn'", TextView.class);
    msgBtnView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then hands the
    // view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_btn, "field 'tvPhoneBtn' and method 'onViewClicked'");
    target.tvPhoneBtn = Utils.castView(view, R.id.tv_phone_btn, "field 'tvPhoneBtn'", TextView.class);
    phoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_btn, "field 'tvOrderBtn' and method 'onViewClicked'");
    target.tvOrderBtn = Utils.castView(view, R.id.tv_order_btn, "field 'tvOrderBtn'", TextView.class);
    orderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are only looked up and cast to their field type.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.loadingBg = Utils.findRequiredView(source, R.id.loading_bg, "field 'loadingBg'");
    target.sellerDetailList = Utils.findRequiredViewAsType(source, R.id.seller_detail_list, "field 'sellerDetailList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'ivGoBack' and method 'onViewClicked'");
    target.ivGoBack = Utils.castView(view, R.id.iv_go_back, "field 'ivGoBack'", ImageView.class);
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'onViewClicked'");
    target.tvFocus = Utils.castView(view, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", RelativeLayout.class);
    target.frontLetter = Utils.findRequiredViewAsType(source, R.id.front_letter, "field 'frontLetter'", FrontLetterView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerDetailActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgBtn = null;
    target.tvPhoneBtn = null;
    target.tvOrderBtn = null;
    target.bottomLayout = null;
    target.loadingBg = null;
    target.sellerDetailList = null;
    target.ivGoBack = null;
    target.ivShare = null;
    target.tvTitle = null;
    target.tvFocus = null;
    target.rlTitleContainer = null;
    target.frontLetter = null;
    target.rootView = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // activity.
    msgBtnView.setOnClickListener(null);
    msgBtnView = null;
    phoneBtnView.setOnClickListener(null);
    phoneBtnView = null;
    orderBtnView.setOnClickListener(null);
    orderBtnView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    focusView.setOnClickListener(null);
    focusView = null;
  }
}
