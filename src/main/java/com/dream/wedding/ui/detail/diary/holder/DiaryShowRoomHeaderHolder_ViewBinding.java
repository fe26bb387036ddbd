/*
 * Connects the header holder's six annotated view fields to views inside the item view, and clears
 * them on unbind. The constructor looks up each one by id and casts it to the field's type, so a
 * missing id or a view of another type fails here rather than later in bindData. unbind sets every
 * field and the stored holder to null, and it may run only once.
 */
package com.dream.wedding.ui.detail.diary.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.FontSsTextView;

public class DiaryShowRoomHeaderHolder_ViewBinding implements Unbinder {
  private DiaryShowRoomHeaderHolder target;

  @UiThread
  public DiaryShowRoomHeaderHolder_ViewBinding(DiaryShowRoomHeaderHolder target, View source) {
    this.target = target;

    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
    target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.room_name_tv, "field 'roomNameTv'", FontSsTextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", FeedNameView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", FontSsTextView.class);
    target.baseInfoRv = Utils.findRequiredViewAsType(source, R.id.base_info_recyclerview, "field 'baseInfoRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryShowRoomHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any later unbind throw IllegalStateException.
    this.target = null;

    target.coverImg = null;
    target.roomNameTv = null;
    target.headImg = null;
    target.userNameTv = null;
    target.descTv = null;
    target.baseInfoRv = null;
  }
}
