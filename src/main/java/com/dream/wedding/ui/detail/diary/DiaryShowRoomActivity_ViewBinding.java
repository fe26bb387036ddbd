/*
 * Connects DiaryShowRoomActivity's annotated fields to views found in its layout, and routes
 * clicks on the back, catalogue, collect and share views to onViewClicked. The one-argument
 * constructor searches the window's decor view. Each clickable view is kept so that unbind can
 * detach its listener; unbind then clears every bound field, and a second call throws
 * IllegalStateException.
 */
package com.dream.wedding.ui.detail.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.ui.detail.diary.widget.ForbidenScrollViewPager;

public class DiaryShowRoomActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what unbind checks to reject a second call.
     */
    private DiaryShowRoomActivity target;

    /**
     * Kept only so that unbind can remove the click listener.
     */
    private View catalogueLayoutView;
    private View collectionIvView;
    private View shareIvView;
    private View ivGoBackView;

    @UiThread
    public DiaryShowRoomActivity_ViewBinding(DiaryShowRoomActivity target) {
        // Searches the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiaryShowRoomActivity_ViewBinding(final DiaryShowRoomActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws, naming the field, if the id is missing or the view has another
        // type.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        target.catalogueRecylerView = Utils.findRequiredViewAsType(source, R.id.catalogue_recycler_view, "field 'catalogueRecylerView'", RecyclerView.class);
        target.showRoomHeaderRoot = Utils.findRequiredViewAsType(source, R.id.show_room_header_root, "field 'showRoomHeaderRoot'", LinearLayout.class);
        // Views with both a field and a click method are found once, cast for the field, then
        // given a DebouncingOnClickListener that ignores clicks following too quickly.
        view = Utils.findRequiredView(source, R.id.catalogue_layout, "field 'catalgueLayout' and method 'onViewClicked'");
        target.catalgueLayout = Utils.castView(view, R.id.catalogue_layout, "field 'catalgueLayout'", FrameLayout.class);
        catalogueLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ForbidenScrollViewPager.class);
        target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", MHLScrollView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.collection_iv, "field 'collectionIv' and method 'onViewClicked'");
        target.collectionIv = Utils.castView(view, R.id.collection_iv, "field 'collectionIv'", ImageView.class);
        collectionIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onViewClicked'");
        target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
        shareIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", RelativeLayout.class);
        // The back view has no field, only a click binding.
        view = Utils.findRequiredView(source, R.id.iv_go_back, "method 'onViewClicked'");
        ivGoBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared first, so the guard fires on
        // any later call.
        DiaryShowRoomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drawerLayout = null;
        target.rightLayout = null;
        target.catalogueRecylerView = null;
        target.showRoomHeaderRoot = null;
        target.catalgueLayout = null;
        target.tabs = null;
        target.viewPager = null;
        target.mScroll = null;
        target.emptyView = null;
        target.titleTv = null;
        target.collectionIv = null;
        target.shareIv = null;
        target.rlTitleContainer = null;
        // Listeners are detached so the views no longer hold references back to the activity.
        catalogueLayoutView.setOnClickListener(null);
        catalogueLayoutView = null;
        collectionIvView.setOnClickListener(null);
        collectionIvView = null;
        shareIvView.setOnClickListener(null);
        shareIvView = null;
        ivGoBackView.setOnClickListener(null);
        ivGoBackView = null;
    }
}
