package com.dream.wedding.base;

/**
 * A fragment shown as one tab of a pager. It loads its data only when it is first shown, so
 * tabs the user never opens send no request.
 */
public abstract class BaseTabFragment extends BaseFragment {

    /**
     * Loads the tab's data; called each time the tab's view is first shown.
     */
    public abstract void loadTabData();

    @Override
    public void onFirstShow() {
        super.onFirstShow();
        loadTabData();
    }

    /**
     * Brings the tab's content back to its start.
     */
    public void scrollToTop() {
        scrollViewToTop(getView());
    }
}
