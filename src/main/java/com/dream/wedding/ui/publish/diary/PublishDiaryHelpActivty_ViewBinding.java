/*
 * Binds PublishDiaryHelpActivty's text and close-button fields and routes a debounced close click
 * to its no-argument onViewClicked. unbind releases both fields and the close listener, and throws
 * IllegalStateException if called a second time.
 */
package com.dream.wedding.ui.publish.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class PublishDiaryHelpActivty_ViewBinding implements Unbinder {
  private PublishDiaryHelpActivty target;

  private View closeView;

  @UiThread
  public PublishDiaryHelpActivty_ViewBinding(PublishDiaryHelpActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishDiaryHelpActivty_ViewBinding(final PublishDiaryHelpActivty target, View source) {
    this.target = target;

    View view;
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'infoTv'", TextView.class);
    // One lookup supplies both the ImageView field and the click target, so both refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDiaryHelpActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoTv = null;
    target.ivClose = null;

    // Removing the listener stops the close view from keeping the activity reachable after unbind.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
