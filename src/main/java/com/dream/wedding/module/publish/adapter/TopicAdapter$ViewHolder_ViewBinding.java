/*
 * Fills the five @BindView fields of a TopicAdapter.ViewHolder from its row view and clears them
 * again on unbind. Each lookup is a required one, so a row layout that lacks any of these ids
 * fails at construction.
 */
package com.dream.wedding.module.publish.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FocusButton;

public class TopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicAdapter.ViewHolder target;

  @UiThread
  public TopicAdapter$ViewHolder_ViewBinding(TopicAdapter.ViewHolder target, View view) {
    this.target = target;

    target.tvTopicName = Utils.findRequiredViewAsType(view, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.topicImg = Utils.findRequiredViewAsType(view, R.id.topic_img, "field 'topicImg'", ImageView.class);
    target.tvTopicCount = Utils.findRequiredViewAsType(view, R.id.tv_topic_count, "field 'tvTopicCount'", TextView.class);
    target.tvContentCount = Utils.findRequiredViewAsType(view, R.id.tv_content_count, "field 'tvContentCount'", TextView.class);
    // FocusButton is checked as the view's type, so the focus_btn id must point at that widget in
    // the row layout.
    target.focusButton = Utils.findRequiredViewAsType(view, R.id.focus_btn, "field 'focusButton'", FocusButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the holder's fields, so any later unbind call throws instead of
    // clearing a second time.
    this.target = null;

    target.tvTopicName = null;
    target.topicImg = null;
    target.tvTopicCount = null;
    target.tvContentCount = null;
    target.focusButton = null;
  }
}
