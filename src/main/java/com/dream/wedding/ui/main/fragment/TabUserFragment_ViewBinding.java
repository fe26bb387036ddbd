/*
 * Connects a TabUserFragment's fields to the views in its layout and sends taps on some of those
 * views to the fragment's onClick. The constructor finds each view by resource id under the given
 * root and stores it on the fragment. For the clickable views it also keeps the view in this
 * object and attaches a debouncing click listener that passes the tapped view to target.onClick.
 * unbind reverses this: it clears each fragment field it set, detaches each listener, and drops
 * its own references. The constructor runs once before unbind, and unbind can succeed only once.
 */
package com.dream.wedding.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.scrollview.DistanceScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TabUserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private TabUserFragment target;

  /**
   * Each view-prefixed field holds a view that received a click listener, so unbind can detach it.
   * unbind nulls the fragment's own fields before detaching listeners, so these separate
   * references are what it uses for that step.
   */
  private View viewTvMerchantEntry;

  private View viewSettingImage;

  private View viewIvUserHead;

  private View viewTvUsername;

  private View viewIvModity;

  private View viewIvMore;

  private View viewMyAppoints;

  private View viewMyCollection;

  private View viewMyFocusSeller;

  private View viewMyFans;

  private View viewMyPerson;

  private View viewMyFocusTopic;

  private View viewLlDiary;

  private View viewLlPost;

  private View viewLlDraft;

  /**
   * The only clickable view with no matching fragment field, so this reference is the only way
   * unbind reaches it.
   */
  private View viewLlEvaluate;

  /**
   * Runs on the main thread, as UiThread marks. Every lookup is required. If an id is absent under
   * source, or a view has a different type than the cast expects, the library throws an
   * IllegalStateException whose message includes the quoted description, such as "field
   * 'tvMerchantEntry' and method 'onClick'". Binding then stops partway, with the earlier fields
   * already set.
   */
  @UiThread
  public TabUserFragment_ViewBinding(final TabUserFragment target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable view is found once untyped, cast for the fragment
    // field, and kept uncast for later listener removal.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_merchant_entry, "field 'tvMerchantEntry' and method 'onClick'");
    target.tvMerchantEntry = Utils.castView(view, R.id.tv_merchant_entry, "field 'tvMerchantEntry'", TextView.class);
    viewTvMerchantEntry = view;
    // DebouncingOnClickListener ignores a tap that arrives before clicks are re-enabled on the
    // main thread, so a quick double tap gives one onClick call. All sixteen listeners pass the
    // tapped view itself, so onClick has to tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_image, "field 'settingImage' and method 'onClick'");
    target.settingImage = Utils.castView(view, R.id.setting_image, "field 'settingImage'", ImageView.class);
    viewSettingImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one step, because no uncast reference
    // needs to be kept for them.
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onClick'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
    viewIvUserHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'onClick'");
    target.tvUsername = Utils.castView(view, R.id.tv_username, "field 'tvUsername'", TextView.class);
    viewTvUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_modity, "field 'ivModity' and method 'onClick'");
    target.ivModity = Utils.castView(view, R.id.iv_modity, "field 'ivModity'", ImageView.class);
    viewIvModity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.identifyLabel = Utils.findRequiredViewAsType(source, R.id.identify_label, "field 'identifyLabel'", ImageView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // This untyped lookup gives the field a plain View, so no type check happens for it.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These count and name text views get no listener here; taps on them are handled only if a
    // clickable container bound below covers them.
    target.tvDiaryNum = Utils.findRequiredViewAsType(source, R.id.tv_diary_num, "field 'tvDiaryNum'", TextView.class);
    target.tvDiaryName = Utils.findRequiredViewAsType(source, R.id.tv_diary_name, "field 'tvDiaryName'", TextView.class);
    target.tvPostNum = Utils.findRequiredViewAsType(source, R.id.tv_post_num, "field 'tvPostNum'", TextView.class);
    target.tvPostName = Utils.findRequiredViewAsType(source, R.id.tv_post_name, "field 'tvPostName'", TextView.class);
    target.tvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_num, "field 'tvEvaluateNum'", TextView.class);
    target.tvEvaluateName = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_name, "field 'tvEvaluateName'", TextView.class);
    target.tvDraftNum = Utils.findRequiredViewAsType(source, R.id.tv_draft_num, "field 'tvDraftNum'", TextView.class);
    target.tvDraftName = Utils.findRequiredViewAsType(source, R.id.tv_draft_name, "field 'tvDraftName'", TextView.class);
    // Each of the following entries binds the same way: fragment field, saved reference, and a
    // listener that calls the shared onClick.
    view = Utils.findRequiredView(source, R.id.my_appoints, "field 'myAppoints' and method 'onClick'");
    target.myAppoints = Utils.castView(view, R.id.my_appoints, "field 'myAppoints'", TextView.class);
    viewMyAppoints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_collection, "field 'myCollection' and method 'onClick'");
    target.myCollection = Utils.castView(view, R.id.my_collection, "field 'myCollection'", TextView.class);
    viewMyCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_focus_seller, "field 'myFocusSeller' and method 'onClick'");
    target.myFocusSeller = Utils.castView(view, R.id.my_focus_seller, "field 'myFocusSeller'", TextView.class);
    viewMyFocusSeller = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_fans, "field 'myFans' and method 'onClick'");
    target.myFans = Utils.castView(view, R.id.my_fans, "field 'myFans'", TextView.class);
    viewMyFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_person, "field 'myPerson' and method 'onClick'");
    target.myPerson = Utils.castView(view, R.id.my_person, "field 'myPerson'", TextView.class);
    viewMyPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_focus_topic, "field 'myFocusTopic' and method 'onClick'");
    target.myFocusTopic = Utils.castView(view, R.id.my_focus_topic, "field 'myFocusTopic'", TextView.class);
    viewMyFocusTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llMyMsgContainer = Utils.findRequiredViewAsType(source, R.id.ll_my_msg_container, "field 'llMyMsgContainer'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", RelativeLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", DistanceScrollView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // The ll_diary, ll_post and ll_draft layouts are clickable in their own right and go to the
    // same onClick as the single views above.
    view = Utils.findRequiredView(source, R.id.ll_diary, "field 'llDiary' and method 'onClick'");
    target.llDiary = Utils.castView(view, R.id.ll_diary, "field 'llDiary'", LinearLayout.class);
    viewLlDiary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_post, "field 'llPost' and method 'onClick'");
    target.llPost = Utils.castView(view, R.id.ll_post, "field 'llPost'", LinearLayout.class);
    viewLlPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_draft, "field 'llDraft' and method 'onClick'");
    target.llDraft = Utils.castView(view, R.id.ll_draft, "field 'llDraft'", LinearLayout.class);
    viewLlDraft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.backToTop = Utils.findRequiredViewAsType(source, R.id.back_to_top, "field 'backToTop'", ImageView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    target.llTools = Utils.findRequiredViewAsType(source, R.id.ll_tools, "field 'llTools'", LinearLayout.class);
    // The description names only the method, because ll_evaluate gets a click listener but no
    // fragment field. Its missing-view error reads differently, and unbind has no fragment field
    // to clear for it.
    view = Utils.findRequiredView(source, R.id.ll_evaluate, "method 'onClick'");
    viewLlEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * CallSuper requires any overriding unbind to call this one. After it returns, the listed
   * fragment fields are null, so fragment code that reads them afterwards gets a
   * NullPointerException.
   */
  @CallSuper
  @Override
  public void unbind() {
    TabUserFragment target = this.target;
    // A second call finds target already null and throws here. Otherwise it would go on to call
    // setOnClickListener on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above fails on any later call and this binding no longer refers
    // to the fragment.
    this.target = null;

    // Resets the same fields the constructor set, in the same order. A field added to the
    // constructor also has to be nulled here, or the fragment keeps a reference to that view.
    target.tvMerchantEntry = null;
    target.settingImage = null;
    target.headLayout = null;
    target.ivUserHead = null;
    target.tvUsername = null;
    target.ivModity = null;
    target.identifyLabel = null;
    target.tvSex = null;
    target.view = null;
    target.tvConstellation = null;
    target.ivMore = null;
    target.tvDiaryNum = null;
    target.tvDiaryName = null;
    target.tvPostNum = null;
    target.tvPostName = null;
    target.tvEvaluateNum = null;
    target.tvEvaluateName = null;
    target.tvDraftNum = null;
    target.tvDraftName = null;
    target.myAppoints = null;
    target.myCollection = null;
    target.myFocusSeller = null;
    target.myFans = null;
    target.myPerson = null;
    target.myFocusTopic = null;
    target.llMyMsgContainer = null;
    target.recyclerView = null;
    target.llRecommend = null;
    target.scrollview = null;
    target.title = null;
    target.ll = null;
    target.llDiary = null;
    target.llPost = null;
    target.llDraft = null;
    target.tv = null;
    target.backToTop = null;
    target.pflRoot = null;
    target.llTools = null;

    // Listeners are removed through the saved references, because the fragment fields are already
    // null by this point. Removing them releases the anonymous listeners, each of which holds the
    // fragment through the captured target.
    viewTvMerchantEntry.setOnClickListener(null);
    viewTvMerchantEntry = null;
    viewSettingImage.setOnClickListener(null);
    viewSettingImage = null;
    viewIvUserHead.setOnClickListener(null);
    viewIvUserHead = null;
    viewTvUsername.setOnClickListener(null);
    viewTvUsername = null;
    viewIvModity.setOnClickListener(null);
    viewIvModity = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewMyAppoints.setOnClickListener(null);
    viewMyAppoints = null;
    viewMyCollection.setOnClickListener(null);
    viewMyCollection = null;
    viewMyFocusSeller.setOnClickListener(null);
    viewMyFocusSeller = null;
    viewMyFans.setOnClickListener(null);
    viewMyFans = null;
    viewMyPerson.setOnClickListener(null);
    viewMyPerson = null;
    viewMyFocusTopic.setOnClickListener(null);
    viewMyFocusTopic = null;
    viewLlDiary.setOnClickListener(null);
    viewLlDiary = null;
    viewLlPost.setOnClickListener(null);
    viewLlPost = null;
    viewLlDraft.setOnClickListener(null);
    viewLlDraft = null;
    // llEvaluate is detached last, and because it has no fragment field this is its only cleanup.
    viewLlEvaluate.setOnClickListener(null);
    viewLlEvaluate = null;
  }
}
