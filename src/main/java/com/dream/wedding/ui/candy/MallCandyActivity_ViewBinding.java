/*
 * Connects a MallCandyActivity to its layout. The constructor looks up five views by id, stores
 * them in the activity's fields, and routes clicks on four of them (all except titleView) to the
 * activity's single onViewClicked method; unbind reverses this. The one-argument constructor
 * searches the window's decor view, so the activity's content view must already be set when it
 * runs. The four clickable views are also kept in this object's own fields, because unbind still
 * needs them to remove the listeners after the activity's fields have been nulled.
 */
package com.dream.wedding.ui.candy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class MallCandyActivity_ViewBinding implements Unbinder {
  private MallCandyActivity target;

  private View viewBackArrow;

  private View viewTitleText;

  private View viewSearchIcon;

  private View viewImageArrow;

  @UiThread
  public MallCandyActivity_ViewBinding(MallCandyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallCandyActivity_ViewBinding(final MallCandyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string
    // appears only in that error, so one missing view fails the whole binding.
    view = Utils.findRequiredView(source, R.id.back_arrow, "field 'backArrow' and method 'onViewClicked'");
    target.backArrow = Utils.castView(view, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    viewBackArrow = view;
    // All four views share onViewClicked, so the activity must tell them apart by the id of v; the
    // debouncing listener drops a click that arrives before a previous debounced click has
    // finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onViewClicked'");
    target.titleText = Utils.castView(view, R.id.title_text, "field 'titleText'", TextView.class);
    viewTitleText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_icon, "field 'searchIcon' and method 'onViewClicked'");
    target.searchIcon = Utils.castView(view, R.id.search_icon, "field 'searchIcon'", ImageView.class);
    viewSearchIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // titleView gets no listener, so unbind has no listener of its to clear.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_arrow, "field 'imageArrow' and method 'onViewClicked'");
    target.imageArrow = Utils.castView(view, R.id.image_arrow, "field 'imageArrow'", ImageView.class);
    viewImageArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallCandyActivity target = this.target;
    // A second call to unbind fails here instead of writing to a target that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backArrow = null;
    target.titleText = null;
    target.searchIcon = null;
    target.titleView = null;
    target.imageArrow = null;

    // The anonymous listeners capture target, so clearing them stops any view that is still
    // referenced from keeping the activity reachable.
    viewBackArrow.setOnClickListener(null);
    viewBackArrow = null;
    viewTitleText.setOnClickListener(null);
    viewTitleText = null;
    viewSearchIcon.setOnClickListener(null);
    viewSearchIcon = null;
    viewImageArrow.setOnClickListener(null);
    viewImageArrow = null;
  }
}
