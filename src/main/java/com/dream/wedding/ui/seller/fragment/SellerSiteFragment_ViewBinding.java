/*
 * Binds sixteen views of the site fragment's layout into the fragment's fields by id and expected
 * type, with no click listeners, and clears them again on unbind. The constructor takes the root
 * view explicitly, and that root must contain every id. Each lookup fails with an error naming the
 * field when a view is missing or has the wrong type. unbind nulls the target before clearing the
 * fields, so a second call throws instead of running again.
 */
package com.dream.wedding.ui.seller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.SlideEventFrameLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class SellerSiteFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bound; set to null by unbind so a repeated call can be detected.
   */
  private SellerSiteFragment target;

  @UiThread
  public SellerSiteFragment_ViewBinding(SellerSiteFragment target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvPicCount = Utils.findRequiredViewAsType(source, R.id.tv_pic_count, "field 'tvPicCount'", TextView.class);
    target.flPicContainer = Utils.findRequiredViewAsType(source, R.id.fl_pic_container, "field 'flPicContainer'", SlideEventFrameLayout.class);
    target.atTag = Utils.findRequiredViewAsType(source, R.id.at_tag, "field 'atTag'", AutoLineLayout.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    target.atProject = Utils.findRequiredViewAsType(source, R.id.at_project, "field 'atProject'", AutoLineLayout.class);
    target.llProject = Utils.findRequiredViewAsType(source, R.id.ll_project, "field 'llProject'", LinearLayout.class);
    target.rvFeture = Utils.findRequiredViewAsType(source, R.id.rv_feture, "field 'rvFeture'", RecyclerView.class);
    target.llFeture = Utils.findRequiredViewAsType(source, R.id.ll_feture, "field 'llFeture'", LinearLayout.class);
    target.atCrossProject = Utils.findRequiredViewAsType(source, R.id.at_cross_project, "field 'atCrossProject'", AutoLineLayout.class);
    target.llCrossProject = Utils.findRequiredViewAsType(source, R.id.ll_cross_project, "field 'llCrossProject'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    // The ViewStub is stored as it is and is not inflated here.
    target.memberLayout = Utils.findRequiredViewAsType(source, R.id.member_layout, "field 'memberLayout'", ViewStub.class);
    target.mSrcollView = Utils.findRequiredViewAsType(source, R.id.mSrcollView, "field 'mSrcollView'", ScrollView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerSiteFragment target = this.target;
    // Throwing on a second call keeps each bind paired with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code that reads these fields, bindData among it, sees null until
    // the views are bound again.
    target.ivCover = null;
    target.tvPicCount = null;
    target.flPicContainer = null;
    target.atTag = null;
    target.llTag = null;
    target.atProject = null;
    target.llProject = null;
    target.rvFeture = null;
    target.llFeture = null;
    target.atCrossProject = null;
    target.llCrossProject = null;
    target.tvDesc = null;
    target.llDesc = null;
    target.memberLayout = null;
    target.mSrcollView = null;
    target.emptyView = null;
  }
}
