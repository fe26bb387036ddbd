/*
 * Binds a seller row holder's name text and image by id under the row view, and nulls both fields
 * on unbind.
 */
package com.dream.wedding.module.publish.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

public class SellerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SellerAdapter.ViewHolder target;

  @UiThread
  public SellerAdapter$ViewHolder_ViewBinding(SellerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Either lookup throws, naming the field, if the row layout lacks the id or holds another view
    // type.
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", FontSsTextView.class);
    target.ivSearchImg = Utils.findRequiredViewAsType(source, R.id.iv_search_img, "field 'ivSearchImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerAdapter.ViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopicName = null;
    target.ivSearchImg = null;
  }
}
