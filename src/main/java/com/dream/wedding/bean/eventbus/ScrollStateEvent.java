package com.dream.wedding.bean.eventbus;

/**
 * Posted by the search result lists when their scroll state changes; the state is the number the
 * list hands over (1 or 2).
 */
public class ScrollStateEvent {
    private int state;

    public ScrollStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
