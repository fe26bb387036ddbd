/*
 * Binds MyInfoActivity's views and clicks. The constructor looks up each required view in source,
 * assigns it to the activity's fields, and attaches debouncing click listeners to headContainer
 * and iv_modity_name that both call onItemClick. The two clickable views are also kept here so
 * unbind can detach their listeners. Unbind nulls the activity's view fields and throws if it is
 * called twice.
 */
package com.dream.wedding.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.TitleView;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  private View headContainerView;

  private View modifyNameView;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // Searches the window's decor view, so every id must be somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // The text argument names the field in the error raised when the id is missing or the view has
    // a different type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.headContainer, "field 'headContainer' and method 'onItemClick'");
    target.headContainer = Utils.castView(view, R.id.headContainer, "field 'headContainer'", RelativeLayout.class);
    // Kept so unbind can remove the listener set just below.
    headContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", EditText.class);
    // This view is only a click target; no field in the activity receives it.
    view = Utils.findRequiredView(source, R.id.iv_modity_name, "method 'onItemClick'");
    modifyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means a second unbind fails the check above instead of
    // running again.
    this.target = null;

    target.titleView = null;
    target.ivHead = null;
    target.headContainer = null;
    target.tvPhone = null;
    target.tvNickname = null;

    headContainerView.setOnClickListener(null);
    headContainerView = null;
    modifyNameView.setOnClickListener(null);
    modifyNameView = null;
  }
}
