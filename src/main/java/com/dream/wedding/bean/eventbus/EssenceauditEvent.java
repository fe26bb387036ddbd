package com.dream.wedding.bean.eventbus;

/**
 * Posted when an item was sent for essence audit, with its position in the list that showed it.
 */
public class EssenceauditEvent {
    private int position;

    public EssenceauditEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
