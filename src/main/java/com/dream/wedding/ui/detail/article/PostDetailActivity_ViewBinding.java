/*
 * Wires the post detail screen's views into PostDetailActivity fields and sends clicks on eight of
 * them to the activity's single onViewClicked handler, which tells them apart by the view passed
 * in. Each required id is looked up under the root view, cast to the declared type and stored on
 * the activity. Views that take clicks are also kept here, so unbind can detach their listeners.
 * Construction binds everything at once, and unbind reverses it exactly once, leaving the activity
 * with null view fields.
 */
package com.dream.wedding.ui.detail.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class PostDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private PostDetailActivity target;

    /**
     * The clickable views are kept only so unbind can clear the listeners that capture the
     * activity. Plain fields such as titleView get no copy here.
     */
    private View viewBackIbtn;
    private View viewShareIbtn;
    private View viewTvCollect;
    private View viewTvDoPrise;
    private View viewToPublishComment;
    private View viewTitleUserHeader;
    private View viewTitleNickname;
    private View viewFocusLayout;

    /**
     * Binds against the window's decor view, so every id is searched across the whole activity
     * layout. The content must already be inflated, because a missing id makes the lookup throw.
     */
    @UiThread
    public PostDetailActivity_ViewBinding(PostDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception message when the id is missing or, in
        // castView, when the view has another type. It names the field and method that needed the
        // view.
        view = Utils.findRequiredView(source, R.id.back_ibtn, "field 'backIbtn' and method 'onViewClicked'");
        target.backIbtn = Utils.castView(view, R.id.back_ibtn, "field 'backIbtn'", ImageButton.class);
        viewBackIbtn = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so
        // a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_ibtn, "field 'shareIbtn' and method 'onViewClicked'");
        target.shareIbtn = Utils.castView(view, R.id.share_ibtn, "field 'shareIbtn'", ImageButton.class);
        viewShareIbtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A view with no click handling goes through findRequiredViewAsType, which does the lookup
        // and the cast in one call and keeps no extra reference here.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
        target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", FontSsTextView.class);
        viewTvCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_do_prise, "field 'tvDoPrise' and method 'onViewClicked'");
        target.tvDoPrise = Utils.castView(view, R.id.tv_do_prise, "field 'tvDoPrise'", FontSsTextView.class);
        viewTvDoPrise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_publish_comment, "field 'toPublishComment' and method 'onViewClicked'");
        target.toPublishComment = Utils.castView(view, R.id.to_publish_comment, "field 'toPublishComment'", LinearLayout.class);
        viewToPublishComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.commentEditLayout = Utils.findRequiredViewAsType(source, R.id.comment_edit_layout, "field 'commentEditLayout'", RelativeLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        view = Utils.findRequiredView(source, R.id.title_user_header, "field 'titleUserHeader' and method 'onViewClicked'");
        target.titleUserHeader = Utils.castView(view, R.id.title_user_header, "field 'titleUserHeader'", ImageView.class);
        viewTitleUserHeader = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_nickname_view, "field 'titleNicknameView' and method 'onViewClicked'");
        target.titleNicknameView = Utils.castView(view, R.id.title_nickname_view, "field 'titleNicknameView'", FeedNameView.class);
        viewTitleNickname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.focus_layout, "field 'focusLayout' and method 'onViewClicked'");
        target.focusLayout = Utils.castView(view, R.id.focus_layout, "field 'focusLayout'", RelativeLayout.class);
        viewFocusLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field articleRecyclerView is filled from the guess_like_recyclerview id. The id, not
        // the field name, decides which view is found.
        target.articleRecyclerView = Utils.findRequiredViewAsType(source, R.id.guess_like_recyclerview, "field 'articleRecyclerView'", RecyclerView.class);
        target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the nulling below still
        // has an object to work on while this binding is already marked cleared.
        PostDetailActivity target = this.target;
        // A second call throws, so each binding must be unbound once only.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields means the activity no longer holds references to the views of its
        // layout.
        target.backIbtn = null;
        target.shareIbtn = null;
        target.titleView = null;
        target.tvCollect = null;
        target.tvDoPrise = null;
        target.toPublishComment = null;
        target.commentEditLayout = null;
        target.emptyView = null;
        target.titleUserHeader = null;
        target.titleNicknameView = null;
        target.focusLayout = null;
        target.articleRecyclerView = null;
        target.backToTop = null;

        // Each listener holds the activity through the captured target, so clearing it breaks the
        // link from view to activity. These view fields are non-null because the constructor
        // either set all eight or threw.
        viewBackIbtn.setOnClickListener(null);
        viewBackIbtn = null;
        viewShareIbtn.setOnClickListener(null);
        viewShareIbtn = null;
        viewTvCollect.setOnClickListener(null);
        viewTvCollect = null;
        viewTvDoPrise.setOnClickListener(null);
        viewTvDoPrise = null;
        viewToPublishComment.setOnClickListener(null);
        viewToPublishComment = null;
        viewTitleUserHeader.setOnClickListener(null);
        viewTitleUserHeader = null;
        viewTitleNickname.setOnClickListener(null);
        viewTitleNickname = null;
        viewFocusLayout.setOnClickListener(null);
        viewFocusLayout = null;
    }
}
