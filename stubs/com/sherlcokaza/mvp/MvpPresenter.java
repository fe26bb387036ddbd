/*
 * Stand-in for the com.sherlcokaza.mvp library's presenter contract: the proxy screens hand the
 * presenter its view when they create it and take the view back when they go away.
 */
package com.sherlcokaza.mvp;

public interface MvpPresenter<V> {

    void attachView(V view);

    void detachView();
}
