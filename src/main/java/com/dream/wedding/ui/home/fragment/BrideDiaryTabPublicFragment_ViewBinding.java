/*
 * Butter Knife view binding for the fragment. The constructor finds the hot and time radio buttons
 * and the radio group in the source view and writes them into the fragment's fields, failing if
 * any is missing or of the wrong type. unbind clears those fields again.
 */
package com.dream.wedding.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class BrideDiaryTabPublicFragment_ViewBinding implements Unbinder {
    private BrideDiaryTabPublicFragment target;

    @UiThread
    public BrideDiaryTabPublicFragment_ViewBinding(BrideDiaryTabPublicFragment target, View source) {
        this.target = target;
        target.rbHot = Utils.findRequiredViewAsType(source, R.id.rb_hot, "field 'rbHot'", RadioButton.class);
        target.rbTime = Utils.findRequiredViewAsType(source, R.id.rb_time, "field 'rbTime'", RadioButton.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BrideDiaryTabPublicFragment target = this.target;
        // A second unbind throws because the first one already dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rbHot = null;
        target.rbTime = null;
        target.rg = null;
    }
}
