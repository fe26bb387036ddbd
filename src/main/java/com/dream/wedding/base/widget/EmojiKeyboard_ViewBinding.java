/*
 * Connects an EmojiKeyboard's view fields to the views in its layout and later disconnects them.
 * The two-argument constructor looks up each required id under the source view, casts it to the
 * field's type and stores it on the target. The six emoji tab buttons also get a click listener
 * that forwards the clicked view to the target's onViewClicked, and the binding keeps its own
 * reference to each tab so it can detach that listener. unbind may be called at most once, after
 * construction, and releases all of these references.
 */
package com.dream.wedding.base.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.module.publish.view.CirclePageIndicator;

public class EmojiKeyboard_ViewBinding implements Unbinder {
  private EmojiKeyboard target;

  /**
   * References to the tab buttons are kept apart from the target's fields so unbind can still
   * remove their click listeners after it has nulled those fields.
   */
  private View recentsTabView;

  private View peopleTabView;

  private View natureTabView;

  private View objectsTabView;

  private View carsTabView;

  private View punctuationTabView;

  @UiThread
  public EmojiKeyboard_ViewBinding(EmojiKeyboard target) {
    // Uses the keyboard itself as the root to search, for when the keyboard view holds the layout
    // it binds.
    this(target, target);
  }

  @UiThread
  public EmojiKeyboard_ViewBinding(final EmojiKeyboard target, View source) {
    this.target = target;

    View view;
    // If an id is absent under source or has the wrong type, ButterKnife throws
    // IllegalStateException naming the field from this description, so a broken layout fails here
    // rather than later.
    target.facePager = Utils.findRequiredViewAsType(source, R.id.face_pager, "field 'facePager'", ViewPager.class);
    target.faceIndicator = Utils.findRequiredViewAsType(source, R.id.face_indicator, "field 'faceIndicator'", CirclePageIndicator.class);
    target.faceLL = Utils.findRequiredViewAsType(source, R.id.face_ll, "field 'faceLL'", LinearLayout.class);
    // Each tab is first fetched as a plain View, so one object can be both cast into the
    // ImageButton field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.emojis_tab_0_recents, "field 'emojisTab0Recents' and method 'onViewClicked'");
    target.emojisTab0Recents = Utils.castView(view, R.id.emojis_tab_0_recents, "field 'emojisTab0Recents'", ImageButton.class);
    recentsTabView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled; all six tabs share onViewClicked, which must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.emojis_tab_1_people, "field 'emojisTab1People' and method 'onViewClicked'");
    target.emojisTab1People = Utils.castView(view, R.id.emojis_tab_1_people, "field 'emojisTab1People'", ImageButton.class);
    peopleTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.emojis_tab_2_nature, "field 'emojisTab2Nature' and method 'onViewClicked'");
    target.emojisTab2Nature = Utils.castView(view, R.id.emojis_tab_2_nature, "field 'emojisTab2Nature'", ImageButton.class);
    natureTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.emojis_tab_3_objects, "field 'emojisTab3Objects' and method 'onViewClicked'");
    target.emojisTab3Objects = Utils.castView(view, R.id.emojis_tab_3_objects, "field 'emojisTab3Objects'", ImageButton.class);
    objectsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.emojis_tab_4_cars, "field 'emojisTab4Cars' and method 'onViewClicked'");
    target.emojisTab4Cars = Utils.castView(view, R.id.emojis_tab_4_cars, "field 'emojisTab4Cars'", ImageButton.class);
    carsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.emojis_tab_5_punctuation, "field 'emojisTab5Punctuation' and method 'onViewClicked'");
    target.emojisTab5Punctuation = Utils.castView(view, R.id.emojis_tab_5_punctuation, "field 'emojisTab5Punctuation'", ImageButton.class);
    punctuationTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiKeyboard target = this.target;
    // A second call fails here because the first call nulled target; the local copy still lets the
    // fields be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.facePager = null;
    target.faceIndicator = null;
    target.faceLL = null;
    target.emojisTab0Recents = null;
    target.emojisTab1People = null;
    target.emojisTab2Nature = null;
    target.emojisTab3Objects = null;
    target.emojisTab4Cars = null;
    target.emojisTab5Punctuation = null;

    // Removing the listeners releases the anonymous classes, which hold the keyboard through the
    // final target parameter.
    recentsTabView.setOnClickListener(null);
    recentsTabView = null;
    peopleTabView.setOnClickListener(null);
    peopleTabView = null;
    natureTabView.setOnClickListener(null);
    natureTabView = null;
    objectsTabView.setOnClickListener(null);
    objectsTabView = null;
    carsTabView.setOnClickListener(null);
    carsTabView = null;
    punctuationTabView.setOnClickListener(null);
    punctuationTabView = null;
  }
}
