/*
 * Binds DiaryDetailActivity's view fields and click handling against a root view, by default the
 * activity's decor view. The constructor looks up 38 views into the activity's fields and gives
 * ten views a debounced click listener; all ten forward the clicked view to the single
 * onViewClicked(View), which can tell them apart by it. Nine of those views are also fields, while
 * iv_go_back only gets a listener. unbind nulls all 38 fields, removes the ten listeners and
 * clears the target, and throws if called a second time.
 */
package com.dream.wedding.ui.detail.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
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
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.tablayout.TabLayout;

public class DiaryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private DiaryDetailActivity target;

  /**
   * These view references exist only so unbind can remove the listeners; they may hold the same
   * views as the activity's fields.
   */
  private View viewIvShare;

  private View viewHeadImg;

  /**
   * Holds nickname_view, whose activity field is nameTv.
   */
  private View viewNickname;

  private View viewFocusLayout;

  private View viewTvCollect;

  private View viewTvDoPrise;

  private View viewToPublishComment;

  private View viewDiaryBookLayout;

  private View viewAdImg;

  /**
   * iv_go_back has no activity field, so this is its only reference.
   */
  private View viewIvGoBack;

  @UiThread
  public DiaryDetailActivity_ViewBinding(DiaryDetailActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups fail fast: a missing id or wrong view type throws here, during binding, rather than
   * later on first use.
   */
  @UiThread
  public DiaryDetailActivity_ViewBinding(final DiaryDetailActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields with no listener come first; their order has no effect, since every lookup is
    // independent.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // sellersInBookRv comes from seller_recycler_view, and sellersRv comes later from seller_list;
    // they are two separate lists.
    target.sellersInBookRv = Utils.findRequiredViewAsType(source, R.id.seller_recycler_view, "field 'sellersInBookRv'", RecyclerView.class);
    target.listHintTv = Utils.findRequiredViewAsType(source, R.id.list_hint_tv, "field 'listHintTv'", TextView.class);
    target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_layout, "field 'topTabLayout'", TabLayout.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.bookRecylerView = Utils.findRequiredViewAsType(source, R.id.book_recycler_view, "field 'bookRecylerView'", RecyclerView.class);
    target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", RelativeLayout.class);
    target.articleRecyclerView = Utils.findRequiredViewAsType(source, R.id.article_list, "field 'articleRecyclerView'", RecyclerView.class);
    target.topicsLayout = Utils.findRequiredViewAsType(source, R.id.topics_layout, "field 'topicsLayout'", AutoLineLayout.class);
    target.stageBottomTv = Utils.findRequiredViewAsType(source, R.id.stage_bottom_tv, "field 'stageBottomTv'", TextView.class);
    target.readCountTv = Utils.findRequiredViewAsType(source, R.id.read_count_tv, "field 'readCountTv'", TextView.class);
    target.relateSellerLayout = Utils.findRequiredViewAsType(source, R.id.relate_seller_layout, "field 'relateSellerLayout'", LinearLayout.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    // This activity's diary_layout is cast to LinearLayout, while DiaryBookActivity binds an id of
    // the same name as RelativeLayout; each binding searches only its own activity's views.
    target.diaryLayout = Utils.findRequiredViewAsType(source, R.id.diary_layout, "field 'diaryLayout'", LinearLayout.class);
    target.similarDiaryLayout = Utils.findRequiredViewAsType(source, R.id.similar_diary_layout, "field 'similarDiaryLayout'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
    target.relateProductLayout = Utils.findRequiredViewAsType(source, R.id.relate_product_layout, "field 'relateProductLayout'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    // One findRequiredView call serves both the field and the click listener, and castView checks
    // the type.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the view lets the shared handler know which of the ten views was tapped.
        target.onViewClicked(v);
      }
    });
    // The avatar is a CircleImageView and is clickable.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onViewClicked'");
    target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", CircleImageView.class);
    viewHeadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name nameTv differs from the id nickname_view; the description string uses the
    // field name.
    view = Utils.findRequiredView(source, R.id.nickname_view, "field 'nameTv' and method 'onViewClicked'");
    target.nameTv = Utils.castView(view, R.id.nickname_view, "field 'nameTv'", FeedNameView.class);
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The whole focus layout is the click target, not a child inside it.
    view = Utils.findRequiredView(source, R.id.focus_layout, "field 'focusLayout' and method 'onViewClicked'");
    target.focusLayout = Utils.castView(view, R.id.focus_layout, "field 'focusLayout'", RelativeLayout.class);
    viewFocusLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The collect and praise views are FontSsTextView instances that also act as buttons.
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
    // The comment entry is a LinearLayout used as a tappable area.
    view = Utils.findRequiredView(source, R.id.to_publish_comment, "field 'toPublishComment' and method 'onViewClicked'");
    target.toPublishComment = Utils.castView(view, R.id.to_publish_comment, "field 'toPublishComment'", LinearLayout.class);
    viewToPublishComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bottomLayout is bound from comment_edit_layout and has no listener.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.comment_edit_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.summarizeTv = Utils.findRequiredViewAsType(source, R.id.summarize_tv, "field 'summarizeTv'", FontSsTextView.class);
    // Bound as a plain View, so no type check or cast is applied.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // The diary book entry is a FrameLayout that both holds a field and receives clicks.
    view = Utils.findRequiredView(source, R.id.diary_book_layout, "field 'diaryBookLayout' and method 'onViewClicked'");
    target.diaryBookLayout = Utils.castView(view, R.id.diary_book_layout, "field 'diaryBookLayout'", FrameLayout.class);
    viewDiaryBookLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three tips and count views are display-only here.
    target.diaryCountTv = Utils.findRequiredViewAsType(source, R.id.diary_count_tv, "field 'diaryCountTv'", TextView.class);
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.tips_layout, "field 'tipsLayout'", LinearLayout.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", FontSsTextView.class);
    // The ad image is a field and also forwards taps to the shared handler.
    view = Utils.findRequiredView(source, R.id.ad_img, "field 'adImg' and method 'onViewClicked'");
    target.adImg = Utils.castView(view, R.id.ad_img, "field 'adImg'", ImageView.class);
    viewAdImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sellersRv = Utils.findRequiredViewAsType(source, R.id.seller_list, "field 'sellersRv'", RecyclerView.class);
    target.bookScroll = Utils.findRequiredViewAsType(source, R.id.book_scroll, "field 'bookScroll'", NestedScrollView.class);
    // bookContainer is bound from the generic id container.
    target.bookContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'bookContainer'", LinearLayout.class);
    // backToTop gets no listener from this class.
    target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
    // The go-back view has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.iv_go_back, "method 'onViewClicked'");
    viewIvGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Callers must not use the activity's bound fields after this, since they become null.
   */
  @Override
  @CallSuper
  public void unbind() {
    DiaryDetailActivity target = this.target;
    // The target is cleared first, so a repeated unbind fails here instead of touching
    // already-nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled so the activity no longer references its views.
    target.drawerLayout = null;
    target.sellersInBookRv = null;
    target.listHintTv = null;
    target.topTabLayout = null;
    target.rightLayout = null;
    target.bookRecylerView = null;
    target.rlTitleContainer = null;
    target.articleRecyclerView = null;
    target.topicsLayout = null;
    target.stageBottomTv = null;
    target.readCountTv = null;
    target.relateSellerLayout = null;
    target.commentLayout = null;
    target.diaryLayout = null;
    target.similarDiaryLayout = null;
    target.scroll = null;
    target.headerLayout = null;
    target.relateProductLayout = null;
    target.emptyView = null;
    target.ivShare = null;
    target.headImg = null;
    target.nameTv = null;
    target.focusLayout = null;
    target.tvCollect = null;
    target.tvDoPrise = null;
    target.toPublishComment = null;
    target.bottomLayout = null;
    target.summarizeTv = null;
    target.line = null;
    target.diaryBookLayout = null;
    target.diaryCountTv = null;
    target.tipsLayout = null;
    target.tipsTv = null;
    target.adImg = null;
    target.sellersRv = null;
    target.bookScroll = null;
    target.bookContainer = null;
    target.backToTop = null;

    // Listeners are removed through the saved view references, because iv_go_back has no activity
    // field to reach it through.
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewHeadImg.setOnClickListener(null);
    viewHeadImg = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewFocusLayout.setOnClickListener(null);
    viewFocusLayout = null;
    viewTvCollect.setOnClickListener(null);
    viewTvCollect = null;
    viewTvDoPrise.setOnClickListener(null);
    viewTvDoPrise = null;
    viewToPublishComment.setOnClickListener(null);
    viewToPublishComment = null;
    viewDiaryBookLayout.setOnClickListener(null);
    viewDiaryBookLayout = null;
    viewAdImg.setOnClickListener(null);
    viewAdImg = null;
    viewIvGoBack.setOnClickListener(null);
    viewIvGoBack = null;
  }
}
