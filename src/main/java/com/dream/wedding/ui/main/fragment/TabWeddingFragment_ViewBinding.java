/*
 * Connects TabWeddingFragment's fields to views found under a root view. search_layout gets a
 * debouncing click listener that calls onViewClicked, and the other two views are cast to their
 * field types. Each lookup is required, so a missing view fails at construction. unbind clears the
 * fields and the listener, and a second unbind throws.
 */
package com.dream.wedding.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

public class TabWeddingFragment_ViewBinding implements Unbinder {
  private TabWeddingFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View view2131298146;

  @UiThread
  public TabWeddingFragment_ViewBinding(final TabWeddingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'onViewClicked'");
    target.searchLayout = Utils.castView(view, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    view2131298146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", FontSsTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabWeddingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the exception above.
    this.target = null;

    target.searchLayout = null;
    target.webView = null;
    target.searchTv = null;

    view2131298146.setOnClickListener(null);
    view2131298146 = null;
  }
}
