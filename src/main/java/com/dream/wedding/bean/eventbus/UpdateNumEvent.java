package com.dream.wedding.bean.eventbus;

/**
 * Posted when a message list was read, naming which unread count changed (e.g. "mhl_at",
 * "mhl_fans", "mhl_praise", "mhl_comment").
 */
public class UpdateNumEvent {
    public String type;

    public UpdateNumEvent(String type) {
        this.type = type;
    }
}
