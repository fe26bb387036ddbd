/*
 * Connects each @BindView field of UserHomePageHeaderViewHolder to its view inside a given root,
 * and later clears those links. The constructor looks up every id under source, checks the view's
 * type and assigns it to the matching field. unbind sets every field back to null and can succeed
 * only once per binding object.
 */
package com.dream.wedding.module.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.tablayout.TabLayout;

public class UserHomePageHeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind. A null value marks the bindings as already cleared.
   */
  private UserHomePageHeaderViewHolder target;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws when an id is missing under source or
   * the view has the wrong class, and the quoted field name goes into that error message.
   */
  @UiThread
  public UserHomePageHeaderViewHolder_ViewBinding(
      UserHomePageHeaderViewHolder target,
      View source) {
    this.target = target;

    // The two avatar fields expect CircleImageView, so the layout must use that class for these
    // ids, or the type check fails.
    target.userIvIcon = Utils.findRequiredViewAsType(source, R.id.user_iv_icon, "field 'userIvIcon'", CircleImageView.class);
    target.userTvName = Utils.findRequiredViewAsType(source, R.id.user_tv_name, "field 'userTvName'", FontSsTextView.class);
    target.userTvSex = Utils.findRequiredViewAsType(source, R.id.user_tv_sex, "field 'userTvSex'", TextView.class);
    target.userTvSend = Utils.findRequiredViewAsType(source, R.id.user_tv_send, "field 'userTvSend'", TextView.class);
    target.userTvFocus = Utils.findRequiredViewAsType(source, R.id.user_tv_focus, "field 'userTvFocus'", TextView.class);
    target.userTvConstellation = Utils.findRequiredViewAsType(source, R.id.user_tv_constellation, "field 'userTvConstellation'", TextView.class);
    target.userTvMarryTime = Utils.findRequiredViewAsType(source, R.id.user_tv_marry_time, "field 'userTvMarryTime'", TextView.class);
    target.userTvLocation = Utils.findRequiredViewAsType(source, R.id.user_tv_location, "field 'userTvLocation'", TextView.class);
    target.userLlLocation = Utils.findRequiredViewAsType(source, R.id.user_ll_location, "field 'userLlLocation'", LinearLayout.class);
    target.userTvSellerName = Utils.findRequiredViewAsType(source, R.id.user_tv_seller_name, "field 'userTvSellerName'", TextView.class);
    target.userTvFocusNum = Utils.findRequiredViewAsType(source, R.id.user_tv_focus_num, "field 'userTvFocusNum'", TextView.class);
    target.userTvFansNum = Utils.findRequiredViewAsType(source, R.id.user_tv_fans_num, "field 'userTvFansNum'", TextView.class);
    target.userIvBack = Utils.findRequiredViewAsType(source, R.id.user_iv_back, "field 'userIvBack'", ImageView.class);
    target.userIvTitleIcon = Utils.findRequiredViewAsType(source, R.id.user_iv_title_icon, "field 'userIvTitleIcon'", CircleImageView.class);
    target.userTvTitleName = Utils.findRequiredViewAsType(source, R.id.user_tv_title_name, "field 'userTvTitleName'", TextView.class);
    target.userIvLegalize = Utils.findRequiredViewAsType(source, R.id.user_iv_legalize, "field 'userIvLegalize'", ImageView.class);
    target.userTvLegalize = Utils.findRequiredViewAsType(source, R.id.user_tv_legalize, "field 'userTvLegalize'", ImageView.class);
    target.userTvTitleFocus = Utils.findRequiredViewAsType(source, R.id.user_tv_title_focus, "field 'userTvTitleFocus'", TextView.class);
    target.userLlContent = Utils.findRequiredViewAsType(source, R.id.user_ll_content, "field 'userLlContent'", LinearLayout.class);
    target.userIvShare = Utils.findRequiredViewAsType(source, R.id.user_iv_share, "field 'userIvShare'", ImageView.class);
    target.userIvMore = Utils.findRequiredViewAsType(source, R.id.user_iv_more, "field 'userIvMore'", ImageView.class);
    target.userTab = Utils.findRequiredViewAsType(source, R.id.user_tab, "field 'userTab'", TabLayout.class);
    target.userIvSex = Utils.findRequiredViewAsType(source, R.id.user_iv_sex, "field 'userIvSex'", ImageView.class);
    // viewll1 and viewll2 are declared as plain View, so they are looked up without a type check.
    target.viewll1 = Utils.findRequiredView(source, R.id.view_ll_1, "field 'viewll1'");
    target.viewll2 = Utils.findRequiredView(source, R.id.view_ll_2, "field 'viewll2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHomePageHeaderViewHolder target = this.target;
    // The field is copied to a local and then nulled, so a second unbind finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets go of the holder's references to the view tree, so the holder no
    // longer keeps those views reachable.
    target.userIvIcon = null;
    target.userTvName = null;
    target.userTvSex = null;
    target.userTvSend = null;
    target.userTvFocus = null;
    target.userTvConstellation = null;
    target.userTvMarryTime = null;
    target.userTvLocation = null;
    target.userLlLocation = null;
    target.userTvSellerName = null;
    target.userTvFocusNum = null;
    target.userTvFansNum = null;
    target.userIvBack = null;
    target.userIvTitleIcon = null;
    target.userTvTitleName = null;
    target.userIvLegalize = null;
    target.userTvLegalize = null;
    target.userTvTitleFocus = null;
    target.userLlContent = null;
    target.userIvShare = null;
    target.userIvMore = null;
    target.userTab = null;
    target.userIvSex = null;
    target.viewll1 = null;
    target.viewll2 = null;
  }
}
