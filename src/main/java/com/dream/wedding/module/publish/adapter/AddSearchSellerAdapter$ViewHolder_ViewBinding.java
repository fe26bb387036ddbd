/*
 * Connects the two view fields of AddSearchSellerAdapter.ViewHolder to a row view and releases
 * them again. The constructor looks up each id in the source view and fails if a view is missing
 * or of another type. unbind then nulls both fields and the stored target, so an instance can be
 * unbound once.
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

public class AddSearchSellerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddSearchSellerAdapter.ViewHolder target;

  @UiThread
  public AddSearchSellerAdapter$ViewHolder_ViewBinding(AddSearchSellerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", FontSsTextView.class);
    target.ivSearchImg = Utils.findRequiredViewAsType(source, R.id.iv_search_img, "field 'ivSearchImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSearchSellerAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopicName = null;
    target.ivSearchImg = null;
  }
}
