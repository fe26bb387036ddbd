/*
 * Connects PlaceSiteDetailActivity's view fields to the views of its layout, and clears them
 * again. The constructors look up each id in a source view, check it against the field's type, and
 * store it on the activity. unbind nulls those fields and drops the activity reference, and it can
 * succeed only once per instance.
 */
package com.dream.wedding.ui.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class PlaceSiteDetailActivity_ViewBinding implements Unbinder {
  private PlaceSiteDetailActivity target;

  @UiThread
  public PlaceSiteDetailActivity_ViewBinding(PlaceSiteDetailActivity target) {
    // With no source view given, it searches the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceSiteDetailActivity_ViewBinding(PlaceSiteDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message if the id is missing or the view
    // has another type, so a layout change points to the field that broke.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.iv_go_back, "field 'ivGoBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", LinearLayout.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    target.llFeture = Utils.findRequiredViewAsType(source, R.id.ll_feture, "field 'llFeture'", LinearLayout.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivFocus = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivFocus'", TextView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", TextView.class);
    target.order = Utils.findRequiredViewAsType(source, R.id.order, "field 'order'", FontSsTextView.class);
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'orderLayout'", LinearLayout.class);
    target.rlBottomContainer = Utils.findRequiredViewAsType(source, R.id.rl_bottom_container, "field 'rlBottomContainer'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.atTag = Utils.findRequiredViewAsType(source, R.id.at_tag, "field 'atTag'", AutoLineLayout.class);
    target.configLayout = Utils.findRequiredViewAsType(source, R.id.config_layout, "field 'configLayout'", AutoLineLayout.class);
    target.configRootLayout = Utils.findRequiredViewAsType(source, R.id.config_root_layout, "field 'configRootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceSiteDetailActivity target = this.target;
    // A second call finds target already null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding stops holding the activity
    // however the clearing below goes.
    this.target = null;

    target.ivGoBack = null;
    target.ivShare = null;
    target.tvTitle = null;
    target.rlTitleContainer = null;
    target.rv2 = null;
    target.llTag = null;
    target.llFeture = null;
    target.llDesc = null;
    target.tvDesc = null;
    target.ivFocus = null;
    target.ivCall = null;
    target.order = null;
    target.orderLayout = null;
    target.rlBottomContainer = null;
    target.mScrollView = null;
    target.emptyView = null;
    target.atTag = null;
    target.configLayout = null;
    target.configRootLayout = null;
  }
}
