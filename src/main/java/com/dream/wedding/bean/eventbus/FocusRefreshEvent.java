/*
 * Event carrying a single boolean isClear flag, set when the event is built.
 */
package com.dream.wedding.bean.eventbus;

public class FocusRefreshEvent {
    public boolean isClear;

    public FocusRefreshEvent(boolean isClear) {
        this.isClear = isClear;
    }
}
