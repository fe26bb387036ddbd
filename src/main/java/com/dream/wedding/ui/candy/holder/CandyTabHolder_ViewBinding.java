/*
 * Binds the five tab views of CandyTabHolder and routes a click on any of them to its single
 * onViewClicked handler. Each view is kept in a field of its own, so unbind can detach its click
 * listener and release it along with the holder's fields.
 */
package com.dream.wedding.ui.candy.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

public class CandyTabHolder_ViewBinding implements Unbinder {
  private CandyTabHolder target;

  /**
   * Kept so unbind can remove this view's click listener even after the holder's own field has
   * been cleared.
   */
  private View tabSellerView;

  private View tabGoodsView;

  private View tabCaseView;

  private View tabDiaryView;

  private View tabTopicView;

  @UiThread
  public CandyTabHolder_ViewBinding(CandyTabHolder target, View source) {
    this.target = target;

    View view;
    // The view is required because it is both a field and a click source; the error text names
    // both if the id is missing.
    view = Utils.findRequiredView(source, R.id.tab_seller, "field 'tabSeller' and method 'onViewClicked'");
    target.tabSeller = Utils.castView(view, R.id.tab_seller, "field 'tabSeller'", FontSsTextView.class);
    tabSellerView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // launch two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_goods, "field 'tabGoods' and method 'onViewClicked'");
    target.tabGoods = Utils.castView(view, R.id.tab_goods, "field 'tabGoods'", FontSsTextView.class);
    tabGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_case, "field 'tabCase' and method 'onViewClicked'");
    target.tabCase = Utils.castView(view, R.id.tab_case, "field 'tabCase'", FontSsTextView.class);
    tabCaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_diary, "field 'tabDiary' and method 'onViewClicked'");
    target.tabDiary = Utils.castView(view, R.id.tab_diary, "field 'tabDiary'", FontSsTextView.class);
    tabDiaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_topic, "field 'tabTopic' and method 'onViewClicked'");
    target.tabTopic = Utils.castView(view, R.id.tab_topic, "field 'tabTopic'", FontSsTextView.class);
    tabTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CandyTabHolder target = this.target;
    // Guards against a second unbind call, which would otherwise reach views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabSeller = null;
    target.tabGoods = null;
    target.tabCase = null;
    target.tabDiary = null;
    target.tabTopic = null;

    // Removing each listener stops a later click from reaching the holder after unbinding.
    tabSellerView.setOnClickListener(null);
    tabSellerView = null;
    tabGoodsView.setOnClickListener(null);
    tabGoodsView = null;
    tabCaseView.setOnClickListener(null);
    tabCaseView = null;
    tabDiaryView.setOnClickListener(null);
    tabDiaryView = null;
    tabTopicView.setOnClickListener(null);
    tabTopicView = null;
  }
}
