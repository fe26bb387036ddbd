/*
 * Fills the twelve @BindView fields of MarriageBudgetActivitySecond by looking up each id under a
 * root view and casting it to the field's type, and clears them again on unbind. A missing id or a
 * wrong view type makes the lookup throw, with the quoted field name in the message. The target
 * reference doubles as a guard, so unbind succeeds only once per binder.
 */
package com.dream.wedding.ui.tools.jhys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.scrollview.DistanceNestScrollView;
import com.github.mikephil.charting.charts.PieChart;

public class MarriageBudgetActivitySecond_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees null and throws.
     */
    private MarriageBudgetActivitySecond target;

    /**
     * Uses the window's decor view as the root, so every id must be somewhere in the activity's
     * inflated layout.
     */
    @UiThread
    public MarriageBudgetActivitySecond_ViewBinding(MarriageBudgetActivitySecond target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MarriageBudgetActivitySecond_ViewBinding(MarriageBudgetActivitySecond target, View source) {
        this.target = target;

        // Lookups are independent, so their order does not matter; each assigns straight into the
        // activity's package-private field.
        target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", RelativeLayout.class);
        target.mChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mChart'", PieChart.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tvTotalMoney, "field 'tvTotalMoney'", TextView.class);
        target.tvModify = Utils.findRequiredViewAsType(source, R.id.tvModify, "field 'tvModify'", TextView.class);
        target.tvRest = Utils.findRequiredViewAsType(source, R.id.tvRest, "field 'tvRest'", TextView.class);
        target.tvGoodChoose = Utils.findRequiredViewAsType(source, R.id.tvGoodChoose, "field 'tvGoodChoose'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", DistanceNestScrollView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.rvLegend = Utils.findRequiredViewAsType(source, R.id.rvLegend, "field 'rvLegend'", RecyclerView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarriageBudgetActivitySecond target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, then each view field is set to null so the activity no longer holds
        // references to the views.
        this.target = null;

        target.rlTitleContainer = null;
        target.mChart = null;
        target.recyclerView = null;
        target.tvTotalMoney = null;
        target.tvModify = null;
        target.tvRest = null;
        target.tvGoodChoose = null;
        target.ivBack = null;
        target.scrollView = null;
        target.tvTitle = null;
        target.rvLegend = null;
        target.rootView = null;
    }
}
