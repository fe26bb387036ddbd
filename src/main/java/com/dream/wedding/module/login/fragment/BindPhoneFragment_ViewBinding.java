/*
 * Connects BindPhoneFragment's annotated fields to views found by id in the given root, and routes
 * clicks on the code button and the submit button to target.click. unbind nulls those fields and
 * detaches both listeners; a second call throws because the target reference was already cleared.
 */
package com.dream.wedding.module.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class BindPhoneFragment_ViewBinding implements Unbinder {
    private BindPhoneFragment target;

    private View getVcodeView;
    private View bindCompleteView;

    @UiThread
    public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers throw if the id is missing or the view has the wrong type, and
        // the quoted description appears in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", 
            TitleView.class);
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", 
            EditText.class);
        // The view is looked up once and used for both the field and the click listener, then kept
        // so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.get_vcode, "field 'getVcode' and method 'click'");
        target.getVcode = Utils.castView(view, R.id.get_vcode, "field 'getVcode'", 
            TextView.class);
        getVcodeView = view;
        // The debouncing listener ignores clicks that come too quickly after the previous one, so
        // a double tap cannot send two code requests or two logins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.etCertCode = Utils.findRequiredViewAsType(source, R.id.et_cert_code, "field 'etCertCode'", 
            EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_bind_complete, "field 'btnBindComplete' and method 'click'");
        target.btnBindComplete = Utils.castView(view, R.id.btn_bind_complete, "field 'btnBindComplete'", 
            TextView.class);
        bindCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.tvServicePolicy = Utils.findRequiredViewAsType(source, R.id.policy_tv, "field 'tvServicePolicy'", 
            TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneFragment target = this.target;
        // Nulling target first marks the binding as used, so a repeated unbind fails here before
        // it touches any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.etPhoneNum = null;
        target.getVcode = null;
        target.etCertCode = null;
        target.btnBindComplete = null;
        target.tvServicePolicy = null;

        // Removing the listeners frees the inner classes that hold the fragment, so the views no
        // longer keep it in memory.
        getVcodeView.setOnClickListener(null);
        getVcodeView = null;
        bindCompleteView.setOnClickListener(null);
        bindCompleteView = null;
    }
}
