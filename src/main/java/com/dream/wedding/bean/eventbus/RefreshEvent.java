/*
 * Event carrying one boolean, needRefresh, given to the constructor.
 */
package com.dream.wedding.bean.eventbus;

public class RefreshEvent {
    public boolean needRefresh;

    public RefreshEvent(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
