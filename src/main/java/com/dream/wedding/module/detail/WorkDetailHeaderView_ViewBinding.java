/*
 * Assigns the header view's seven annotated fields by looking each id up in the inflated layout,
 * and sets them all back to null on unbind. ButterKnife.bind(this, view) in WorkDetailHeaderView
 * creates this object and returns it as the Unbinder that the view stores.
 */
package com.dream.wedding.module.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;

public class WorkDetailHeaderView_ViewBinding implements Unbinder {

    private WorkDetailHeaderView target;

    @UiThread
    public WorkDetailHeaderView_ViewBinding(WorkDetailHeaderView target) {
        // The one-argument form searches the target view's own hierarchy.
        this(target, target);
    }

    @UiThread
    public WorkDetailHeaderView_ViewBinding(WorkDetailHeaderView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted string names the field in that error message.
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.ivHasComboTitleBg = Utils.findRequiredViewAsType(source, R.id.iv_has_combo_title_bg, "field 'ivHasComboTitleBg'", ImageView.class);
        target.tvHasComboTitle = Utils.findRequiredViewAsType(source, R.id.tv_has_combo_title, "field 'tvHasComboTitle'", TextView.class);

        target.workHasComboHeader = Utils.findRequiredViewAsType(source, R.id.work_has_combo_header, "field 'workHasComboHeader'", ViewStub.class);
        target.workNoComboHeader = Utils.findRequiredViewAsType(source, R.id.work_no_combo_header, "field 'workNoComboHeader'", ViewStub.class);
        target.topicLayout = Utils.findRequiredViewAsType(source,R.id.topic_layout,"field 'topicLayout'", AutoLineLayout.class);
        // topHeightView is bound as a plain View, so no type check is made for it.
        target.topHeightView = Utils.findRequiredView(source, R.id.top_height, "field 'topHeightView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        WorkDetailHeaderView target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws instead of
        // repeating silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // After this the header's bound fields are null, so bindDetail must not be called on it
        // again.
        target.ivCover = null;
        target.ivHasComboTitleBg = null;
        target.tvHasComboTitle = null;

        target.workHasComboHeader = null;
        target.workNoComboHeader = null;
        target.topicLayout = null;
        target.topHeightView = null;
    }
}
