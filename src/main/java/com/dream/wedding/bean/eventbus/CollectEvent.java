package com.dream.wedding.bean.eventbus;

/**
 * Posted after a collect change: type 1 collected, 0 uncollected, with the id of the article or
 * product.
 */
public class CollectEvent {
    private int type;
    private long id;

    public CollectEvent(int type, long id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }
}
