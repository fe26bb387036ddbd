/*
 * Binds views from the long-article detail layout to fields on the activity and sends clicks on
 * eight of them to the activity's single onViewClicked method. The constructor looks up each view
 * by resource id under the source view, casts it and stores it on the target. For each clickable
 * view it also keeps its own reference so the listener can be removed later. unbind reverses this
 * once: it nulls the activity's fields and detaches all eight listeners.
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
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class LongArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private LongArticleDetailActivity activity;

  /**
   * Each stored View lets unbind remove the listener after it has already nulled the activity's
   * typed field for the same view.
   */
  private View backIbtnView;

  private View shareIbtnView;

  private View tvCollectView;

  private View tvDoPriseView;

  private View toPublishCommentView;

  private View titleUserHeaderView;

  private View titleNicknameClickView;

  private View focusLayoutView;

  @UiThread
  public LongArticleDetailActivity_ViewBinding(LongArticleDetailActivity target) {
    // Uses the window's decor view as the lookup root, so every id must already be in the
    // activity's content; call only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LongArticleDetailActivity_ViewBinding(final LongArticleDetailActivity target,
      View source) {
    this.activity = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // type is wrong, so a field is never left silently null.
    target.articleRecyclerView = Utils.findRequiredViewAsType(source, R.id.guess_like_recyclerview, "field 'articleRecyclerView'", RecyclerView.class);
    // Clickable views are found untyped first so one View can be cast to the field's type and also
    // given a listener; the description string names both the field and the method for any error
    // message.
    view = Utils.findRequiredView(source, R.id.back_ibtn, "field 'backIbtn' and method 'onViewClicked'");
    target.backIbtn = Utils.castView(view, R.id.back_ibtn, "field 'backIbtn'", ImageButton.class);
    backIbtnView = view;
    // All eight listeners call the same onViewClicked, which must tell them apart by the clicked
    // view's id. The debouncing base class drops repeat clicks that arrive before the main thread
    // re-enables it, and this holds across every such listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_ibtn, "field 'shareIbtn' and method 'onViewClicked'");
    target.shareIbtn = Utils.castView(view, R.id.share_ibtn, "field 'shareIbtn'", ImageButton.class);
    shareIbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", FontSsTextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_do_prise, "field 'tvDoPrise' and method 'onViewClicked'");
    target.tvDoPrise = Utils.castView(view, R.id.tv_do_prise, "field 'tvDoPrise'", FontSsTextView.class);
    tvDoPriseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_publish_comment, "field 'toPublishComment' and method 'onViewClicked'");
    target.toPublishComment = Utils.castView(view, R.id.to_publish_comment, "field 'toPublishComment'", LinearLayout.class);
    toPublishCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that don't take clicks are bound with one typed lookup and need no stored reference.
    target.commentEditLayout = Utils.findRequiredViewAsType(source, R.id.comment_edit_layout, "field 'commentEditLayout'", RelativeLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.title_user_header, "field 'titleUserHeader' and method 'onViewClicked'");
    target.titleUserHeader = Utils.castView(view, R.id.title_user_header, "field 'titleUserHeader'", CircleImageView.class);
    titleUserHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_nickname_view, "field 'titleNicknameView' and method 'onViewClicked'");
    target.titleNicknameView = Utils.castView(view, R.id.title_nickname_view, "field 'titleNicknameView'", FeedNameView.class);
    // The nickname view is stored under titleNicknameClickView, the name unbind uses to detach
    // this listener.
    titleNicknameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.focus_layout, "field 'focusLayout' and method 'onViewClicked'");
    target.focusLayout = Utils.castView(view, R.id.focus_layout, "field 'focusLayout'", RelativeLayout.class);
    focusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // If any earlier lookup throws, the constructor stops there and no later field or listener is
    // set.
    target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears the activity reference before anything else, so a repeated call throws
    // IllegalStateException instead of touching fields that are already null.
    LongArticleDetailActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Clearing the activity's view fields stops the activity from keeping the old layout's views
    // reachable.
    target.articleRecyclerView = null;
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
    target.backToTop = null;

    // Removing each listener drops the anonymous class's reference to target, because every
    // listener captures the activity.
    backIbtnView.setOnClickListener(null);
    backIbtnView = null;
    shareIbtnView.setOnClickListener(null);
    shareIbtnView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvDoPriseView.setOnClickListener(null);
    tvDoPriseView = null;
    toPublishCommentView.setOnClickListener(null);
    toPublishCommentView = null;
    titleUserHeaderView.setOnClickListener(null);
    titleUserHeaderView = null;
    titleNicknameClickView.setOnClickListener(null);
    titleNicknameClickView = null;
    focusLayoutView.setOnClickListener(null);
    focusLayoutView = null;
  }
}
