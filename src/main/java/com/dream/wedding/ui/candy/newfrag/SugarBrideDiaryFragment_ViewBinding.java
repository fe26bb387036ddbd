/*
 * Binds the fragment's nine annotated view fields to views in its inflated layout, and clears them
 * again on unbind. Each lookup needs its id to exist with the expected type, and the fields set
 * here mirror those cleared in unbind.
 */
package com.dream.wedding.ui.candy.newfrag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.library.banner.BrideBannerLayout;

public class SugarBrideDiaryFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks this binding as cleared.
     */
    private SugarBrideDiaryFragment target;

    @UiThread
    public SugarBrideDiaryFragment_ViewBinding(SugarBrideDiaryFragment target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call fails when the id is missing or the view has another
        // type, and its error message names the quoted field.
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BrideBannerLayout.class);
        target.flAllDiary = Utils.findRequiredViewAsType(source, R.id.fl_all_diary, "field 'flAllDiary'", FrameLayout.class);
        target.homeTabs = Utils.findRequiredViewAsType(source, R.id.home_tabs, "field 'homeTabs'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewPager, "field 'mViewPager'", ViewPager.class);
        target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", MHLScrollView.class);
        target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
        target.rvDiaryPre = Utils.findRequiredViewAsType(source, R.id.rv_diary_pre, "field 'rvDiaryPre'", RecyclerView.class);
        target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_ibtn, "field 'publishBtn'", ImageButton.class);
        target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SugarBrideDiaryFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are, so any later call hits the check above.
        this.target = null;

        // Every field set in the constructor is nulled here, so the fragment keeps no view
        // references after unbind; a newly bound field must be added in both places.
        target.bannerView = null;
        target.flAllDiary = null;
        target.homeTabs = null;
        target.mViewPager = null;
        target.mScroll = null;
        target.backToTop = null;
        target.rvDiaryPre = null;
        target.publishBtn = null;
        target.llItem = null;
    }
}
