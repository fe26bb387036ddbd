/*
 * Defers a subclass's first data load until the host activity has been created and the fragment is
 * visible to the user. onActivityCreated arms the load and runs initData, while setUserVisibleHint
 * and onResume both lead to lazyLoad, which calls onVisible at most once per activity creation.
 * The root view comes from createContentView once and is cached. showLoading and dismissLoading
 * share one lazily created LoadingDialog. Start, pause, creation and view creation also report to
 * the imported tracing agent.
 */
package com.dream.wedding.module.wedding.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.LoadingDialog;
import unnamed.ScrollTopChecker;
import unnamed.SimpleCallback;

@NBSInstrumented
public abstract class BaseLazyFragment extends Fragment implements ScrollTopChecker.ScrollableProvider {

    /**
     * lazyLoad requires userVisible, activityCreated and firstLoad to all line up before it calls
     * onVisible.
     */
    protected boolean userVisible;//对用户是否可见
    private boolean activityCreated;//activity是否创建完成
    private boolean firstLoad = true;//是否第一次加载
    protected Context context;
    protected View rootView;
    public SimpleCallback presenter;
    public LoadingDialog loadingDialog;

    public void setPresenter(SimpleCallback presenter) {
        this.presenter = presenter;
    }

    /**
     * 在onActivityCreated()中调用initData方法，以初始化fragment中的相关数据，这一步必须在onCreateView()方法之后
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Resetting firstLoad lets a rebuilt fragment load once more. lazyLoad is not called here;
        // onResume, which comes later, replays the visible hint.
        activityCreated = true;
        firstLoad = true;
        initData();
    }

    /**
     * 通过setUserVisibleHint()方法设置userVisible的值，当userVisible置为true时，进行懒加载，只有当fragment可见时才会调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back from super, not taken from the argument. Hiding always calls
        // onInvisible, while showing reaches onVisible only through lazyLoad's checks.
        if (getUserVisibleHint()) {
            userVisible = true;
            lazyLoad();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // lazyLoad drops a hint that arrived before onActivityCreated, so this replay is where
        // that first load happens. Subclass overrides of setUserVisibleHint also run again here.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    private LoadingDialog getLoadingDialog() {
        if(loadingDialog==null)
            loadingDialog = new LoadingDialog(getActivity());
        return loadingDialog;
    }

    /**
     * 显示加载框
     *
     * @param cancelable           能否取消
     * @param canceledOnTouchOutside 是否可点击界面外取消
     */
    public void showLoading(String message, boolean cancelable, boolean canceledOnTouchOutside) {
        // Does nothing once the activity is gone or finishing, and swallows any exception from
        // showing.
        if (getActivity() != null && !getActivity().isFinishing()){
            loadingDialog = getLoadingDialog();
            try {
                loadingDialog.showLoading(message,cancelable,canceledOnTouchOutside);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void dismissLoading() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    /**
     * 如果你复写了这个方法,请一定要记住,在你的重写中,返回真正的rootView
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated only once; later calls return the same cached view, so subclass setup in
        // onViewCreated runs again on it.
        if(rootView==null){
            rootView = createContentView(inflater, container, savedInstanceState);
        }
        NBSTraceEngine.exitMethod();
        return rootView;
    }

    /**
     * 懒加载
     */
    protected void lazyLoad() {
        // Example: a visible hint that comes before the activity exists finds activityCreated
        // false and returns. When onResume replays it, all three checks hold, onVisible runs and
        // firstLoad turns false, so later hints do not reload.
        if (!activityCreated || !userVisible || !firstLoad) {
            return;
        }
        //懒加载业务逻辑
        onVisible();
        firstLoad = false;
    }

    /**
     * 在这里实现Fragment数据的缓加载
     */
    protected abstract void onVisible();

    /**
     * 创建根布局，只在rootView为空时调用
     */
    protected abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                              @Nullable Bundle savedInstanceState);

    public void onRefresh() {
    }

    public void onPageChanged(int page) {
        return;
    }

    public void onDataLoaded() {
        return;
    }

    protected abstract void initData();

    protected abstract void onInvisible();

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }
    public NBSTraceUnit traceUnit;
}
