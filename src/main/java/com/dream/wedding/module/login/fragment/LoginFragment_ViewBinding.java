/*
 * Binds the ten annotated view fields of LoginFragment from its inflated layout and clears them
 * again on unbind. The constructor looks each field up by resource id with findRequiredViewAsType,
 * which fails at once if a view is absent or of another type. unbind nulls the same fields on the
 * fragment and forgets the target, so it may run only once.
 */
package com.dream.wedding.module.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    target.etCertCode = Utils.findRequiredViewAsType(source, R.id.et_cert_code, "field 'etCertCode'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
    target.btnLoginQq = Utils.findRequiredViewAsType(source, R.id.btn_login_qq, "field 'btnLoginQq'", ImageView.class);
    target.btnLoginWx = Utils.findRequiredViewAsType(source, R.id.btn_login_wx, "field 'btnLoginWx'", ImageView.class);
    target.btnLoginSina = Utils.findRequiredViewAsType(source, R.id.btn_login_sina, "field 'btnLoginSina'", ImageView.class);
    target.tvServicePolicy = Utils.findRequiredViewAsType(source, R.id.policy_tv, "field 'tvServicePolicy'", TextView.class);
    target.getVcode = Utils.findRequiredViewAsType(source, R.id.get_vcode, "field 'getVcode'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleView'", RelativeLayout.class);
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind finds target already null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding keeps no hold
    // on the fragment.
    this.target = null;

    target.etPhoneNum = null;
    target.etCertCode = null;
    target.btnLogin = null;
    target.btnLoginQq = null;
    target.btnLoginWx = null;
    target.btnLoginSina = null;
    target.tvServicePolicy = null;
    target.getVcode = null;
    target.titleView = null;
    target.ivSet = null;
  }
}
