/*
 * Wires the activity's title, button and list fields to their views and sends clicks on the book
 * button to onViewClicked. unbind reverses this. The one-argument constructor searches the
 * window's decor view, and each required lookup throws if its id is missing from the layout.
 */
package com.dream.wedding.module.combo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class ServiceProtectionActivity_ViewBinding implements Unbinder {
  private ServiceProtectionActivity target;

  private View appointClickView;

  @UiThread
  public ServiceProtectionActivity_ViewBinding(ServiceProtectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceProtectionActivity_ViewBinding(final ServiceProtectionActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // One lookup serves both the field and the click binding. The view is kept so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.appoint_btn, "field 'appointBtn' and method 'onViewClicked'");
    target.appointBtn = Utils.castView(view, R.id.appoint_btn, "field 'appointBtn'", Button.class);
    appointClickView = view;
    // DebouncingOnClickListener drops repeated rapid clicks, so a double tap reaches onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.protectionRv = Utils.findRequiredViewAsType(source, R.id.protection_rv, "field 'protectionRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceProtectionActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.appointBtn = null;
    target.protectionRv = null;

    appointClickView.setOnClickListener(null);
    appointClickView = null;
  }
}
