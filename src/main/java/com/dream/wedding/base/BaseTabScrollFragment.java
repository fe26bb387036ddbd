package com.dream.wedding.base;

import unnamed.ProductListParam;
import unnamed.ScrollTopChecker;

/**
 * A tab inside a scrolling header layout: it names the view that scrolls (so the layout knows
 * when the tab is at its top), loads its data when first shown, and can be reset or given a new
 * filter by the page that holds it.
 */
public abstract class BaseTabScrollFragment extends BaseFragment implements ScrollTopChecker.ScrollableProvider {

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
     * Brings the scrolling view back to its top.
     */
    public void scrollToTop() {
        scrollViewToTop(getScrollableView());
    }

    /**
     * Starts the list over: this returns the scrolling view to its top, subclasses clear their
     * items and load the first page again.
     */
    public void refresh() {
        scrollToTop();
    }

    /**
     * Takes a new filter for the list; the list starts over with it.
     */
    public void onScrollChanged(ProductListParam param) {
        refresh();
    }
}
