/*
 * Binds the activity's views: the constructors look up seven views by id and assign them to the
 * activity's fields, and unbind sets them back to null. Each lookup requires the view to exist
 * with the expected type, and unbind may run only once per binding.
 */
package com.dream.wedding.ui.weddingtool.weddingtask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.RoundProgressView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.ui.weddingtool.weddingtask.pinnedheader.PinnedHeaderRecyclerView;

public class WeddingTaskActivity_ViewBinding implements Unbinder {

    private WeddingTaskActivity target;

    @UiThread
    public WeddingTaskActivity_ViewBinding(WeddingTaskActivity target) {
        // With only the activity given, views are searched from its window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeddingTaskActivity_ViewBinding(WeddingTaskActivity target, View source) {
        this.target = target;

        // Each required lookup fails if the id is absent or the view has another class; the quoted
        // field name identifies the field in that error.
        target.taskListView = Utils.findRequiredViewAsType(source, R.id.task_list, "field 'taskListView'", PinnedHeaderRecyclerView.class);
        target.restTime = Utils.findRequiredViewAsType(source, R.id.rest_time, "field 'restTime'", TextView.class);
        target.roundView = Utils.findRequiredViewAsType(source, R.id.round_view, "field 'roundView'", RoundProgressView.class);
        target.merryDate = Utils.findRequiredViewAsType(source, R.id.merry_date, "field 'merryDate'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.hideText = Utils.findRequiredViewAsType(source, R.id.hide_text, "field 'hideText'", TextView.class);
        target.hideBox = Utils.findRequiredViewAsType(source, R.id.hide_box, "field 'hideBox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeddingTaskActivity target = this.target;
        // A second unbind finds the target already cleared and throws, so each binding is released
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.taskListView = null;
        target.restTime = null;
        target.roundView = null;
        target.merryDate = null;
        target.titleView = null;
        target.hideText = null;
        target.hideBox = null;
    }
}
