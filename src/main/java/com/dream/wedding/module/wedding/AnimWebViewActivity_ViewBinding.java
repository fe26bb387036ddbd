/*
 * Connects AnimWebViewActivity's three view fields to the views with the ids web_view, bg and
 * title_view, and clears those fields again on unbind.
 */
package com.dream.wedding.module.wedding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class AnimWebViewActivity_ViewBinding implements Unbinder {
    private AnimWebViewActivity target;

    @UiThread
    public AnimWebViewActivity_ViewBinding(AnimWebViewActivity target) {
        // Uses the activity's decor view, its whole window, as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnimWebViewActivity_ViewBinding(AnimWebViewActivity target, View source) {
        this.target = target;

        // A missing view, or a view of another type, makes the lookup throw with the field named
        // in the message.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnimWebViewActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.bg = null;
        target.titleView = null;

    }
}
