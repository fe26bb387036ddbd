/*
 * An abstract base fragment for MVP screens. onCreateView inflates the layout whose id getProxy()
 * returns, keeps the host activity and binds views with ButterKnife, and onDestroyView unbinds
 * them. onViewCreated reads the previous PageRecord from the arguments under "intent_page_jump"
 * and creates currentPage from getPageName(). The showLoading overloads and dismissLoading share
 * one LoadingDialog that is created on first use, and they skip their work while no activity is
 * attached or the activity is finishing. The other lifecycle overrides only call through to super.
 */
package com.dream.wedding.framework;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sherlcokaza.mvp.BaseProxyFragment;

import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.FinishChecker;
import unnamed.LoadingDialog;
import unnamed.PageRecord;

public abstract class BaseMvpFragment<V extends BaseView, P extends BasePresenter<V>>
        extends BaseProxyFragment<V, P> implements BaseView {

    public LoadingDialog loadingDialog;
    protected Activity activity;
    protected View rootView;
    protected PageRecord previousPage;
    protected PageRecord currentPage;
    /**
     * Lets outside code ask whether the fragment is still usable, by delegating to isActive().
     */
    public FinishChecker finishChecker = new FinishChecker() {
        @Override
        public boolean check() {
            return isActive();
        }
    };
    private Unbinder unbinder;

    /**
     * Returns the layout resource id that onCreateView inflates.
     */
    protected abstract int getProxy();

    protected abstract String getPageName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // container itself.
        rootView = inflater.inflate(getProxy(), container, false);
        // isActive reads this field, so it relies on onCreateView having run; before that,
        // activity is null.
        activity = getActivity();
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Looks up ids only inside this fragment's root view; rootView is null until onCreateView, so
     * an earlier call throws NullPointerException.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }


    /**
     * The null check covers a fragment whose onCreateView never ran, in which case no binding
     * exists to undo.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // previousPage is read again from the arguments each time the view is created.
        if (getArguments() != null) {
            previousPage = (PageRecord) getArguments().getSerializable("intent_page_jump");
        }
        // currentPage is built only once per fragment instance, so a recreated view keeps its
        // original page record and createTime.
        if (currentPage == null) {
            currentPage = new PageRecord();
            currentPage.pageName = getPageName();
            currentPage.createTime = String.valueOf(System.currentTimeMillis());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns false once the host activity is finishing or the fragment is no longer added to it.
     */
    public boolean isActive() {
        if (activity.isFinishing() || !isAdded()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Built with the activity attached at first use and reused for every later call.
     */
    private LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        return loadingDialog;
    }

    /**
     * Like the activity version, this fixes the second argument to false and passes the flag in
     * the touch-outside position.
     */
    public void showLoading(boolean isCancelable) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        loadingDialog = getLoadingDialog();
        try {
            loadingDialog.showLoading("", false, isCancelable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showLoading(String msg, boolean isCancelable,
                            boolean isCanceledOnTouchOutside) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        loadingDialog = getLoadingDialog();
        try {
            loadingDialog.showLoading(msg, isCancelable,
                    isCanceledOnTouchOutside);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if no dialog was ever created; an exception from dismiss is printed, not
     * thrown.
     */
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

}
