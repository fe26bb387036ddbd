package com.dream.wedding.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.AvailabilityChecker;
import unnamed.LoadingDialog;

/**
 * Base of the app's fragments. It inflates getLayoutId and binds its views, keeps the host
 * activity, offers a loading dialog, and calls onFirstShow the first time the view is shown to
 * the user (a page of a ViewPager only once it is the selected one).
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host, when it is a BaseFragmentActivity (null otherwise).
     */
    protected BaseFragmentActivity hostActivity;
    protected Context mContext;
    public LoadingDialog loadingDialog;
    /**
     * Lets a ResponseCallback drop its result once this fragment has left its activity.
     */
    public AvailabilityChecker activityChecker = new AvailabilityChecker() {
        @Override
        public boolean isAvailable() {
            return isAdded() && getActivity() != null && !getActivity().isFinishing();
        }
    };
    private Unbinder unbinder;
    private boolean firstShown;

    public abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof BaseFragmentActivity) {
            hostActivity = (BaseFragmentActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Finds a view of this fragment's layout by id; the layout must have been created.
     */
    public View findView(int id) {
        return getView().findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchFirstShow();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            dispatchFirstShow();
        }
    }

    private void dispatchFirstShow() {
        if (!firstShown && getUserVisibleHint() && getView() != null) {
            firstShown = true;
            onFirstShow();
        }
    }

    /**
     * Called once per created view, the first time it is resumed while visible to the user.
     */
    public void onFirstShow() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view made again is shown for the first time again.
        firstShown = false;
        dismissLoading();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostActivity = null;
    }

    private LoadingDialog getLoadingDialogInstance() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        return loadingDialog;
    }

    public void showLoading(boolean cancelable) {
        showLoading("", false, cancelable);
    }

    /**
     * Shows the loading dialog unless the fragment has no live activity; cancelable decides
     * whether back and a touch outside close it.
     */
    public void showLoading(String msg, boolean isCancelable, boolean cancelable) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getLoadingDialogInstance().showLoading(msg, isCancelable, cancelable);
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Brings a list or scrolling view back to its start.
     */
    protected static void scrollViewToTop(View view) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(0);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).setSelection(0);
        } else if (view != null) {
            view.scrollTo(0, 0);
        }
    }
}
