/*
 * Stand-in for the com.sherlcokaza.mvp library's BaseProxyFragment: a support fragment that
 * creates its presenter in onCreate, attaches its view to it and detaches it in onDestroy.
 * Written from the app's calls; not served by any registry.
 */
package com.sherlcokaza.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public abstract class BaseProxyFragment<V, P extends MvpPresenter<V>> extends Fragment {

    private P presenter;

    /** The view the presenter reports to, usually the fragment itself. */
    public abstract V getBaseView();

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(getBaseView());
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
