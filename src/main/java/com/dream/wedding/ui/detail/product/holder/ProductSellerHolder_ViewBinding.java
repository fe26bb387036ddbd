/*
 * Connects each of the seller card holder's nine view fields to its view by id under a given root,
 * and nulls all of them again in unbind. Each binding can be released only once.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.RatingBar;

public class ProductSellerHolder_ViewBinding implements Unbinder {
  private ProductSellerHolder target;

  @UiThread
  public ProductSellerHolder_ViewBinding(ProductSellerHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type. The layout must
    // therefore contain all nine ids with matching classes, including FontSsTextView for the name
    // and appointment count and the custom RatingBar.
    target.sellerCoverIv = Utils.findRequiredViewAsType(source, R.id.seller_cover_iv, "field 'sellerCoverIv'", ImageView.class);
    target.sellerNameTv = Utils.findRequiredViewAsType(source, R.id.seller_name_tv, "field 'sellerNameTv'", FontSsTextView.class);
    target.sellerRatingbar = Utils.findRequiredViewAsType(source, R.id.seller_ratingbar, "field 'sellerRatingbar'", RatingBar.class);
    target.appointCountTv = Utils.findRequiredViewAsType(source, R.id.appoint_count_tv, "field 'appointCountTv'", FontSsTextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.allProtectionIv = Utils.findRequiredViewAsType(source, R.id.all_protection_iv, "field 'allProtectionIv'", ImageView.class);
    target.protectionRv = Utils.findRequiredViewAsType(source, R.id.protection_recyclerview, "field 'protectionRv'", RecyclerView.class);
    target.protectionLayout = Utils.findRequiredViewAsType(source, R.id.protection_layout, "field 'protectionLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSellerHolder target = this.target;
    // Throwing on a null target turns a second unbind into an error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references into the view tree it was bound to.
    target.sellerCoverIv = null;
    target.sellerNameTv = null;
    target.sellerRatingbar = null;
    target.appointCountTv = null;
    target.locationTv = null;
    target.scoreTv = null;
    target.allProtectionIv = null;
    target.protectionRv = null;
    target.protectionLayout = null;
  }
}
