/*
 * Binds the six views the product select fragment uses (tag group, tag strip, top and bottom
 * layouts, count text and grid) to its fields from the inflated layout, and releases them. Each
 * lookup throws if its id is missing or the view has another type, so the layout must contain all
 * six. unbind nulls its own target reference before anything else, so a second call throws
 * IllegalStateException; the first call then nulls every bound field.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class ProductSelectFragment_ViewBinding implements Unbinder {
  private ProductSelectFragment target;

  @UiThread
  public ProductSelectFragment_ViewBinding(ProductSelectFragment target, View source) {
    this.target = target;

    target.allProductTags = Utils.findRequiredViewAsType(source, R.id.all_product_tags, "field 'allProductTags'", RadioGroup.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.product_recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.tagStrip = Utils.findRequiredViewAsType(source, R.id.tag_scroll, "field 'tagStrip'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allProductTags = null;
    target.topLayout = null;
    target.countTv = null;
    target.bottomLayout = null;
    target.mRecylerview = null;
    target.tagStrip = null;
  }
}
