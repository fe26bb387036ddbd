/*
 * Binds the single required title view of a SellerCaseActivity, found under the decor view or a
 * given root, and nulls it on unbind. The stored target is cleared on the first unbind, so a
 * second call throws instead of clearing twice.
 */
package com.dream.wedding.module.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class SellerCaseActivity_ViewBinding implements Unbinder {
  private SellerCaseActivity target;

  @UiThread
  public SellerCaseActivity_ViewBinding(SellerCaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerCaseActivity_ViewBinding(SellerCaseActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerCaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
