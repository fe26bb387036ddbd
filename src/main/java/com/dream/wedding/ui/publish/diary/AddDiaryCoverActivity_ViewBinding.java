/*
 * Binds the activity's six annotated view fields by looking up each id in a root view, the
 * window's decor view by default, and sets them back to null on unbind.
 */
package com.dream.wedding.ui.publish.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.ui.publish.diary.puzzle.PuzzleView;

public class AddDiaryCoverActivity_ViewBinding implements Unbinder {
    private AddDiaryCoverActivity target;

    @UiThread
    public AddDiaryCoverActivity_ViewBinding(AddDiaryCoverActivity target) {
        // The decor view contains the activity's whole content, so every bound id can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddDiaryCoverActivity_ViewBinding(AddDiaryCoverActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.puzzleView = Utils.findRequiredViewAsType(source, R.id.puzzle_view, "field 'puzzleView'", PuzzleView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", FrameLayout.class);
        target.picRecyclerview = Utils.findRequiredViewAsType(source, R.id.pic_recyclerview, "field 'picRecyclerview'", RecyclerView.class);
        target.picLayout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'picLayout'", LinearLayout.class);
        target.guideIv = Utils.findRequiredViewAsType(source, R.id.cover_guide_iv, "field 'guideIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDiaryCoverActivity target = this.target;
        // Because target is cleared on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views once it is unbound.
        target.titleView = null;
        target.puzzleView = null;
        target.rootView = null;
        target.picRecyclerview = null;
        target.picLayout = null;
        target.guideIv = null;
    }
}
