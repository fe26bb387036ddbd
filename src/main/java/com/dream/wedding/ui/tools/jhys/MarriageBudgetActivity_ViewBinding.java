/*
 * Uses the same binding scheme as the second screen's binder, for the four views of
 * MarriageBudgetActivity: the title container, amount field, start button and back icon. Each is
 * looked up under a root view and nulled on unbind.
 */
package com.dream.wedding.ui.tools.jhys;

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

public class MarriageBudgetActivity_ViewBinding implements Unbinder {
    private MarriageBudgetActivity target;

    /**
     * Roots the lookup at the decor view, so the ids must exist in the inflated layout.
     */
    @UiThread
    public MarriageBudgetActivity_ViewBinding(MarriageBudgetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MarriageBudgetActivity_ViewBinding(MarriageBudgetActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'titleView'", RelativeLayout.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
        target.btStart = Utils.findRequiredViewAsType(source, R.id.btStart, "field 'btStart'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Fails on a second call because target is already null.
        MarriageBudgetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.etMoney = null;
        target.btStart = null;
        target.ivBack = null;
    }
}
