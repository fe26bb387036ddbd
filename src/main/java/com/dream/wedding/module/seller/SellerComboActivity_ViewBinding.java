/*
 * Binding for SellerComboActivity's title view. The constructor looks up the required title_view
 * under the decor view or a supplied root and assigns it to the activity. unbind nulls the field
 * once; a second call finds the target already cleared and throws IllegalStateException.
 */
package com.dream.wedding.module.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class SellerComboActivity_ViewBinding implements Unbinder {
  private SellerComboActivity target;

  @UiThread
  public SellerComboActivity_ViewBinding(SellerComboActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerComboActivity_ViewBinding(SellerComboActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerComboActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
