/*
 * Fills the two text fields of a TopicSearchAdapter.TopchSearchViewHolder from its row view, and
 * unbind clears them again. Both lookups are required and checked as FontSsTextView, so the row
 * layout must contain both ids with that widget type.
 */
package com.dream.wedding.module.publish.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

public class TopicSearchAdapter$TopchSearchViewHolder_ViewBinding implements Unbinder {
  private TopicSearchAdapter.TopchSearchViewHolder target;

  @UiThread
  public TopicSearchAdapter$TopchSearchViewHolder_ViewBinding(
      TopicSearchAdapter.TopchSearchViewHolder target, View view) {
    this.target = target;

    target.tvTopicSearchName = Utils.findRequiredViewAsType(view, R.id.tv_topic_search_name, "field 'tvTopicSearchName'", FontSsTextView.class);
    target.tvTopicSearchCountTitle = Utils.findRequiredViewAsType(view, R.id.tv_topic_search_count_title, "field 'tvTopicSearchCountTitle'", FontSsTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicSearchAdapter.TopchSearchViewHolder target = this.target;
    // target is set to null on the first unbind, so a second call throws here instead of clearing
    // the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopicSearchName = null;
    target.tvTopicSearchCountTitle = null;
  }
}
