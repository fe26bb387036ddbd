/*
 * Looks up every view the topic detail screen uses and stores each one in a field of the
 * TopicDetailActivity, then clears those fields again in unbind. The one-argument constructor
 * searches the window's decor view, so it can only run after the activity's content view has been
 * set. The two-argument constructor does the actual lookups starting from any root view. Each
 * lookup is required, so a missing id or a view of the wrong class throws at bind time instead of
 * failing later on first use.
 */
package com.dream.wedding.ui.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.tablayout.TabLayout;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; the null value afterwards is what
   * lets unbind detect a repeated call.
   */
  private TopicDetailActivity target;

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // Uses the decor view as the search root so that any id in the activity's whole window
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", Toolbar.class);
    target.topPicViewPager = Utils.findRequiredViewAsType(source, R.id.topPic_viewPager, "field 'topPicViewPager'", ViewPager.class);
    target.toppicTabs = Utils.findRequiredViewAsType(source, R.id.toppic_tabs, "field 'toppicTabs'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.topicTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_desc_title, "field 'topicTitleTv'", TextView.class);
    target.topicContentTv = Utils.findRequiredViewAsType(source, R.id.tv_desc_content, "field 'topicContentTv'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'", TextView.class);
    target.tvContentNum = Utils.findRequiredViewAsType(source, R.id.tv_content_num, "field 'tvContentNum'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.titleFocusBtn = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'titleFocusBtn'", TextView.class);
    target.joinLayout = Utils.findRequiredViewAsType(source, R.id.join_layout, "field 'joinLayout'", LinearLayout.class);
    // bg is fetched as a plain View, so only the presence check applies to it and no class check.
    target.bg = Utils.findRequiredView(source, R.id.bg, "field 'bg'");
    target.tvTopicHot = Utils.findRequiredViewAsType(source, R.id.tv_topic_hot, "field 'tvTopicHot'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailActivity target = this.target;
    // Reads the field into a local first, so a second unbind throws here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the old views so they can be
    // collected together with the layout.
    target.titleLayout = null;
    target.topPicViewPager = null;
    target.toppicTabs = null;
    target.appBarLayout = null;
    target.tvTitle = null;
    target.topicTitleTv = null;
    target.topicContentTv = null;
    target.tvJoin = null;
    target.tvContentNum = null;
    target.ivBack = null;
    target.titleFocusBtn = null;
    target.joinLayout = null;
    target.bg = null;
    target.tvTopicHot = null;
    target.backBtn = null;
    target.emptyView = null;
  }
}
