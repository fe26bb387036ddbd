/*
 * Connects the fragment's six annotated view fields to views found in a layout and releases them
 * again. The constructor looks each id up in source and assigns the matching field, failing when a
 * required view is missing or of another type. unbind clears the stored target first, so a second
 * call throws IllegalStateException, then nulls every field so the fragment holds no views.
 */
package com.dream.wedding.module.space.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class BaseDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  private BaseDetailFragment target;

  @UiThread
  public BaseDetailFragment_ViewBinding(BaseDetailFragment target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.vSpaceSeller = Utils.findRequiredView(source, R.id.view_space_seller, "field 'vSpaceSeller'");
    target.ivSellerLogo = Utils.findRequiredViewAsType(source, R.id.iv_seller_logo, "field 'ivSellerLogo'", ImageView.class);
    target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tvSellerName'", TextView.class);
    target.tvSellerInfo = Utils.findRequiredViewAsType(source, R.id.tv_seller_info, "field 'tvSellerInfo'", TextView.class);
    target.mDetailList = Utils.findRequiredViewAsType(source, R.id.article_list, "field 'mDetailList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.vSpaceSeller = null;
    target.ivSellerLogo = null;
    target.tvSellerName = null;
    target.tvSellerInfo = null;
    target.mDetailList = null;
  }
}
