/*
 * Binds the three views of DetailCommentHolder and routes taps on the read-more view to
 * onViewClicked. The listener is a DebouncingOnClickListener, which ignores clicks that arrive in
 * quick succession. unbind nulls the fields, removes that listener and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.dream.wedding.module.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class DetailCommentHolder_ViewBinding implements Unbinder {
  private DetailCommentHolder target;

  private View readMoreView;

  @UiThread
  public DetailCommentHolder_ViewBinding(final DetailCommentHolder target, View source) {
    this.target = target;

    View view;
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    // The read-more view is looked up once for both the field and the click method, and its
    // description names both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_read_more, "field 'tvReadMore' and method 'onViewClicked'");
    target.tvReadMore = Utils.castView(view, R.id.tv_read_more, "field 'tvReadMore'", TextView.class);
    // Kept so that unbind can detach the click listener, which otherwise still holds the target.
    readMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.commentContainer = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'commentContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailCommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentCount = null;
    target.tvReadMore = null;
    target.commentContainer = null;

    readMoreView.setOnClickListener(null);
    readMoreView = null;
  }
}
