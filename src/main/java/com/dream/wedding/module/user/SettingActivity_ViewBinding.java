/*
 * Binds SettingActivity's views and click handlers through ButterKnife, then releases them again.
 * The constructor looks up each id inside the source view and either stores the result in a field
 * of the activity, keeps it only so its listener can be removed later, or does both. Every click
 * handler forwards to target.onClick(View), so that one method tells the clicks apart by view id.
 * unbind() nulls the activity's fields, detaches every listener and clears target, so a second
 * unbind() call fails.
 */
package com.dream.wedding.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(), where it is set to null. The null value is what marks
   * the bindings as already cleared.
   */
  private SettingActivity target;

  /**
   * Each *View field keeps a clicked view only so that unbind() can remove its listener. Several
   * of them, such as feedback and rl_qq, have no matching field in the activity.
   */
  private View viewModifyInfosView;

  private View viewLogoutView;

  private View rlMsgSettingView;

  private View feedbackView;

  private View rlQqView;

  private View rlClearView;

  private View rlAboutView;

  private View tvContactView;

  private View copyPublicView;

  private View copyWeChatView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so every lookup covers the whole window.
    // The activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text is only used in that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.view_modify_infos, "field 'viewModifyInfos' and method 'onClick'");
    target.viewModifyInfos = Utils.castView(view, R.id.view_modify_infos, "field 'viewModifyInfos'", TextView.class);
    viewModifyInfosView = view;
    // DebouncingOnClickListener filters out repeat clicks that arrive in quick succession before
    // calling doClick, so onClick is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_logout, "field 'viewLogout' and method 'onClick'");
    // viewLogout is stored as a plain View without a cast, so any view type is accepted for
    // view_logout.
    target.viewLogout = view;
    viewLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_msg_setting, "field 'rlMsgSetting' and method 'onClick'");
    target.rlMsgSetting = Utils.castView(view, R.id.rl_msg_setting, "field 'rlMsgSetting'", TextView.class);
    rlMsgSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
    // Binds only the click method, with no activity field, so a missing feedback view still fails
    // fast here.
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qq, "method 'onClick'");
    rlQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'onClick'");
    rlClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact, "method 'onClick'");
    tvContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_public, "method 'onClick'");
    copyPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_weChat, "method 'onClick'");
    copyWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind() call lands here because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so nothing touches these views after unbinding.
    target.titleView = null;
    target.viewModifyInfos = null;
    target.tvCacheSize = null;
    target.viewLogout = null;
    target.rlMsgSetting = null;
    target.ll = null;
    target.ll2 = null;
    target.ll3 = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity.
    viewModifyInfosView.setOnClickListener(null);
    viewModifyInfosView = null;
    viewLogoutView.setOnClickListener(null);
    viewLogoutView = null;
    rlMsgSettingView.setOnClickListener(null);
    rlMsgSettingView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    rlQqView.setOnClickListener(null);
    rlQqView = null;
    rlClearView.setOnClickListener(null);
    rlClearView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    tvContactView.setOnClickListener(null);
    tvContactView = null;
    copyPublicView.setOnClickListener(null);
    copyPublicView = null;
    copyWeChatView.setOnClickListener(null);
    copyWeChatView = null;
  }
}
