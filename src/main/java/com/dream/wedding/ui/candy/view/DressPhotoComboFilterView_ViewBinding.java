/*
 * Binds the fields of DressPhotoComboFilterView to views found by resource id under a source view,
 * and sends clicks on the reset and confirm buttons to target.onViewClicked. The constructor finds
 * each view and attaches the two click listeners. unbind nulls every bound field and detaches the
 * listeners. unbind may run only once per binding, because a second call finds target already null
 * and throws.
 */
package com.dream.wedding.ui.candy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

public class DressPhotoComboFilterView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind, so a null value marks this binding as
   * already cleared.
   */
  private DressPhotoComboFilterView target;

  /**
   * The two button views are kept separately from the target's fields so that unbind can still
   * detach their listeners after it has nulled the target's fields.
   */
  private View btnConfirmView;

  private View btnResetView;

  @UiThread
  public DressPhotoComboFilterView_ViewBinding(DressPhotoComboFilterView target) {
    this(target, target);
  }

  /**
   * When source is the target itself, as the one-argument constructor passes it, the ids are
   * looked up in the target's own view tree. ButterKnife's findRequiredView family throws if an id
   * is missing, and the quoted text names the field in that error.
   */
  @UiThread
  public DressPhotoComboFilterView_ViewBinding(final DressPhotoComboFilterView target,
      View source) {
    this.target = target;

    View view;
    // Each lookup also casts the view to the declared class, so a layout that uses a different
    // widget type for one of these ids fails here rather than later.
    target.dressModelTitle = Utils.findRequiredViewAsType(source, R.id.dress_model_title, "field 'dressModelTitle'", FontSsTextView.class);
    target.gridDressModelView = Utils.findRequiredViewAsType(source, R.id.grid_dress_model_view, "field 'gridDressModelView'", RecyclerView.class);
    target.groupGradeTitle = Utils.findRequiredViewAsType(source, R.id.group_grade_title, "field 'groupGradeTitle'", FontSsTextView.class);
    target.gridGroupGradeView = Utils.findRequiredViewAsType(source, R.id.grid_group_grade_view, "field 'gridGroupGradeView'", RecyclerView.class);
    target.tvValueTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_value_type_title, "field 'tvValueTypeTitle'", FontSsTextView.class);
    target.gridValueTypeView = Utils.findRequiredViewAsType(source, R.id.grid_value_type_view, "field 'gridValueTypeView'", RecyclerView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.scrollRoot = Utils.findRequiredViewAsType(source, R.id.scroll_root, "field 'scrollRoot'", ScrollView.class);
    // The reset button is both a field and a click source, so it is found once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", FontSsTextView.class);
    btnResetView = view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click that comes before the previous
    // one has been handled. Both buttons go to the same onViewClicked, which branches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", FontSsTextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the bindings in the reverse direction: fields first, then listeners. Callers must not
   * touch the bound fields afterwards, since they are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    DressPhotoComboFilterView target = this.target;
    // Guards against a double unbind, so clearing twice fails loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dressModelTitle = null;
    target.gridDressModelView = null;
    target.groupGradeTitle = null;
    target.gridGroupGradeView = null;
    target.tvValueTypeTitle = null;
    target.gridValueTypeView = null;
    target.llRoot = null;
    target.scrollRoot = null;
    target.btnReset = null;
    target.btnConfirm = null;

    // Detaching the listeners stops a late click from calling onViewClicked on a target whose
    // fields are already null.
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
