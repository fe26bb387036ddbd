/*
 * Binds WorkDetailActivity's view fields to views in its layout and wires three image buttons to
 * the activity's onViewClicked. Each lookup goes through ButterKnife's required-view helpers,
 * which throw if the id is missing or the view has the wrong class, and the field name appears in
 * the message. unbind reverses all of it: it nulls the fields and detaches the three click
 * listeners, and it can run only once.
 */
package com.dream.wedding.module.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FrontLetterView;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.listview.ScrollListView;
import com.dream.wedding.base.widget.scrollview.ObservableScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class WorkDetailActivity_ViewBinding implements Unbinder {
  private WorkDetailActivity target;

  /**
   * These View fields are kept only so unbind can remove the listeners from the clickable views.
   */
  private View goBackView;

  private View shareView;

  private View appraiseView;

  @UiThread
  public WorkDetailActivity_ViewBinding(WorkDetailActivity target) {
    // The decor view is used as the search root, so the activity's content view must already be
    // set when this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkDetailActivity_ViewBinding(final WorkDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each field gets the class named in its lookup. A view of another class at that id makes the
    // lookup throw here rather than fail later in the activity.
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'headerContainer'", LinearLayout.class);
    target.graphicDetailsList = Utils.findRequiredViewAsType(source, R.id.graphic_details_list, "field 'graphicDetailsList'", ScrollListView.class);
    // The four seller sections and the cooperate section are bound as ViewStubs, so the activity
    // receives the stubs rather than inflated content.
    target.sellerLayout = Utils.findRequiredViewAsType(source, R.id.seller_layout, "field 'sellerLayout'", ViewStub.class);
    target.sellerComboLayout = Utils.findRequiredViewAsType(source, R.id.seller_combo_layout, "field 'sellerComboLayout'", ViewStub.class);
    target.sellerCommentLayout = Utils.findRequiredViewAsType(source, R.id.seller_comment_layout, "field 'sellerCommentLayout'", ViewStub.class);
    target.sellerGuessLikeLayout = Utils.findRequiredViewAsType(source, R.id.seller_guess_like_layout, "field 'sellerGuessLikeLayout'", ViewStub.class);
    target.mainScrollview = Utils.findRequiredViewAsType(source, R.id.main_scrollview, "field 'mainScrollview'", ObservableScrollView.class);
    target.cooperateSellerLayout = Utils.findRequiredViewAsType(source, R.id.cooperate_seller_layout, "field 'cooperateSellerLayout'", ViewStub.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", MHLScrollView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    target.bottomViewContainer = Utils.findRequiredViewAsType(source, R.id.bottom_view_container, "field 'bottomViewContainer'", LinearLayout.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    // Clickable views take two steps: the view is found as a plain View, then cast to ImageView,
    // and the plain View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'ivGoBack' and method 'onViewClicked'");
    target.ivGoBack = Utils.castView(view, R.id.iv_go_back, "field 'ivGoBack'", ImageView.class);
    goBackView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the current click has
    // finished on the main thread. All three buttons call the same onViewClicked, which must
    // branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_appraise, "field 'ivAppraise' and method 'onViewClicked'");
    target.ivAppraise = Utils.castView(view, R.id.iv_appraise, "field 'ivAppraise'", ImageView.class);
    appraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", RelativeLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    // The sticky combo card and its inner views are bound directly on the activity, separate from
    // the combo views of the list header holder.
    target.stickComboLayout = Utils.findRequiredViewAsType(source, R.id.stick_combo_layout, "field 'stickComboLayout'", CardView.class);
    target.comboLayout = Utils.findRequiredViewAsType(source, R.id.combo_layout, "field 'comboLayout'", RelativeLayout.class);
    target.ivComboCover = Utils.findRequiredViewAsType(source, R.id.iv_combo_cover, "field 'ivComboCover'", ImageView.class);
    target.tvComboName = Utils.findRequiredViewAsType(source, R.id.tv_combo_name, "field 'tvComboName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.frontLetter = Utils.findRequiredViewAsType(source, R.id.front_letter, "field 'frontLetter'", FrontLetterView.class);
    target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkDetailActivity target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerContainer = null;
    target.graphicDetailsList = null;
    target.sellerLayout = null;
    target.sellerComboLayout = null;
    target.sellerCommentLayout = null;
    target.sellerGuessLikeLayout = null;
    target.mainScrollview = null;
    target.cooperateSellerLayout = null;
    target.scroll = null;
    target.pflRoot = null;
    target.bottomViewContainer = null;
    target.loading = null;
    target.ivGoBack = null;
    target.ivShare = null;
    target.ivAppraise = null;
    target.titleTv = null;
    target.rlTitleContainer = null;
    target.rootView = null;
    target.stickComboLayout = null;
    target.comboLayout = null;
    target.ivComboCover = null;
    target.tvComboName = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.frontLetter = null;
    target.backToTop = null;

    // Clearing the listeners means the views stop holding the anonymous listeners, which capture
    // the activity.
    goBackView.setOnClickListener(null);
    goBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    appraiseView.setOnClickListener(null);
    appraiseView = null;
  }
}
