/*
 * Connects SellerDetailHomeDynamicHolder's title, both see-more links and RecyclerView to views
 * under a source view. Taps on either link go to onViewClicked, which opens the post list. A
 * missing view, or one of another class, fails at construction with the quoted field name. unbind
 * clears the fields and both listeners, and a repeat call throws IllegalStateException.
 */
package com.dream.wedding.module.seller.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class SellerDetailHomeDynamicHolder_ViewBinding implements Unbinder {
  private SellerDetailHomeDynamicHolder target;

  /**
   * Held apart from target's fields so the listener can still be removed in unbind after those
   * fields are nulled.
   */
  private View seeMoreRightView;

  private View seeMoreBottomView;

  @UiThread
  public SellerDetailHomeDynamicHolder_ViewBinding(final SellerDetailHomeDynamicHolder target,
      View source) {
    this.target = target;

    View view;
    target.publicTitle = Utils.findRequiredViewAsType(source, R.id.public_title, "field 'publicTitle'", TextView.class);
    // findRequiredView followed by castView lets one lookup serve both the TextView field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.public_see_more_right, "field 'publicSeeMoreRight' and method 'onViewClicked'");
    target.publicSeeMoreRight = Utils.castView(view, R.id.public_see_more_right, "field 'publicSeeMoreRight'", TextView.class);
    seeMoreRightView = view;
    // The debouncing listener ignores repeat taps that arrive before the previous one has finished
    // dispatching, so a quick double tap starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom' and method 'onViewClicked'");
    target.publicSeeMoreBottom = Utils.castView(view, R.id.public_see_more_bottom, "field 'publicSeeMoreBottom'", TextView.class);
    seeMoreBottomView = view;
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
    SellerDetailHomeDynamicHolder target = this.target;
    // A binding that has already been cleared cannot be unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicTitle = null;
    target.publicSeeMoreRight = null;
    target.publicRecyclerView = null;
    target.publicSeeMoreBottom = null;

    // The listeners are removed after target's fields are nulled, which is why the views are
    // reached through these fields rather than through target.
    seeMoreRightView.setOnClickListener(null);
    seeMoreRightView = null;
    seeMoreBottomView.setOnClickListener(null);
    seeMoreBottomView = null;
  }
}
