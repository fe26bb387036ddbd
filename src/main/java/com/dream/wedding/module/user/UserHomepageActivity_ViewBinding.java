/*
 * Binds the views of the user homepage screen to fields of a UserHomepageActivity and wires seven
 * of them to the activity's single onViewClicked handler, using ButterKnife's lookup helpers. A
 * constructor looks up every required id under a root view, casts it to the field's type and
 * assigns it on the target. The clickable views are also kept in this object's own fields. unbind
 * reverses all of this: it clears every target field, detaches the seven click listeners and drops
 * its own references, and it may run only once per binding.
 */
package com.dream.wedding.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.tablayout.TabLayout;

public class UserHomepageActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value here marks the binding as already
     * cleared.
     */
    private UserHomepageActivity target;

    /**
     * The seven click-wired views are kept here rather than read back from the activity, so unbind
     * can still remove their listeners after the activity's fields have been nulled.
     */
    private View viewUserTvSend;
    private View viewUserTvFocus;
    private View viewUserIvBack;
    private View viewUserIvShare;
    private View viewUserIvMore;
    private View viewUserTvTitleFocus;
    private View viewIvBack;

    @UiThread
    public UserHomepageActivity_ViewBinding(UserHomepageActivity target) {
        // Uses the window's decor view as the search root, so every id below must already be in
        // the activity's view hierarchy when this runs; binding before the layout is set makes the
        // first required lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserHomepageActivity_ViewBinding(final UserHomepageActivity target, View source) {
        this.target = target;

        // One local is reused for each clickable view: it is found as a plain View, cast to the
        // declared field type, stored in a field of this object, then given its listener.
        View view;
        // findRequiredView throws an IllegalStateException carrying the quoted description when
        // the id is absent, so a layout missing any of these ids fails here rather than later
        // through a null field.
        view = Utils.findRequiredView(source, R.id.user_tv_send, "field 'userTvSend' and method 'onViewClicked'");
        target.userTvSend = Utils.castView(view, R.id.user_tv_send, "field 'userTvSend'", TextView.class);
        viewUserTvSend = view;
        // Every listener forwards to the same onViewClicked, so the activity must tell the seven
        // sources apart by the clicked view, for example by its id; the debouncing wrapper ignores
        // rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_tv_focus, "field 'userTvFocus' and method 'onViewClicked'");
        target.userTvFocus = Utils.castView(view, R.id.user_tv_focus, "field 'userTvFocus'", TextView.class);
        viewUserTvFocus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that only display data are found and cast in one step and get no listener, so
        // unbind only has to null their fields.
        target.userTvConstellation = Utils.findRequiredViewAsType(source, R.id.user_tv_constellation, "field 'userTvConstellation'", TextView.class);
        target.userTvMarryTime = Utils.findRequiredViewAsType(source, R.id.user_tv_marry_time, "field 'userTvMarryTime'", TextView.class);
        target.userTvLocation = Utils.findRequiredViewAsType(source, R.id.user_tv_location, "field 'userTvLocation'", TextView.class);
        target.userLlLocation = Utils.findRequiredViewAsType(source, R.id.user_ll_location, "field 'userLlLocation'", LinearLayout.class);
        target.userTvSellerName = Utils.findRequiredViewAsType(source, R.id.user_tv_seller_name, "field 'userTvSellerName'", TextView.class);
        target.userTvFocusNum = Utils.findRequiredViewAsType(source, R.id.user_tv_focus_num, "field 'userTvFocusNum'", TextView.class);
        target.userTvFansNum = Utils.findRequiredViewAsType(source, R.id.user_tv_fans_num, "field 'userTvFansNum'", TextView.class);
        target.userToolbar = Utils.findRequiredViewAsType(source, R.id.user_toolbar, "field 'userToolbar'", Toolbar.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.userTab = Utils.findRequiredViewAsType(source, R.id.user_tab, "field 'userTab'", TabLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.userViewPager = Utils.findRequiredViewAsType(source, R.id.user_viewPager, "field 'userViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.user_iv_back, "field 'userIvBack' and method 'onViewClicked'");
        target.userIvBack = Utils.castView(view, R.id.user_iv_back, "field 'userIvBack'", ImageView.class);
        viewUserIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.userIvTitleIcon = Utils.findRequiredViewAsType(source, R.id.user_iv_title_icon, "field 'userIvTitleIcon'", CircleImageView.class);
        target.userTvTitleName = Utils.findRequiredViewAsType(source, R.id.user_tv_title_name, "field 'userTvTitleName'", TextView.class);
        target.userIvLegalize = Utils.findRequiredViewAsType(source, R.id.user_iv_legalize, "field 'userIvLegalize'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.user_iv_share, "field 'userIvShare' and method 'onViewClicked'");
        target.userIvShare = Utils.castView(view, R.id.user_iv_share, "field 'userIvShare'", ImageView.class);
        viewUserIvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_iv_more, "field 'userIvMore' and method 'onViewClicked'");
        target.userIvMore = Utils.castView(view, R.id.user_iv_more, "field 'userIvMore'", ImageView.class);
        viewUserIvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_tv_title_focus, "field 'userTvTitleFocus' and method 'onViewClicked'");
        target.userTvTitleFocus = Utils.castView(view, R.id.user_tv_title_focus, "field 'userTvTitleFocus'", TextView.class);
        viewUserTvTitleFocus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.userLlContent = Utils.findRequiredViewAsType(source, R.id.user_ll_content, "field 'userLlContent'", LinearLayout.class);
        // loadingBG is bound as a plain View with no cast, so any view type under this id is
        // accepted.
        target.loadingBG = Utils.findRequiredView(source, R.id.bg, "field 'loadingBG'");
        // Two separate back views, user_iv_back above and iv_back here, both report to
        // onViewClicked, so the handler has to cover both ids.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserHomepageActivity target = this.target;
        // The target is read into a local and nulled before any clearing, so a second call fails
        // here with the exception instead of repeating the work on a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views, so the hierarchy can be
        // collected even if the activity object is still reachable.
        target.userTvSend = null;
        target.userTvFocus = null;
        target.userTvConstellation = null;
        target.userTvMarryTime = null;
        target.userTvLocation = null;
        target.userLlLocation = null;
        target.userTvSellerName = null;
        target.userTvFocusNum = null;
        target.userTvFansNum = null;
        target.userToolbar = null;
        target.collapsingToolbarLayout = null;
        target.userTab = null;
        target.appBarLayout = null;
        target.userViewPager = null;
        target.userIvBack = null;
        target.userIvTitleIcon = null;
        target.userTvTitleName = null;
        target.userIvLegalize = null;
        target.userIvShare = null;
        target.userIvMore = null;
        target.userTvTitleFocus = null;
        target.userLlContent = null;
        target.loadingBG = null;
        target.ivBack = null;

        // Listeners are removed because each anonymous listener holds the activity as its target;
        // clearing them stops clicks reaching onViewClicked after unbind.
        viewUserTvSend.setOnClickListener(null);
        viewUserTvSend = null;
        viewUserTvFocus.setOnClickListener(null);
        viewUserTvFocus = null;
        viewUserIvBack.setOnClickListener(null);
        viewUserIvBack = null;
        viewUserIvShare.setOnClickListener(null);
        viewUserIvShare = null;
        viewUserIvMore.setOnClickListener(null);
        viewUserIvMore = null;
        viewUserTvTitleFocus.setOnClickListener(null);
        viewUserTvTitleFocus = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
