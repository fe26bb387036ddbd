package com.dream.wedding.bean.eventbus;

/**
 * Posted when a draft was deleted (delete true), so the drafts list reloads.
 */
public class DeleteDraftEvent {
    private boolean delete;

    public DeleteDraftEvent(boolean delete) {
        this.delete = delete;
    }

    public boolean isDelete() {
        return delete;
    }
}
