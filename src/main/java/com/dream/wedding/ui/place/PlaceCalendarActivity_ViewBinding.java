/*
 * Connects a PlaceCalendarActivity to its layout: the constructor finds each required view by id,
 * stores it in the activity's fields, and routes clicks on the commit button and the three year
 * layouts to the activity's onViewClicked. The four clickable views are also kept here so that
 * unbind can detach their listeners. unbind then clears the activity's fields and may run only
 * once.
 */
package com.dream.wedding.ui.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class PlaceCalendarActivity_ViewBinding implements Unbinder {
  private PlaceCalendarActivity target;

  /**
   * Held only so unbind can remove the click listener. The same applies to the three year layout
   * fields below.
   */
  private View viewBtnCommit;

  private View viewYear2018Layout;

  private View viewYear2019Layout;

  private View viewYear2020Layout;

  @UiThread
  public PlaceCalendarActivity_ViewBinding(PlaceCalendarActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceCalendarActivity_ViewBinding(final PlaceCalendarActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has a different type. A layout change that drops one of these views therefore fails here,
    // not later.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.year2018Txt = Utils.findRequiredViewAsType(source, R.id.year_2018_txt, "field 'year2018Txt'", TextView.class);
    target.year2019Txt = Utils.findRequiredViewAsType(source, R.id.year_2019_txt, "field 'year2019Txt'", TextView.class);
    target.year2020Txt = Utils.findRequiredViewAsType(source, R.id.year_2020_txt, "field 'year2020Txt'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // btn_commit is looked up once and serves both as the btnCommit field and as a click source.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    viewBtnCommit = view;
    // All four listeners call the same onViewClicked, so the activity must tell the sources apart
    // by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.year_2018_layout, "method 'onViewClicked'");
    viewYear2018Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.year_2019_layout, "method 'onViewClicked'");
    viewYear2019Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.year_2020_layout, "method 'onViewClicked'");
    viewYear2020Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceCalendarActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.year2018Txt = null;
    target.year2019Txt = null;
    target.year2020Txt = null;
    target.gridview = null;
    target.edtPhone = null;
    target.tvHint = null;
    target.btnCommit = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewYear2018Layout.setOnClickListener(null);
    viewYear2018Layout = null;
    viewYear2019Layout.setOnClickListener(null);
    viewYear2019Layout = null;
    viewYear2020Layout.setOnClickListener(null);
    viewYear2020Layout = null;
  }
}
