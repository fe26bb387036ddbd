/*
 * Connects PostDetailHeaderInfoHolder's annotated fields to views found by id under a source view,
 * and routes clicks on four of them to the holder's onViewClicked. The constructor throws if a
 * required view is missing or has the wrong type. unbind reverses all of it. The four click views
 * are kept in fields so that unbind can detach their listeners later.
 */
package com.dream.wedding.ui.detail.article.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.viewpager.wrapper.AutoWrapViewPager;
import com.io.emojicon.EmojiconTextView;

public class PostDetailHeaderInfoHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind. A second unbind then throws.
   */
  private PostDetailHeaderInfoHolder target;

  private View viewUserHeader;

  private View viewNickname;

  private View viewVideoCover;

  private View viewFocusBtn;

  @UiThread
  public PostDetailHeaderInfoHolder_ViewBinding(final PostDetailHeaderInfoHolder target,
      View source) {
    this.target = target;

    // Reused as a temporary for each view that needs both a field and a click listener.
    View view;
    // The quoted description only feeds the error message raised when the view is absent or of the
    // wrong type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", AutoWrapViewPager.class);
    target.pageIndexTv = Utils.findRequiredViewAsType(source, R.id.page_index, "field 'pageIndexTv'", FontSsTextView.class);
    // The view is looked up untyped first so the same instance can be cast into the field and also
    // get a listener.
    view = Utils.findRequiredView(source, R.id.user_header, "field 'headImage' and method 'onViewClicked'");
    target.headImage = Utils.castView(view, R.id.user_header, "field 'headImage'", ImageView.class);
    viewUserHeader = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before passing the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_view, "field 'nicknameView' and method 'onViewClicked'");
    target.nicknameView = Utils.castView(view, R.id.nickname_view, "field 'nicknameView'", FeedNameView.class);
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EmojiconTextView.class);
    target.topicsLayout = Utils.findRequiredViewAsType(source, R.id.topics_layout, "field 'topicsLayout'", AutoLineLayout.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.sellerContainer = Utils.findRequiredViewAsType(source, R.id.seller_container, "field 'sellerContainer'", LinearLayout.class);
    target.picLayout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'picLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.video_cover_img, "field 'videoCoverImg' and method 'onViewClicked'");
    target.videoCoverImg = Utils.castView(view, R.id.video_cover_img, "field 'videoCoverImg'", ImageView.class);
    viewVideoCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.noPicLayout = Utils.findRequiredViewAsType(source, R.id.no_pic_layout, "field 'noPicLayout'", ImageView.class);
    target.readCountTv = Utils.findRequiredViewAsType(source, R.id.read_count_tv, "field 'readCountTv'", FontSsTextView.class);
    // The follow button follows the same pattern as the other three click views, so the holder
    // sees its taps through onViewClicked.
    view = Utils.findRequiredView(source, R.id.focus_btn_in_detail, "field 'focusBtnInDetail' and method 'onViewClicked'");
    target.focusBtnInDetail = Utils.castView(view, R.id.focus_btn_in_detail, "field 'focusBtnInDetail'", RelativeLayout.class);
    viewFocusBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The target is cleared before anything else, so a repeated call fails fast with "Bindings
   * already cleared." instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    PostDetailHeaderInfoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field on the holder is nulled, so code running on the holder after unbind sees
    // null views.
    target.viewpager = null;
    target.pageIndexTv = null;
    target.headImage = null;
    target.nicknameView = null;
    target.tvContent = null;
    target.topicsLayout = null;
    target.locationTv = null;
    target.sellerContainer = null;
    target.picLayout = null;
    target.videoCoverImg = null;
    target.videoLayout = null;
    target.noPicLayout = null;
    target.readCountTv = null;
    target.focusBtnInDetail = null;

    // Removing the listeners breaks the link from each view back to the holder through the
    // anonymous click classes.
    viewUserHeader.setOnClickListener(null);
    viewUserHeader = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewVideoCover.setOnClickListener(null);
    viewVideoCover = null;
    viewFocusBtn.setOnClickListener(null);
    viewFocusBtn = null;
  }
}
