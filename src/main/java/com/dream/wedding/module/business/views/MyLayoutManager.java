package com.dream.wedding.module.business.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager for the app's feed lists. Their adapters replace or trim their data while a
 * layout may be pending; a layout pass that then hits a position past the new end
 * (IndexOutOfBoundsException, "Inconsistency detected") is dropped instead of ending the app, and
 * the next pass lays out the current data.
 */
public class MyLayoutManager extends LinearLayoutManager {

    public MyLayoutManager(Context context) {
        super(context);
    }

    public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Predictive item animations are off, so a data change is laid out in one pass.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
