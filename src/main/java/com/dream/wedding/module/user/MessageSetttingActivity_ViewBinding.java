/*
 * Binds and releases the settings activity's annotated view fields. The one-argument constructor
 * searches the activity's window decor view, and the two-argument form takes any root view. Each
 * field is looked up by id and checked against its expected type, with the quoted field name used
 * in the error when a view is missing or of the wrong type. unbind nulls every field so the
 * activity stops holding its views.
 */
package com.dream.wedding.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.ShSwitchView;
import com.dream.wedding.base.widget.TitleView;

public class MessageSetttingActivity_ViewBinding implements Unbinder {
  private MessageSetttingActivity target;

  @UiThread
  public MessageSetttingActivity_ViewBinding(MessageSetttingActivity target) {
    // The content view must already be set, since the lookup walks the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSetttingActivity_ViewBinding(MessageSetttingActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.allMsgSwitch = Utils.findRequiredViewAsType(source, R.id.all_msg_switch, "field 'allMsgSwitch'", ShSwitchView.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    target.personalMsgSwitch = Utils.findRequiredViewAsType(source, R.id.personal_msg_switch, "field 'personalMsgSwitch'", ShSwitchView.class);
    target.commentSwitch = Utils.findRequiredViewAsType(source, R.id.comment_switch, "field 'commentSwitch'", ShSwitchView.class);
    target.praiseSwitch = Utils.findRequiredViewAsType(source, R.id.praise_switch, "field 'praiseSwitch'", ShSwitchView.class);
    target.privateMsgLayout = Utils.findRequiredViewAsType(source, R.id.private_msg_layout, "field 'privateMsgLayout'", RelativeLayout.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", RelativeLayout.class);
    target.praiseLayout = Utils.findRequiredViewAsType(source, R.id.praise_layout, "field 'praiseLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSetttingActivity target = this.target;
    // target doubles as the bound flag: it is cleared on the first unbind, so a second call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.allMsgSwitch = null;
    target.rlAbout = null;
    target.personalMsgSwitch = null;
    target.commentSwitch = null;
    target.praiseSwitch = null;
    target.privateMsgLayout = null;
    target.commentLayout = null;
    target.praiseLayout = null;
  }
}
