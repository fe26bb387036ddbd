/*
 * Connects SearchActivity's annotated view fields and click handler to the layout. The constructor
 * looks up each view by id under a root view, failing with the field's name if a view is missing
 * or of the wrong type, and gives the four clickable views debouncing listeners that forward to
 * onViewClick. It keeps those four views so that unbind can detach their listeners after nulling
 * every field.
 */
package com.dream.wedding.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.AutoLineLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View btnCancelView;

  private View ivDeleteView;

  private View ivBackView;

  private View tvClearHistoryView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.resultContainer = Utils.findRequiredViewAsType(source, R.id.result_container, "field 'resultContainer'", FrameLayout.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", LinearLayout.class);
    target.tvHotTags = Utils.findRequiredViewAsType(source, R.id.tv_hot_tags, "field 'tvHotTags'", TextView.class);
    target.allHotTags = Utils.findRequiredViewAsType(source, R.id.all_hot_tags, "field 'allHotTags'", AutoLineLayout.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    // Cancel and clear-history are stored as plain View, so no cast is needed; the other views go
    // through castView or the typed lookup to check their class.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClick'");
    target.btnCancel = view;
    btnCancelView = view;
    // The debouncing listener suppresses repeat clicks that arrive in quick succession before
    // calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'ivBack' and method 'onViewClick'");
    target.ivBack = Utils.castView(view, R.id.iv_go_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'tvClearHistory' and method 'onViewClick'");
    target.tvClearHistory = view;
    tvClearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.svMainSearch = Utils.findRequiredView(source, R.id.sv_main_search, "field 'svMainSearch'");
    target.lvHistory = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lvHistory'", ListView.class);
    target.awSearchList = Utils.findRequiredViewAsType(source, R.id.awSearch_list, "field 'awSearchList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultContainer = null;
    target.searchBar = null;
    target.tvHotTags = null;
    target.allHotTags = null;
    target.etSearchContent = null;
    target.btnCancel = null;
    target.ivBack = null;
    target.ivDelete = null;
    target.tvClearHistory = null;
    target.svMainSearch = null;
    target.lvHistory = null;
    target.awSearchList = null;

    // Listeners are removed so the views stop holding the activity through them.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvClearHistoryView.setOnClickListener(null);
    tvClearHistoryView = null;
  }
}
