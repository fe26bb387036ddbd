/*
 * Binds the views of a place detail screen from a root view into twelve fields of the activity and
 * hooks two clickable views to its onTitleClick handler. The constructor fills the fields and
 * attaches both listeners. unbind later nulls the same fields, detaches those listeners and may
 * run only once per binding.
 */
package com.dream.wedding.ui.place;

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
import com.dream.wedding.base.widget.CircleImageView;

public class PlaceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as already cleared.
   */
  private PlaceDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View goBackView;

  private View orderLayoutView;

  @UiThread
  public PlaceDetailActivity_ViewBinding(PlaceDetailActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceDetailActivity_ViewBinding(final PlaceDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", RelativeLayout.class);
    target.rlBottomContainer = Utils.findRequiredViewAsType(source, R.id.rl_bottom_container, "field 'rlBottomContainer'", LinearLayout.class);
    target.mDetailList = Utils.findRequiredViewAsType(source, R.id.article_list, "field 'mDetailList'", ListView.class);
    target.ivFocus = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivFocus'", TextView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", TextView.class);
    target.ivShare = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.bg = Utils.findRequiredView(source, R.id.bg, "field 'bg'");
    target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
    target.msgHeaderIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'msgHeaderIv'", CircleImageView.class);
    target.msgContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'msgContentTv'", TextView.class);
    target.msgPopLayout = Utils.findRequiredViewAsType(source, R.id.msg_pop_layout, "field 'msgPopLayout'", LinearLayout.class);
    // The back icon and the order layout share one handler, so onTitleClick must tell them apart
    // by the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_go_back, "method 'onTitleClick'");
    goBackView = view;
    // The debouncing listener drops clicks that follow each other too quickly, so a fast double
    // tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_layout, "method 'onTitleClick'");
    orderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceDetailActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleContainer = null;
    target.rlBottomContainer = null;
    target.mDetailList = null;
    target.ivFocus = null;
    target.ivCall = null;
    target.ivShare = null;
    target.tvTitle = null;
    target.bg = null;
    target.backToTop = null;
    target.msgHeaderIv = null;
    target.msgContentTv = null;
    target.msgPopLayout = null;

    // Detaching the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    goBackView.setOnClickListener(null);
    goBackView = null;
    orderLayoutView.setOnClickListener(null);
    orderLayoutView = null;
  }
}
