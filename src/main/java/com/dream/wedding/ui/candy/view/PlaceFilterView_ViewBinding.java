/*
 * Connects PlaceFilterView's annotated fields and its click handler to views in an inflated
 * layout, and undoes that in unbind. The constructor looks up each required id under source and
 * assigns the typed view to the target's package-visible field. It routes clicks on the rite
 * title, reset and confirm through debouncing listeners to onViewClicked. unbind clears the fields
 * and those listeners and works only once per binding.
 */
package com.dream.wedding.ui.candy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

public class PlaceFilterView_ViewBinding implements Unbinder {
  private PlaceFilterView target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the target
   * fields are cleared.
   */
  private View viewTvRite;

  private View viewBtnReset;

  private View viewBtnConfirm;

  /**
   * Uses the target view itself as the root to search, which fits a custom view whose children
   * were inflated into it.
   */
  @UiThread
  public PlaceFilterView_ViewBinding(PlaceFilterView target) {
    this(target, target);
  }

  @UiThread
  public PlaceFilterView_ViewBinding(final PlaceFilterView target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", FontSsTextView.class);
    target.gridPriceView = Utils.findRequiredViewAsType(source, R.id.grid_price_view, "field 'gridPriceView'", RecyclerView.class);
    target.tvTable = Utils.findRequiredViewAsType(source, R.id.tv_table, "field 'tvTable'", FontSsTextView.class);
    target.gridTableView = Utils.findRequiredViewAsType(source, R.id.grid_table_view, "field 'gridTableView'", RecyclerView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", FontSsTextView.class);
    target.gridTypeView = Utils.findRequiredViewAsType(source, R.id.grid_type_view, "field 'gridTypeView'", RecyclerView.class);
    // tv_rite is both a bound field and a click source, so it is found once, then cast for the
    // field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_rite, "field 'tvRite' and method 'onViewClicked'");
    target.tvRite = Utils.castView(view, R.id.tv_rite, "field 'tvRite'", FontSsTextView.class);
    viewTvRite = view;
    // ButterKnife's debouncing listener forwards the click to onViewClicked, ignoring repeat
    // clicks that come too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gridRiteView = Utils.findRequiredViewAsType(source, R.id.grid_rite_view, "field 'gridRiteView'", RecyclerView.class);
    target.tvConfig = Utils.findRequiredViewAsType(source, R.id.tv_config, "field 'tvConfig'", FontSsTextView.class);
    target.gridConfigView = Utils.findRequiredViewAsType(source, R.id.grid_config_view, "field 'gridConfigView'", RecyclerView.class);
    target.tvFeature = Utils.findRequiredViewAsType(source, R.id.tv_feature, "field 'tvFeature'", FontSsTextView.class);
    target.gridFeatureView = Utils.findRequiredViewAsType(source, R.id.grid_feature_view, "field 'gridFeatureView'", RecyclerView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.scrollRoot = Utils.findRequiredViewAsType(source, R.id.scroll_root, "field 'scrollRoot'", ScrollView.class);
    // Reset and confirm have no fields, so they are found only to attach the shared click handler.
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onViewClicked'");
    viewBtnReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws if already cleared, so each binding can be unbound only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlaceFilterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeat call hits the check above before touching any view.
    this.target = null;

    target.tvPrice = null;
    target.gridPriceView = null;
    target.tvTable = null;
    target.gridTableView = null;
    target.tvType = null;
    target.gridTypeView = null;
    target.tvRite = null;
    target.gridRiteView = null;
    target.tvConfig = null;
    target.gridConfigView = null;
    target.tvFeature = null;
    target.gridFeatureView = null;
    target.llRoot = null;
    target.scrollRoot = null;

    // Listeners are removed so the old views no longer call into the target.
    viewTvRite.setOnClickListener(null);
    viewTvRite = null;
    viewBtnReset.setOnClickListener(null);
    viewBtnReset = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
