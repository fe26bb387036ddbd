/*
 * Assigns the RecyclerView field of CaseWorkDetailGuessLikeHolder from the view passed to
 * ButterKnife.bind, and clears it on unbind. The quoted field name goes into the error raised when
 * the id is absent. Unbinding twice throws IllegalStateException because the first call drops the
 * target.
 */
package com.dream.wedding.module.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class CaseWorkDetailGuessLikeHolder_ViewBinding implements Unbinder {
  private CaseWorkDetailGuessLikeHolder target;

  @UiThread
  public CaseWorkDetailGuessLikeHolder_ViewBinding(CaseWorkDetailGuessLikeHolder target,
      View source) {
    this.target = target;

    target.guessLikeRcView = Utils.findRequiredViewAsType(source, R.id.guess_like_rc_view, "field 'guessLikeRcView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseWorkDetailGuessLikeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guessLikeRcView = null;
  }
}
