/*
 * Binds the activity's fourteen view fields by id and nulls them all again on unbind, so the
 * activity stops holding those views after that. Either constructor fills the fields, and unbind
 * may run only once.
 */
package com.dream.wedding.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.MengCenLinearLayout;

public class SuppleMentLoginActivity_ViewBinding implements Unbinder {
  private SuppleMentLoginActivity target;

  @UiThread
  public SuppleMentLoginActivity_ViewBinding(SuppleMentLoginActivity target) {
    // Searches the whole window from its decor view, so the activity's content must already be set
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuppleMentLoginActivity_ViewBinding(SuppleMentLoginActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, with the quoted field name in the
    // message. The lookups run in order, so a failure leaves the later fields unset.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", FontSsTextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.ivGroomSelect = Utils.findRequiredViewAsType(source, R.id.iv_groom_select, "field 'ivGroomSelect'", ImageView.class);
    target.llGroom = Utils.findRequiredViewAsType(source, R.id.ll_groom, "field 'llGroom'", MengCenLinearLayout.class);
    target.ivBrideSelect = Utils.findRequiredViewAsType(source, R.id.iv_bride_select, "field 'ivBrideSelect'", ImageView.class);
    target.llBride = Utils.findRequiredViewAsType(source, R.id.ll_bride, "field 'llBride'", MengCenLinearLayout.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", FontSsTextView.class);
    target.rvMatter = Utils.findRequiredViewAsType(source, R.id.rv_matter, "field 'rvMatter'", RecyclerView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", FontSsTextView.class);
    target.btStart = Utils.findRequiredViewAsType(source, R.id.bt_start, "field 'btStart'", Button.class);
    target.tvGroom = Utils.findRequiredViewAsType(source, R.id.tv_groom, "field 'tvGroom'", FontSsTextView.class);
    target.tvBride = Utils.findRequiredViewAsType(source, R.id.tv_bride, "field 'tvBride'", FontSsTextView.class);
    target.rlGroom = Utils.findRequiredViewAsType(source, R.id.rl_groom, "field 'rlGroom'", RelativeLayout.class);
    target.rlBride = Utils.findRequiredViewAsType(source, R.id.rl_bride, "field 'rlBride'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuppleMentLoginActivity target = this.target;
    // The guard turns a second unbind into an exception instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so they are not kept alive
    // through these fields after unbind.
    target.tv1 = null;
    target.tvClose = null;
    target.ivGroomSelect = null;
    target.llGroom = null;
    target.ivBrideSelect = null;
    target.llBride = null;
    target.tvSelectTime = null;
    target.rvMatter = null;
    target.tvAll = null;
    target.btStart = null;
    target.tvGroom = null;
    target.tvBride = null;
    target.rlGroom = null;
    target.rlBride = null;
  }
}
