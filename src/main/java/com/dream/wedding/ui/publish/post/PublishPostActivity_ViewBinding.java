/*
 * Connects the publish-post layout to PublishPostActivity. The constructor looks up each view by
 * id under a root view and stores nine of them in the activity's fields. It routes clicks on six
 * views to the activity's single onViewClicked method. The six clickable views are also kept here,
 * because unbind needs them to detach their listeners after it has nulled the activity's fields.
 * unbind may run only once; a second call throws.
 */
package com.dream.wedding.ui.publish.post;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.EmojiKeyboard;
import com.dream.wedding.base.widget.TitleView;
import com.io.emojicon.EmojiconEditText;

public class PublishPostActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. Null means the bindings are cleared, and it is what
     * makes a second unbind throw.
     */
    private PublishPostActivity target;

    /**
     * Each clickable view is kept only so unbind can remove its listener. The pic, topic, at and
     * seller views have no field on the activity at all.
     */
    private View addEmotionView;
    private View locationLayoutView;
    private View addPicView;
    private View addTopicView;
    private View addAtView;
    private View addSellerView;

    @UiThread
    public PublishPostActivity_ViewBinding(PublishPostActivity target) {
        // Uses the window's decor view as the root, so the id lookups search the activity's whole
        // view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishPostActivity_ViewBinding(final PublishPostActivity target, View source) {
        this.target = target;

        // Reused as scratch for each clickable view between its lookup, its cast and the listener
        // setup.
        View view;
        // A required lookup throws an exception naming the field if the id is absent or the view
        // has another type. The screen fails at bind time, not later with a null field.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'imageRecycler'", RecyclerView.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EmojiconEditText.class);
        target.publishSellerContainer = Utils.findRequiredViewAsType(source, R.id.publish_seller_container, "field 'publishSellerContainer'", CardView.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
        // The description names both the field and the method, so a failed lookup reports which
        // binding needed the view.
        view = Utils.findRequiredView(source, R.id.add_emotion_iv, "field 'addEmotionIv' and method 'onViewClicked'");
        target.addEmotionIv = Utils.castView(view, R.id.add_emotion_iv, "field 'addEmotionIv'", ImageView.class);
        addEmotionView = view;
        // The debouncing listener ignores further clicks until the view's queue re-enables it, so
        // a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six clickable views share this handler, so onViewClicked must tell them
                // apart by the id of v.
                target.onViewClicked(v);
            }
        });
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
        target.faceLl = Utils.findRequiredViewAsType(source, R.id.face_ll, "field 'faceLl'", EmojiKeyboard.class);
        view = Utils.findRequiredView(source, R.id.location_layout, "field 'locationLayout' and method 'onViewClicked'");
        target.locationLayout = Utils.castView(view, R.id.location_layout, "field 'locationLayout'", RelativeLayout.class);
        locationLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only the click is bound here; the activity keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.add_pic_iv, "method 'onViewClicked'");
        addPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_topic_iv, "method 'onViewClicked'");
        addTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_at_iv, "method 'onViewClicked'");
        addAtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_seller_iv, "method 'onViewClicked'");
        addSellerView = view;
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
        // The target is cleared before anything else, so the state counts as unbound even if a
        // later step fails.
        PublishPostActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.imageRecycler = null;
        target.etInput = null;
        target.publishSellerContainer = null;
        target.locationTv = null;
        target.addEmotionIv = null;
        target.bottomBar = null;
        target.faceLl = null;
        target.locationLayout = null;

        // Removing each listener drops the anonymous class's reference to the activity, so views
        // that outlive the unbind no longer keep the activity reachable.
        addEmotionView.setOnClickListener(null);
        addEmotionView = null;
        locationLayoutView.setOnClickListener(null);
        locationLayoutView = null;
        addPicView.setOnClickListener(null);
        addPicView = null;
        addTopicView.setOnClickListener(null);
        addTopicView = null;
        addAtView.setOnClickListener(null);
        addAtView = null;
        addSellerView.setOnClickListener(null);
        addSellerView = null;
    }
}
