/*
 * Binds the activity's six view fields by id and routes clicks on the appoint button and the
 * loading back image to onViewClicked. Both clickable views are kept in fields so unbind can
 * remove their listeners. unbind also nulls the activity's fields and throws IllegalStateException
 * if called twice.
 */
package com.dream.wedding.module.combo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;

public class SelectProductActivity_ViewBinding implements Unbinder {
  private SelectProductActivity target;

  /**
   * Holds the appoint button so unbind can detach its click listener.
   */
  private View view2131296399;

  /**
   * Holds the back image from the loading overlay, kept for the same reason.
   */
  private View view2131297245;

  @UiThread
  public SelectProductActivity_ViewBinding(SelectProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectProductActivity_ViewBinding(final SelectProductActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.pagerStrip = Utils.findRequiredViewAsType(source, R.id.pagerStrip, "field 'pagerStrip'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // Looked up as a plain View first so the same reference can receive the click listener and be
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.appoint_btn, "field 'appointBtn' and method 'onViewClicked'");
    target.appointBtn = Utils.castView(view, R.id.appoint_btn, "field 'appointBtn'", Button.class);
    view2131296399 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after the previous one, across all debounced views, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loading_bg_back, "field 'loadingBgBack' and method 'onViewClicked'");
    target.loadingBgBack = Utils.castView(view, R.id.loading_bg_back, "field 'loadingBgBack'", ImageView.class);
    view2131297245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingBgLayout = Utils.findRequiredViewAsType(source, R.id.loading_bg_layout, "field 'loadingBgLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a second unbind hits the check above.
    this.target = null;

    target.titleView = null;
    target.pagerStrip = null;
    target.viewpager = null;
    target.appointBtn = null;
    target.loadingBgBack = null;
    target.loadingBgLayout = null;

    // Removing the listeners drops the anonymous listeners that refer to the activity.
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
    view2131297245.setOnClickListener(null);
    view2131297245 = null;
  }
}
