/*
 * Wires SellerDetailHomeDataHolder's annotated fields to views found under a source view, and
 * routes taps on iv_pack_up to onViewClicked. The constructor looks up every id with the
 * required-view helpers, which fail with the quoted field description when a view is missing or
 * has the wrong class. unbind reverses this: it nulls the holder's view fields and removes the
 * click listener. It may run only once per binding.
 */
package com.dream.wedding.module.seller.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.ExpandableTextView;

public class SellerDetailHomeDataHolder_ViewBinding implements Unbinder {
  private SellerDetailHomeDataHolder target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on, after target's
   * ivPackUp field has been nulled.
   */
  private View ivPackUpView;

  @UiThread
  public SellerDetailHomeDataHolder_ViewBinding(final SellerDetailHomeDataHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup names its field in the message, so a missing id or a wrong view class in the
    // layout reports which field failed.
    target.hotelFeatureContainer = Utils.findRequiredViewAsType(source, R.id.hotel_feature_container, "field 'hotelFeatureContainer'", LinearLayout.class);
    target.hotelFeatureLayout = Utils.findRequiredViewAsType(source, R.id.hotel_feature_layout, "field 'hotelFeatureLayout'", LinearLayout.class);
    target.textExpand = Utils.findRequiredViewAsType(source, R.id.text_expand, "field 'textExpand'", ExpandableTextView.class);
    target.tvServiceCity = Utils.findRequiredViewAsType(source, R.id.tv_service_city, "field 'tvServiceCity'", TextView.class);
    target.serviceCityLayout = Utils.findRequiredViewAsType(source, R.id.service_city_layout, "field 'serviceCityLayout'", LinearLayout.class);
    target.serviceFeatureContainer = Utils.findRequiredViewAsType(source, R.id.service_feature_container, "field 'serviceFeatureContainer'", AutoLineLayout.class);
    target.serverFeatureLayout = Utils.findRequiredViewAsType(source, R.id.server_feature_layout, "field 'serverFeatureLayout'", LinearLayout.class);
    target.serviceItemContainer = Utils.findRequiredViewAsType(source, R.id.service_item_container, "field 'serviceItemContainer'", AutoLineLayout.class);
    target.serviceItemLayout = Utils.findRequiredViewAsType(source, R.id.service_item_layout, "field 'serviceItemLayout'", LinearLayout.class);
    // iv_pack_up is both a field and a click target. It is found once as a plain View, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_pack_up, "field 'ivPackUp' and method 'onViewClicked'");
    target.ivPackUp = Utils.castView(view, R.id.iv_pack_up, "field 'ivPackUp'", ImageView.class);
    ivPackUpView = view;
    // The debouncing listener ignores repeat taps that arrive before the previous one has finished
    // dispatching, so a quick double tap toggles the text once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.serviceAllLayout = Utils.findRequiredViewAsType(source, R.id.service_all_layout, "field 'serviceAllLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerDetailHomeDataHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotelFeatureContainer = null;
    target.hotelFeatureLayout = null;
    target.textExpand = null;
    target.tvServiceCity = null;
    target.serviceCityLayout = null;
    target.serviceFeatureContainer = null;
    target.serverFeatureLayout = null;
    target.serviceItemContainer = null;
    target.serviceItemLayout = null;
    target.ivPackUp = null;
    target.serviceAllLayout = null;

    // Removing the listener drops the anonymous listener's captured reference to target.
    ivPackUpView.setOnClickListener(null);
    ivPackUpView = null;
  }
}
