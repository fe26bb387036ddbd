/*
 * Stand-in for the com.sherlcokaza.mvp library's BaseProxyActivity: an activity that creates its
 * presenter in onCreate, attaches its view to it and detaches it in onDestroy. Written from the
 * app's calls; not served by any registry.
 */
package com.sherlcokaza.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseProxyActivity<V, P extends MvpPresenter<V>> extends AppCompatActivity {

    private P presenter;

    /** The view the presenter reports to, usually the activity itself. */
    public abstract V getBaseView();

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(getBaseView());
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
