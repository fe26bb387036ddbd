/*
 * Binds the fields of OverseasFilterView to views found by id under a source view, and routes
 * reset and confirm clicks to target.onViewClicked through debouncing listeners. unbind nulls all
 * bound fields and detaches both listeners. It may run only once per binding, because a second
 * call sees a null target and throws.
 */
package com.dream.wedding.ui.candy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

public class OverseasFilterView_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind. A null value means the bindings were already cleared.
   */
  private OverseasFilterView target;

  private View btnConfirmView;

  private View btnResetView;

  @UiThread
  public OverseasFilterView_ViewBinding(OverseasFilterView target) {
    this(target, target);
  }

  /**
   * Passing the target as source, as the one-argument constructor does, searches the view's own
   * children. Each required lookup throws if its id is absent.
   */
  @UiThread
  public OverseasFilterView_ViewBinding(final OverseasFilterView target, View source) {
    this.target = target;

    View view;
    target.priceRecycler = Utils.findRequiredViewAsType(source, R.id.price_recycler, "field 'priceRecycler'", RecyclerView.class);
    target.goodsFeatureRecycler = Utils.findRequiredViewAsType(source, R.id.goods_feature_recycler, "field 'goodsFeatureRecycler'", RecyclerView.class);
    target.placeStyleRecycler = Utils.findRequiredViewAsType(source, R.id.place_style_recycler, "field 'placeStyleRecycler'", RecyclerView.class);
    // Found once as a plain View so the same instance can be cast for the field and kept for
    // removing its listener later.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", FontSsTextView.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", FontSsTextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The heading views are bound after the buttons. Order matters only in that every id must be
    // present before the constructor returns.
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", FontSsTextView.class);
    target.goodsFeatureTv = Utils.findRequiredViewAsType(source, R.id.goods_feature_tv, "field 'goodsFeatureTv'", FontSsTextView.class);
    target.placeStyleTv = Utils.findRequiredViewAsType(source, R.id.place_style_tv, "field 'placeStyleTv'", FontSsTextView.class);
  }

  /**
   * Call once, after which the bound fields of the target are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    OverseasFilterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceRecycler = null;
    target.goodsFeatureRecycler = null;
    target.placeStyleRecycler = null;
    target.btnReset = null;
    target.btnConfirm = null;
    target.priceTv = null;
    target.goodsFeatureTv = null;
    target.placeStyleTv = null;

    // Removing the listeners keeps a stray click from reaching onViewClicked after the fields are
    // cleared.
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
