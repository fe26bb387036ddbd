/*
 * Connects a PlaceFooterDiaryHolder to its layout. The constructor finds the title, the right and
 * bottom see-more texts, and the recycler view under source, and stores them in the holder. It
 * gives the three texts click listeners that all call onViewClicked. unbind clears those fields
 * and listeners, and the binding keeps references to the three clickable views so it can do so.
 */
package com.dream.wedding.module.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class PlaceFooterDiaryHolder_ViewBinding implements Unbinder {
  private PlaceFooterDiaryHolder target;

  /**
   * Kept so unbind can detach its listener after the holder's field is nulled.
   */
  private View viewPublicTitle;

  private View viewPublicSeeMoreRight;

  private View viewPublicSeeMoreBottom;

  @UiThread
  public PlaceFooterDiaryHolder_ViewBinding(final PlaceFooterDiaryHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description names the field and method
    // for that message.
    view = Utils.findRequiredView(source, R.id.public_title, "field 'publicTitle' and method 'onViewClicked'");
    target.publicTitle = Utils.castView(view, R.id.public_title, "field 'publicTitle'", TextView.class);
    viewPublicTitle = view;
    // Each debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap opens the diary list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.public_see_more_right, "field 'publicSeeMoreRight' and method 'onViewClicked'");
    target.publicSeeMoreRight = Utils.castView(view, R.id.public_see_more_right, "field 'publicSeeMoreRight'", TextView.class);
    viewPublicSeeMoreRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Looked up and typed in one step, and no reference is kept here, because it gets no click
    // listener.
    target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom' and method 'onViewClicked'");
    target.publicSeeMoreBottom = Utils.castView(view, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom'", TextView.class);
    viewPublicSeeMoreBottom = view;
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
    PlaceFooterDiaryHolder target = this.target;
    // A second unbind throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicTitle = null;
    target.publicSeeMoreRight = null;
    target.publicRecyclerView = null;
    target.publicSeeMoreBottom = null;

    // Only the three clickable views need their listeners removed; the recycler view never had one
    // set here.
    viewPublicTitle.setOnClickListener(null);
    viewPublicTitle = null;
    viewPublicSeeMoreRight.setOnClickListener(null);
    viewPublicSeeMoreRight = null;
    viewPublicSeeMoreBottom.setOnClickListener(null);
    viewPublicSeeMoreBottom = null;
  }
}
