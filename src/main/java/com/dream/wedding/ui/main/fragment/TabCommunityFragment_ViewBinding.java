/*
 * Links TabCommunityFragment's annotated fields to views in its inflated layout and sends clicks
 * on the publish button and the search layout to onViewClicked. unbind reverses this: it clears
 * the fields and removes the click listeners.
 */
package com.dream.wedding.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.dream.wedding.base.widget.viewpager.ControlSlideViewPager;

public class TabCommunityFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TabCommunityFragment target;

  /**
   * Kept so unbind can detach click listeners after the fragment's fields are cleared.
   */
  private View publishIbtnView;
  private View searchLayoutView;

  @UiThread
  public TabCommunityFragment_ViewBinding(final TabCommunityFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type fails at once with a message naming the field.
    target.pagerStrip = Utils.findRequiredViewAsType(source, R.id.pager_strip, "field 'pagerStrip'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ControlSlideViewPager.class);
    view = Utils.findRequiredView(source, R.id.publish_ibtn, "field 'publishIbtn' and method 'onViewClicked'");
    target.publishIbtn = Utils.castView(view, R.id.publish_ibtn, "field 'publishIbtn'", ImageButton.class);
    publishIbtnView = view;
    // Debouncing drops clicks that arrive too close to a previous one before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'onViewClicked'");
    target.searchLayout = Utils.castView(view, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", FontSsTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabCommunityFragment target = this.target;
    // Calling unbind twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerStrip = null;
    target.viewpager = null;
    target.publishIbtn = null;
    target.searchLayout = null;
    target.searchText = null;

    // Listeners are removed through the saved references because the target's fields are already
    // null.
    publishIbtnView.setOnClickListener(null);
    publishIbtnView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
  }
}
