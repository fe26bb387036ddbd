package com.dream.wedding.bean.eventbus;

/**
 * Posted after an item was deleted, with its position in the list that showed it.
 */
public class DeleteEvent {
    private int position;

    public DeleteEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
