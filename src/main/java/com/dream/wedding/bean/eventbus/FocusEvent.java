package com.dream.wedding.bean.eventbus;

/**
 * Posted after a follow or unfollow request: whether it was a follow (focus), the id of the user,
 * seller or topic followed, and whether the request succeeded. The empty form carries no id and
 * counts as a failed result.
 */
public class FocusEvent {
    private boolean focus;
    private long id;
    private boolean result;

    public FocusEvent() {
    }

    public FocusEvent(boolean focus, long id, boolean result) {
        this.focus = focus;
        this.id = id;
        this.result = result;
    }

    public boolean isFocus() {
        return focus;
    }

    public long getId() {
        return id;
    }

    public boolean getResult() {
        return result;
    }
}
