/*
 * Finds the title bar, the stage grid and the copyable text view of SelectStageActivity in a
 * source view and stores them in the activity's fields; unbind nulls them again. Each lookup is
 * required, so a missing id or a wrong view class throws.
 */
package com.dream.wedding.ui.publish.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class SelectStageActivity_ViewBinding implements Unbinder {
    private SelectStageActivity target;

    @UiThread
    public SelectStageActivity_ViewBinding(SelectStageActivity target) {
        // Uses the window's decor view, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectStageActivity_ViewBinding(SelectStageActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.stage_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.pcTv = Utils.findRequiredViewAsType(source, R.id.pc_tv, "field 'pcTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectStageActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.recyclerView = null;
        target.pcTv = null;
    }
}
