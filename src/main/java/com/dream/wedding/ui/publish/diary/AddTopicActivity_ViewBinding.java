/*
 * Connects AddTopicActivity's eight view fields to the views with matching ids, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any given root. Each required lookup throws, naming the field, if the
 * id is missing or the view has another type.
 */
package com.dream.wedding.ui.publish.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontSsEdittext;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class AddTopicActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; it is null after unbind.
   */
  private AddTopicActivity target;

  @UiThread
  public AddTopicActivity_ViewBinding(AddTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTopicActivity_ViewBinding(AddTopicActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.searchKeyEdit = Utils.findRequiredViewAsType(source, R.id.search_key_edit, "field 'searchKeyEdit'", FontSsEdittext.class);
    target.recTopicsAL = Utils.findRequiredViewAsType(source, R.id.rec_topics, "field 'recTopicsAL'", AutoLineLayout.class);
    target.recTopicLayout = Utils.findRequiredViewAsType(source, R.id.rec_topic_laoyout, "field 'recTopicLayout'", LinearLayout.class);
    target.topicsRecyclerview = Utils.findRequiredViewAsType(source, R.id.topics_recyclerview, "field 'topicsRecyclerview'", RecyclerView.class);
    target.newTopicLayout = Utils.findRequiredViewAsType(source, R.id.new_topic_layout, "field 'newTopicLayout'", RelativeLayout.class);
    target.newTopicTv = Utils.findRequiredViewAsType(source, R.id.new_topic_tv, "field 'newTopicTv'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once. It drops the target first, so a second call throws
    // IllegalStateException. It then nulls every bound field so the activity stops holding its
    // views.
    AddTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.searchKeyEdit = null;
    target.recTopicsAL = null;
    target.recTopicLayout = null;
    target.topicsRecyclerview = null;
    target.newTopicLayout = null;
    target.newTopicTv = null;
    target.emptyView = null;
  }
}
