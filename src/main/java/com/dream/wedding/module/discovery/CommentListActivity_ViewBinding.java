/*
 * Connects CommentListActivity's view fields to the views with matching ids, and routes clicks on
 * the publish button to onViewClicked. The one-argument constructor searches from the window's
 * decor view. unbind clears the fields and the click listener, and may be called only once.
 */
package com.dream.wedding.module.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.listview.EndLoadListView;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  private View publishCommentView;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view has another type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.commentListview = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentListview'", EndLoadListView.class);
    view = Utils.findRequiredView(source, R.id.to_publish_comment, "field 'toPublishComment' and method 'onViewClicked'");
    target.toPublishComment = Utils.castView(view, R.id.to_publish_comment, "field 'toPublishComment'", LinearLayout.class);
    publishCommentView = view;
    // The debouncing listener drops a click that follows another before it re-enables, so a rapid
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.commentListview = null;
    target.toPublishComment = null;
    target.emptyView = null;

    // The click listener holds the activity, so it is removed along with the fields.
    publishCommentView.setOnClickListener(null);
    publishCommentView = null;
  }
}
