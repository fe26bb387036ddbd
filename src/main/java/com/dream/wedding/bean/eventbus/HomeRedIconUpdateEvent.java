/*
 * Event carrying one boolean, needUpdate, given to the constructor.
 */
package com.dream.wedding.bean.eventbus;

public class HomeRedIconUpdateEvent {

    public boolean needUpdate;

    public HomeRedIconUpdateEvent(boolean needUpdate){
        this.needUpdate = needUpdate;
    }
}
