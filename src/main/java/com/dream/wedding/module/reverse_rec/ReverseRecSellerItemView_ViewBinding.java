/*
 * Binds the seven @BindView fields of ReverseRecSellerItemView to views found by id, and clears
 * them again on unbind.
 */
package com.dream.wedding.module.reverse_rec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.tag.TagView;

public class ReverseRecSellerItemView_ViewBinding implements Unbinder {
  private ReverseRecSellerItemView target;

  /**
   * The item view is both the target and the view tree that is searched, because its children are
   * inflated into itself.
   */
  @UiThread
  public ReverseRecSellerItemView_ViewBinding(ReverseRecSellerItemView target) {
    this(target, target);
  }

  @UiThread
  public ReverseRecSellerItemView_ViewBinding(ReverseRecSellerItemView target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // field name appears in the error raised when the id is absent.
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logoIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagView'", TagView.class);
    target.activeTypeTv = Utils.findRequiredViewAsType(source, R.id.active_type_tv, "field 'activeTypeTv'", TextView.class);
    target.activieDescTv = Utils.findRequiredViewAsType(source, R.id.activie_desc_tv, "field 'activieDescTv'", TextView.class);
    target.activeLayout = Utils.findRequiredViewAsType(source, R.id.active_layout, "field 'activeLayout'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReverseRecSellerItemView target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoIv = null;
    target.nameTv = null;
    target.tagView = null;
    target.activeTypeTv = null;
    target.activieDescTv = null;
    target.activeLayout = null;
    target.rootView = null;
  }
}
