/*
 * Event carrying one boolean, hasNewMessage, given to the constructor.
 */
package com.dream.wedding.bean.eventbus;

public class HomeFocusEvent {
    public boolean hasNewMessage;

    public HomeFocusEvent(boolean hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
    }
}
