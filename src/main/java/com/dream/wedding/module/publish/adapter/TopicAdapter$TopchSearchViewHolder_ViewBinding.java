/*
 * Attaches the three views that a TopicAdapter.TopchSearchViewHolder needs from its inflated row
 * and detaches them again. The constructor looks up each view by id and writes it into the
 * holder's package-visible fields. unbind nulls those fields and works only once for each binding.
 */
package com.dream.wedding.module.publish.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

public class TopicAdapter$TopchSearchViewHolder_ViewBinding implements Unbinder {
  private TopicAdapter.TopchSearchViewHolder target;

  @UiThread
  public TopicAdapter$TopchSearchViewHolder_ViewBinding(
      TopicAdapter.TopchSearchViewHolder target, View view) {
    this.target = target;

    target.tvTopicSearchName = Utils.findRequiredViewAsType(view, R.id.tv_topic_search_name, "field 'tvTopicSearchName'", FontSsTextView.class);
    target.tvTopicSearchCountTitle = Utils.findRequiredViewAsType(view, R.id.tv_topic_search_count_title, "field 'tvTopicSearchCountTitle'", FontSsTextView.class);
    // The divider is kept as a plain View, so no type cast is checked. A required lookup still
    // throws if the id is missing from the row.
    target.topicButtomSearchDevider = Utils.findRequiredView(view, R.id.topic_buttom_search_devider, "field 'topicButtomSearchDevider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAdapter.TopchSearchViewHolder target = this.target;
    // A second unbind call ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopicSearchName = null;
    target.tvTopicSearchCountTitle = null;
    target.topicButtomSearchDevider = null;
  }
}
