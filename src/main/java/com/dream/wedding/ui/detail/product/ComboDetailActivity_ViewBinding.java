/*
 * Fills ComboDetailActivity's view fields from one root view and wires the back and share icons to
 * the activity's onViewClicked handler. All binding happens in the constructor; the one-argument
 * form takes the activity's window decor view as root. Every lookup is required, so a layout
 * lacking any id, or holding a view of the wrong type there, fails at once with an error naming
 * the field. unbind reverses this: it drops the target, nulls each field and detaches the two
 * click listeners it kept, and a second call throws.
 */
package com.dream.wedding.ui.detail.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FrontLetterView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.scrollview.VerticalScrollView;
import com.dream.wedding.base.widget.tablayout.TabLayout;

public class ComboDetailActivity_ViewBinding implements Unbinder {
  private ComboDetailActivity target;

  /**
   * Kept here so unbind can still remove the click listeners after the activity's own fields have
   * been nulled.
   */
  private View ivGoBackView;
  private View ivShareView;

  @UiThread
  public ComboDetailActivity_ViewBinding(ComboDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComboDetailActivity_ViewBinding(final ComboDetailActivity target, View source) {
    this.target = target;

    target.bottomViewContainer = Utils.findRequiredViewAsType(source, R.id.bottom_view_container, "field 'bottomViewContainer'", LinearLayout.class);
    target.detailRecyclerView = Utils.findRequiredViewAsType(source, R.id.detail_recyclerView, "field 'detailRecyclerView'", RecyclerView.class);
    View view;
    // Fetched untyped first so the same view can be cast into the field and also receive the
    // listener; the description names both field and method for the error raised if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'ivGoBack' and method 'onViewClicked'");
    target.ivGoBack = Utils.castView(view, R.id.iv_go_back, "field 'ivGoBack'", ImageView.class);
    ivGoBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been let
    // through, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both icons share this handler, which receives the clicked view itself.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", VerticalScrollView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.invaliableHintTv = Utils.findRequiredViewAsType(source, R.id.invaliable_hint_tv, "field 'invaliableHintTv'", TextView.class);
    target.frontLetter = Utils.findRequiredViewAsType(source, R.id.front_letter, "field 'frontLetter'", FrontLetterView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    // These fields hold ViewStubs not yet inflated; the activity has to inflate each before its
    // content exists, and the stub then leaves the hierarchy.
    target.publicHeaderSub = Utils.findRequiredViewAsType(source, R.id.publc_header_viewsub, "field 'publicHeaderSub'", ViewStub.class);
    target.showHeaderSub = Utils.findRequiredViewAsType(source, R.id.show_header_viewsub, "field 'showHeaderSub'", ViewStub.class);
    target.sellerHeaderSub = Utils.findRequiredViewAsType(source, R.id.seller_viewsub, "field 'sellerHeaderSub'", ViewStub.class);
    target.storeSub = Utils.findRequiredViewAsType(source, R.id.store_viewsub, "field 'storeSub'", ViewStub.class);
    target.likeSub = Utils.findRequiredViewAsType(source, R.id.rec_viewsub, "field 'likeSub'", ViewStub.class);
    target.detailHintTv = Utils.findRequiredViewAsType(source, R.id.detail_hint_tv, "field 'detailHintTv'", TextView.class);
    target.productRecSub = Utils.findRequiredViewAsType(source, R.id.product_rec_viewsub, "field 'productRecSub'", ViewStub.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.caseSub = Utils.findRequiredViewAsType(source, R.id.case_viewsub, "field 'caseSub'", ViewStub.class);
    target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
    // Found without a type cast, so the field only has to accept a plain View.
    target.detailheaderTv = Utils.findRequiredView(source, R.id.header_tv, "field 'detailheaderTv'");
    target.appraiseSub = Utils.findRequiredViewAsType(source, R.id.appraise_header_viewsub, "field 'appraiseSub'", ViewStub.class);
    target.msgHeaderIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'msgHeaderIv'", CircleImageView.class);
    target.msgContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'msgContentTv'", TextView.class);
    target.msgPopLayout = Utils.findRequiredViewAsType(source, R.id.msg_pop_layout, "field 'msgPopLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComboDetailActivity target = this.target;
    // Stops a second unbind, which would otherwise reach the already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomViewContainer = null;
    target.detailRecyclerView = null;
    target.ivGoBack = null;
    target.ivShare = null;
    target.tvCenterTitle = null;
    target.rlTitleContainer = null;
    target.scrollView = null;
    target.emptyView = null;
    target.invaliableHintTv = null;
    target.frontLetter = null;
    target.rootView = null;
    target.tabLayout = null;
    target.publicHeaderSub = null;
    target.showHeaderSub = null;
    target.sellerHeaderSub = null;
    target.storeSub = null;
    target.likeSub = null;
    target.detailHintTv = null;
    target.productRecSub = null;
    target.titleLayout = null;
    target.caseSub = null;
    target.backToTop = null;
    target.detailheaderTv = null;
    target.appraiseSub = null;
    target.msgHeaderIv = null;
    target.msgContentTv = null;
    target.msgPopLayout = null;

    // Detaching the listeners releases their reference to the target activity.
    ivGoBackView.setOnClickListener(null);
    ivGoBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
