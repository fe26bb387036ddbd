/*
 * Butter Knife binding for TabCollectionFragment. It assigns the tab strip and the view pager
 * found in the inflated layout to the fragment's fields, failing if either id is missing. unbind
 * sets both fields back to null so the fragment no longer holds those views.
 */
package com.dream.wedding.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.tablayout.TabLayout;

public class TabCollectionFragment_ViewBinding  implements Unbinder {

    private TabCollectionFragment target;

    @UiThread
    public TabCollectionFragment_ViewBinding(TabCollectionFragment target, View source) {
        this.target = target;

        target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_layout, "field 'topTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_collection, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabCollectionFragment target = this.target;
        // A second unbind throws at once, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;



        target.topTabLayout = null;
        target.mViewPager = null;
    }
}
