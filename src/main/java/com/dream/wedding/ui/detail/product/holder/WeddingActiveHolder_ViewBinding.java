/*
 * Sets the holder's weddingHint and descTv fields from the ids wedding_hint and desc_tv under the
 * source view, and nulls both on unbind. Each lookup fails when the view is missing or is not a
 * TextView.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class WeddingActiveHolder_ViewBinding implements Unbinder {
  private WeddingActiveHolder target;

  @UiThread
  public WeddingActiveHolder_ViewBinding(WeddingActiveHolder target, View source) {
    this.target = target;

    target.weddingHint = Utils.findRequiredViewAsType(source, R.id.wedding_hint, "field 'weddingHint'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeddingActiveHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call throw rather than run twice.
    this.target = null;

    target.weddingHint = null;
    target.descTv = null;
  }
}
