/*
 * Finds the related-case holder's title and link TextViews by id under a source view, and nulls
 * them on unbind, which may run only once.
 */
package com.dream.wedding.module.space.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class RelateCaseHolder_ViewBinding implements Unbinder {
  private RelateCaseHolder target;

  @UiThread
  public RelateCaseHolder_ViewBinding(RelateCaseHolder target, View source) {
    this.target = target;

    // A missing or mistyped view throws IllegalStateException here, naming the field.
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'", TextView.class);
    target.tvGoArticle = Utils.findRequiredViewAsType(source, R.id.tv_go_article, "field 'tvGoArticle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelateCaseHolder target = this.target;
    // target is cleared before the fields, so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvArticleTitle = null;
    target.tvGoArticle = null;
  }
}
