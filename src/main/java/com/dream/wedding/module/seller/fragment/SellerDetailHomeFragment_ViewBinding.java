/*
 * Connects the fragment's annotated fields to views in an inflated layout and later releases them.
 * The constructor looks up each id in the source view and stores the view in the matching field. A
 * missing view or a wrong type makes the lookup throw, with the quoted field name in its message.
 * unbind nulls every field and clears the target.
 */
package com.dream.wedding.module.seller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class SellerDetailHomeFragment_ViewBinding implements Unbinder {
  private SellerDetailHomeFragment target;

  @UiThread
  public SellerDetailHomeFragment_ViewBinding(SellerDetailHomeFragment target, View source) {
    this.target = target;

    // Each field is looked up by its layout id and checked against the declared class before it is
    // assigned.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", ViewStub.class);
    target.sellerHomeDataLayout = Utils.findRequiredViewAsType(source, R.id.seller_home_data_layout, "field 'sellerHomeDataLayout'", ViewStub.class);
    target.comboLayout = Utils.findRequiredViewAsType(source, R.id.combo_layout, "field 'comboLayout'", ViewStub.class);
    target.activeLayout = Utils.findRequiredViewAsType(source, R.id.active_layout, "field 'activeLayout'", ViewStub.class);
    target.queryLayout = Utils.findRequiredViewAsType(source, R.id.query_layout, "field 'queryLayout'", ViewStub.class);
    target.caseLayout = Utils.findRequiredViewAsType(source, R.id.case_layout, "field 'caseLayout'", ViewStub.class);
    target.memberLayout = Utils.findRequiredViewAsType(source, R.id.member_layout, "field 'memberLayout'", ViewStub.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", ViewStub.class);
    target.diaryLayout = Utils.findRequiredViewAsType(source, R.id.diary_layout, "field 'diaryLayout'", ViewStub.class);
    target.dynamicLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_layout, "field 'dynamicLayout'", ViewStub.class);
    target.cooperateLayout = Utils.findRequiredViewAsType(source, R.id.cooperate_layout, "field 'cooperateLayout'", ViewStub.class);
    target.sellerHomeLayout = Utils.findRequiredViewAsType(source, R.id.seller_home_layout, "field 'sellerHomeLayout'", LinearLayout.class);
    target.rootScrollview = Utils.findRequiredViewAsType(source, R.id.root_scrollview, "field 'rootScrollview'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerDetailHomeFragment target = this.target;
    // A null target means unbind already ran, so a second call throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding keeps no reference to the fragment.
    this.target = null;

    target.emptyLayout = null;
    target.sellerHomeDataLayout = null;
    target.comboLayout = null;
    target.activeLayout = null;
    target.queryLayout = null;
    target.caseLayout = null;
    target.memberLayout = null;
    target.commentLayout = null;
    target.diaryLayout = null;
    target.dynamicLayout = null;
    target.cooperateLayout = null;
    target.sellerHomeLayout = null;
    target.rootScrollview = null;
  }
}
