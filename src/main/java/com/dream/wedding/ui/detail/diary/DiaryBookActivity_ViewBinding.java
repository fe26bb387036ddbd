/*
 * Binds DiaryBookActivity's view fields and click handling against a root view, by default the
 * activity's decor view. The constructor looks up each required view, stores it in the activity's
 * fields, and attaches debounced click listeners to the back button and the root layout, both
 * calling onViewClicked. unbind reverses this once, clearing fields and listeners; a second call
 * throws.
 */
package com.dream.wedding.ui.detail.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class DiaryBookActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private DiaryBookActivity target;

  /**
   * Kept so unbind can detach the listener; the root layout has no activity field, so this is its
   * only reference.
   */
  private View viewBackBtn;

  private View viewRootLayout;

  @UiThread
  public DiaryBookActivity_ViewBinding(DiaryBookActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryBookActivity_ViewBinding(final DiaryBookActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.diaryLayout = Utils.findRequiredViewAsType(source, R.id.diary_layout, "field 'diaryLayout'", RelativeLayout.class);
    // One lookup serves both the backBtn field and its click listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageButton.class);
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The root layout gets only a click listener, no field; a tap outside the panel also closes
    // the page.
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'onViewClicked'");
    viewRootLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryBookActivity target = this.target;
    // The target is cleared before anything else, so a second call fails here instead of touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.diaryLayout = null;
    target.backBtn = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewRootLayout.setOnClickListener(null);
    viewRootLayout = null;
  }
}
