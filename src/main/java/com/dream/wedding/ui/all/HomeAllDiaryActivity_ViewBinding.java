/*
 * Connects the activity's annotated view fields to views in its layout and routes publish-button
 * clicks to onViewClicked. The constructor looks each view up by id, failing when one is missing,
 * and keeps the button's view so its listener can be removed later. unbind nulls every field and
 * the listener, and a second call throws.
 */
package com.dream.wedding.ui.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.ui.all.filter.HomeAllDiaryFilter;

public class HomeAllDiaryActivity_ViewBinding implements Unbinder {
  private HomeAllDiaryActivity target;

  private View viewPublishIbtn;

  @UiThread
  public HomeAllDiaryActivity_ViewBinding(HomeAllDiaryActivity target) {
    // With no root given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeAllDiaryActivity_ViewBinding(final HomeAllDiaryActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.homeAllDiaryFilter = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'homeAllDiaryFilter'", HomeAllDiaryFilter.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerview'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.allDiaryCandy = Utils.findRequiredViewAsType(source, R.id.all_diary_candy, "field 'allDiaryCandy'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    // The button is looked up as a plain View and kept, because unbind must later clear its click
    // listener.
    view = Utils.findRequiredView(source, R.id.publish_ibtn, "field 'publishIbtn' and method 'onViewClicked'");
    target.publishIbtn = Utils.castView(view, R.id.publish_ibtn, "field 'publishIbtn'", ImageButton.class);
    viewPublishIbtn = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so a
    // double tap opens the publish menu only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAllDiaryActivity target = this.target;
    // The cleared target marks the bindings as released, so calling unbind twice is treated as an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.homeAllDiaryFilter = null;
    target.recyclerview = null;
    target.emptyView = null;
    target.allDiaryCandy = null;
    target.mScrollView = null;
    target.publishIbtn = null;

    // Removing the listener stops later clicks from reaching an activity whose fields are already
    // null.
    viewPublishIbtn.setOnClickListener(null);
    viewPublishIbtn = null;
  }
}
