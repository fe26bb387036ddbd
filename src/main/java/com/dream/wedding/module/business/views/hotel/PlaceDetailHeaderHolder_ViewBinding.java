/*
 * Connects each annotated view field of PlaceDetailHeaderHolder to its view in a layout and later
 * releases them. The constructor finds every view by id inside the source view and checks its
 * type, then stores it on the target holder. unbind clears the held target and then every one of
 * those fields, and it throws if called a second time. The holder should not use its view fields
 * after unbind.
 */
package com.dream.wedding.module.business.views.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.base.widget.SlideEventFrameLayout;
import com.dream.wedding.base.widget.TextViewDrawable;
import com.dream.wedding.ui.seller.view.SellerActiveViewGroup;

/**
 * Implements Unbinder, so code that keeps the returned binding can release the holder's views
 * through unbind.
 */
public class PlaceDetailHeaderHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it becomes null after unbind, which marks the binding as cleared.
   */
  private PlaceDetailHeaderHolder target;

  /**
   * Must run on the UI thread. Each lookup needs the id to exist under source with a matching view
   * type, and the quoted field name appears in the error when a view is missing.
   */
  @UiThread
  public PlaceDetailHeaderHolder_ViewBinding(PlaceDetailHeaderHolder target, View source) {
    this.target = target;

    // Lookups take place in field order, so the first missing or mistyped view stops the binding
    // and later fields stay unset.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextViewDrawable.class);
    target.flPicContainer = Utils.findRequiredViewAsType(source, R.id.fl_pic_container, "field 'flPicContainer'", SlideEventFrameLayout.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    target.gradeLayout = Utils.findRequiredViewAsType(source, R.id.grade_layout, "field 'gradeLayout'", LinearLayout.class);
    target.gradeText = Utils.findRequiredViewAsType(source, R.id.grade_text, "field 'gradeText'", TextView.class);
    target.gradeText2 = Utils.findRequiredViewAsType(source, R.id.grade_text2, "field 'gradeText2'", TextView.class);
    target.gradeText3 = Utils.findRequiredViewAsType(source, R.id.grade_text3, "field 'gradeText3'", TextView.class);
    target.gradeNum = Utils.findRequiredViewAsType(source, R.id.grade_num, "field 'gradeNum'", TextView.class);
    target.gradeStar = Utils.findRequiredViewAsType(source, R.id.grade_star, "field 'gradeStar'", RatingBar.class);
    target.txtTable = Utils.findRequiredViewAsType(source, R.id.txt_table, "field 'txtTable'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ground_title, "field 'tvTitle'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvPicCount = Utils.findRequiredViewAsType(source, R.id.tv_pic_count, "field 'tvPicCount'", TextView.class);
    target.tvVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_video_count, "field 'tvVideoCount'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    target.priceAndCount = Utils.findRequiredViewAsType(source, R.id.priceAndCount, "field 'priceAndCount'", LinearLayout.class);
    target.tvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tvPersonCount'", TextView.class);
    target.tvDiaryCount = Utils.findRequiredViewAsType(source, R.id.tv_diary_count, "field 'tvDiaryCount'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.configLayout = Utils.findRequiredViewAsType(source, R.id.config_layout, "field 'configLayout'", AutoLineLayout.class);
    target.configLayout2 = Utils.findRequiredViewAsType(source, R.id.config_layout2, "field 'configLayout2'", AutoLineLayout.class);
    target.activeContainer = Utils.findRequiredViewAsType(source, R.id.active_container, "field 'activeContainer'", LinearLayout.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    target.sellerActiveViewGroup = Utils.findRequiredViewAsType(source, R.id.seller_active_view_group, "field 'sellerActiveViewGroup'", SellerActiveViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceDetailHeaderHolder target = this.target;
    // A second call finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, so the cleared state is recorded first.
    this.target = null;

    // Setting every field to null drops the holder's references to the views, so the holder no
    // longer keeps them alive.
    target.phone = null;
    target.tvLocation = null;
    target.flPicContainer = null;
    target.txtPrice = null;
    target.gradeLayout = null;
    target.gradeText = null;
    target.gradeText2 = null;
    target.gradeText3 = null;
    target.gradeNum = null;
    target.gradeStar = null;
    target.txtTable = null;
    target.tvTitle = null;
    target.ivCover = null;
    target.tvPicCount = null;
    target.tvVideoCount = null;
    target.llPrice = null;
    target.llCount = null;
    target.priceAndCount = null;
    target.tvPersonCount = null;
    target.tvDiaryCount = null;
    target.tvIntroduction = null;
    target.configLayout = null;
    target.configLayout2 = null;
    target.activeContainer = null;
    target.llTag = null;
    target.sellerActiveViewGroup = null;
  }
}
