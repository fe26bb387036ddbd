/*
 * Binds EvaluateDetailActivity's view fields to views found under a source view, and routes taps
 * on the praise button and on the publish-comment view to onViewClicked through debouncing
 * listeners. The binding keeps the target and both clickable views so that unbind can clear the
 * fields and detach the listeners; after one unbind the instance is spent and a second call
 * throws.
 */
package com.dream.wedding.ui.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class EvaluateDetailActivity_ViewBinding implements Unbinder {
  private EvaluateDetailActivity target;

  private View tvDoPriseView;
  private View publishCommentView;

  @UiThread
  public EvaluateDetailActivity_ViewBinding(EvaluateDetailActivity target) {
    // Uses the window's decor view as the source, so every id is looked up across the whole
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateDetailActivity_ViewBinding(final EvaluateDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.commentEditLayout = Utils.findRequiredViewAsType(source, R.id.comment_edit_layout, "field 'commentEditLayout'", RelativeLayout.class);
    // Looked up once for both the field and the click handler; the description names both so a
    // missing view is reported for each.
    view = Utils.findRequiredView(source, R.id.tv_do_prise, "field 'tvDoPrise' and method 'onViewClicked'");
    target.tvDoPrise = Utils.castView(view, R.id.tv_do_prise, "field 'tvDoPrise'", FontSsTextView.class);
    tvDoPriseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No field receives this view; it is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.to_publish_comment, "method 'onViewClicked'");
    publishCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerview = null;
    target.emptyView = null;
    target.commentEditLayout = null;
    target.tvDoPrise = null;

    // The listeners hold the target, so they are detached to let the views stop referencing the
    // activity.
    tvDoPriseView.setOnClickListener(null);
    tvDoPriseView = null;
    publishCommentView.setOnClickListener(null);
    publishCommentView = null;
  }
}
