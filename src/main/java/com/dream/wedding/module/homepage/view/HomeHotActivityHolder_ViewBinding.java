/*
 * Connects a HomeHotActivityHolder to its layout. The constructor finds each of the three required
 * image views under source, stores it in the holder's field, and attaches a click listener that
 * forwards to the holder's onClick. The binding keeps its own references to those views so that
 * unbind can remove the listeners after clearing the holder's fields.
 */
package com.dream.wedding.module.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class HomeHotActivityHolder_ViewBinding implements Unbinder {
  private HomeHotActivityHolder target;

  /**
   * Kept so unbind can detach the listener after the holder's field is nulled.
   */
  private View viewIvAdLeft;

  private View viewIvAdRightTop;

  private View viewIvAdRightBottom;

  @UiThread
  public HomeHotActivityHolder_ViewBinding(final HomeHotActivityHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_ad_left, "field 'ivAdLeft' and method 'onClick'");
    target.ivAdLeft = Utils.castView(view, R.id.iv_ad_left, "field 'ivAdLeft'", ImageView.class);
    viewIvAdLeft = view;
    // A debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so one quick double tap starts one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad_right_top, "field 'ivAdRightTop' and method 'onClick'");
    target.ivAdRightTop = Utils.castView(view, R.id.iv_ad_right_top, "field 'ivAdRightTop'", ImageView.class);
    viewIvAdRightTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad_right_bottom, "field 'ivAdRightBottom' and method 'onClick'");
    target.ivAdRightBottom = Utils.castView(view, R.id.iv_ad_right_bottom, "field 'ivAdRightBottom'", ImageView.class);
    viewIvAdRightBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHotActivityHolder target = this.target;
    // A second unbind throws, because the first call nulls target before clearing anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdLeft = null;
    target.ivAdRightTop = null;
    target.ivAdRightBottom = null;

    // Removing the listeners stops the views from keeping the holder reachable through them.
    viewIvAdLeft.setOnClickListener(null);
    viewIvAdLeft = null;
    viewIvAdRightTop.setOnClickListener(null);
    viewIvAdRightTop = null;
    viewIvAdRightBottom.setOnClickListener(null);
    viewIvAdRightBottom = null;
  }
}
