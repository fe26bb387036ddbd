/*
 * Defers data loading until the fragment is both visible to the user and past onActivityCreated.
 * lazyLoadData runs at most once unless a forced reload is requested. Each call to
 * setUserVisibleHint records the new visibility and attempts the load again.
 */
package com.dream.wedding.framework;

import android.os.Bundle;

import unnamed.BasePresenter;
import unnamed.BaseView;

public abstract class BaseMvpLazyloadFragment<V extends BaseView, P extends BasePresenter<V>>
        extends BaseMvpFragment<V, P> {

    /**
     * Fragment的View加载完毕的标记
     */
    protected boolean viewCreated;
    /**
     * Fragment对用户可见的标记
     */
    protected boolean visibleToUser;
    /**
     * Fragment数据是否已准备好的标记
     */
    protected boolean dataLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This only sets the flag and starts no load, so a fragment whose visible hint arrived
        // earlier waits for a later tryLazyLoad call.
        viewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        tryLazyLoad();
    }

    /**
     * 供子类触发懒加载数据
     *
     * @see #tryLazyLoad(boolean)
     */
    public boolean tryLazyLoad() {
        return tryLazyLoad(false);
    }

    /**
     * 尝试去懒加载数据
     *
     * @param forceLoad 是否强制刷新数据
     */
    public boolean tryLazyLoad(boolean forceLoad) {
        // Example: once visible and created with dataLoaded false, the first call loads and
        // returns true, a second call returns false, and tryLazyLoad(true) loads again. dataLoaded
        // is set only after lazyLoadData returns, so an exception leaves it false.
        if (visibleToUser && viewCreated) {
            if (!dataLoaded || forceLoad) {
                lazyLoadData();
                dataLoaded = true;
                return true;
            }
        }
        return false;
    }

    /**
     * 懒加载抽象方法
     */
    protected abstract void lazyLoadData();
}
