/*
 * Connects a ProductBaseInfoHolder's fourteen view fields to child views of a source view through
 * ButterKnife lookups and releases them on unbind(). The constructor assigns each field by
 * resource id. unbind() nulls all of them and throws if the binding was already cleared.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontSsTextView;

public class ProductBaseInfoHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. It is nulled by unbind(), and that null is what detects a repeated
     * unbind().
     */
    private ProductBaseInfoHolder target;

    /**
     * Every lookup must succeed: a missing id or a view of a different class throws, with the
     * field name in the message. The source view therefore has to contain all fourteen ids,
     * including the ones for the price, params and activity areas.
     */
    @UiThread
    public ProductBaseInfoHolder_ViewBinding(ProductBaseInfoHolder target, View source) {
        this.target = target;

        target.activePriceType = Utils.findRequiredViewAsType(source, R.id.active_price_type, "field 'activePriceType'", TextView.class);
        target.activePriceTv = Utils.findRequiredViewAsType(source, R.id.active_price_tv, "field 'activePriceTv'", TextView.class);
        target.normalPriceType = Utils.findRequiredViewAsType(source, R.id.normal_price_type, "field 'normalPriceType'", TextView.class);
        target.normalPriceTv = Utils.findRequiredViewAsType(source, R.id.normal_price_tv, "field 'normalPriceTv'", TextView.class);
        target.activeWeddingLayout = Utils.findRequiredViewAsType(source, R.id.active_wedding, "field 'activeWeddingLayout'", RelativeLayout.class);
        target.priceContainer = Utils.findRequiredViewAsType(source, R.id.price_container, "field 'priceContainer'", LinearLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", FontSsTextView.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
        target.featureLayout = Utils.findRequiredViewAsType(source, R.id.featrue_layout, "field 'featureLayout'", AutoLineLayout.class);
        target.locationLayout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", RelativeLayout.class);
        target.paramsLayout = Utils.findRequiredViewAsType(source, R.id.params_layout, "field 'paramsLayout'", RelativeLayout.class);
        target.paramsRv = Utils.findRequiredViewAsType(source, R.id.params_recyclerview, "field 'paramsRv'", RecyclerView.class);
        // The field name and the resource id differ here; the lookup goes by the id as written.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.active_blow_layout, "field 'cardView'", LinearLayout.class);
        target.activesLayout = Utils.findRequiredViewAsType(source, R.id.actives_layout, "field 'activesLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is cleared before the views, so a second unbind() fails at the null check
        // instead of nulling fields again.
        ProductBaseInfoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here. A field added to one list must be
        // added to the other.
        target.activePriceType = null;
        target.activePriceTv = null;
        target.normalPriceType = null;
        target.normalPriceTv = null;
        target.activeWeddingLayout = null;
        target.priceContainer = null;
        target.titleTv = null;
        target.locationTv = null;
        target.featureLayout = null;
        target.locationLayout = null;
        target.paramsLayout = null;
        target.paramsRv = null;
        target.cardView = null;
        target.activesLayout = null;
    }
}
