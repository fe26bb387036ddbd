package com.dream.wedding.bean.eventbus;

/**
 * Asks the main screen to switch to the bottom tab at tabId.
 */
public class HomeTabChange {
    private int tabId;

    public HomeTabChange(int tabId) {
        this.tabId = tabId;
    }

    public int getTabId() {
        return tabId;
    }
}
