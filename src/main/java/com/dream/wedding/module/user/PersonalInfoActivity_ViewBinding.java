/*
 * Connects PersonalInfoActivity's @BindView fields to views in its layout and sends clicks on the
 * five row layouts to onViewClicked. The constructor looks up every view by id and keeps the
 * clickable ones, so that unbind can later detach their listeners. unbind clears the activity's
 * fields and its own references, and can run only once.
 */
package com.dream.wedding.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FontSsEdittext;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.TitleView;

/**
 * Implements ButterKnife's Unbinder for PersonalInfoActivity; the activity's fields stay valid
 * until unbind is called.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private PersonalInfoActivity target;

  /**
   * The clickable row views are kept only so unbind can remove their listeners.
   */
  private View personalIconView;

  private View personalIdView;

  private View personalMarryView;

  private View personalMatterView;

  private View personalBirthdayView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is missing or the view has another
    // type; the quoted text names the field in that message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_icon, "field 'personalIcon' and method 'onViewClicked'");
    target.personalIcon = Utils.castView(view, R.id.personal_icon, "field 'personalIcon'", RelativeLayout.class);
    personalIconView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a double tap opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", FontSsTextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", FontSsTextView.class);
    view = Utils.findRequiredView(source, R.id.personal_id, "field 'personalId' and method 'onViewClicked'");
    target.personalId = Utils.castView(view, R.id.personal_id, "field 'personalId'", RelativeLayout.class);
    personalIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMarry = Utils.findRequiredViewAsType(source, R.id.tv_marry, "field 'tvMarry'", FontSsTextView.class);
    view = Utils.findRequiredView(source, R.id.personal_marry, "field 'personalMarry' and method 'onViewClicked'");
    target.personalMarry = Utils.castView(view, R.id.personal_marry, "field 'personalMarry'", RelativeLayout.class);
    personalMarryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMatter = Utils.findRequiredViewAsType(source, R.id.tv_matter, "field 'tvMatter'", FontSsTextView.class);
    view = Utils.findRequiredView(source, R.id.personal_matter, "field 'personalMatter' and method 'onViewClicked'");
    target.personalMatter = Utils.castView(view, R.id.personal_matter, "field 'personalMatter'", RelativeLayout.class);
    personalMatterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", FontSsTextView.class);
    view = Utils.findRequiredView(source, R.id.personal_birthday, "field 'personalBirthday' and method 'onViewClicked'");
    target.personalBirthday = Utils.castView(view, R.id.personal_birthday, "field 'personalBirthday'", RelativeLayout.class);
    personalBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", FontSsEdittext.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity stop referring to the view tree once bindings are
    // released.
    target.titleView = null;
    target.ivHead = null;
    target.personalIcon = null;
    target.tvPhone = null;
    target.tvId = null;
    target.personalId = null;
    target.tvMarry = null;
    target.personalMarry = null;
    target.tvMatter = null;
    target.personalMatter = null;
    target.tvBirthday = null;
    target.personalBirthday = null;
    target.etNickname = null;

    // Removing the listeners drops their references to the activity held through target.
    personalIconView.setOnClickListener(null);
    personalIconView = null;
    personalIdView.setOnClickListener(null);
    personalIdView = null;
    personalMarryView.setOnClickListener(null);
    personalMarryView = null;
    personalMatterView.setOnClickListener(null);
    personalMatterView = null;
    personalBirthdayView.setOnClickListener(null);
    personalBirthdayView = null;
  }
}
