/*
 * Binds UserListAdapter.ViewHolder fields to views and clears them again. The constructor looks up
 * each view by id in source and casts it to the field's type. unbind nulls the target and the
 * fields.
 */
package com.dream.wedding.module.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FontSsTextView;

public class UserListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserListAdapter.ViewHolder target;

  @UiThread
  public UserListAdapter$ViewHolder_ViewBinding(UserListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, and the quoted text names the field
    // in that error.
    target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'ivUserHeader'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", FontSsTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", FontSsTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHeader = null;
    target.tvUsername = null;
    target.tvContent = null;
  }
}
