/*
 * Binds PlacePhotoAlbumActivity's views by id and sends back-button clicks to its onViewClicked
 * method through ButterKnife's debouncing listener. unbind undoes this by clearing the fields and
 * listener, and calling it a second time throws.
 */
package com.dream.wedding.ui.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.base.widget.viewpager.ControlSlideViewPager;

public class PlacePhotoAlbumActivity_ViewBinding implements Unbinder {
  private PlacePhotoAlbumActivity target;

  private View ivBackBtnView;

  @UiThread
  public PlacePhotoAlbumActivity_ViewBinding(PlacePhotoAlbumActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlacePhotoAlbumActivity_ViewBinding(final PlacePhotoAlbumActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the id is not found in the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "field 'ivBackBtn' and method 'onViewClicked'");
    target.ivBackBtn = Utils.castView(view, R.id.iv_back_btn, "field 'ivBackBtn'", ImageView.class);
    // Stored separately so unbind can detach the listener even after the activity's field has been
    // nulled.
    ivBackBtnView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_layout, "field 'topTabLayout'", TabLayout.class);
    target.llTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_title_layout, "field 'llTitleLayout'", RelativeLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", ControlSlideViewPager.class);
    target.ivFocus = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivFocus'", TextView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", TextView.class);
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'orderLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlacePhotoAlbumActivity target = this.target;
    // Nulling target first makes any later unbind call fail with this exception instead of
    // clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackBtn = null;
    target.topTabLayout = null;
    target.llTitleLayout = null;
    target.fragmentContainer = null;
    target.ivFocus = null;
    target.ivCall = null;
    target.orderLayout = null;

    // Removing the listener releases the anonymous class that holds a reference to the activity.
    ivBackBtnView.setOnClickListener(null);
    ivBackBtnView = null;
  }
}
