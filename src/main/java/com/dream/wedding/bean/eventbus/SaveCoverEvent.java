package com.dream.wedding.bean.eventbus;

import java.util.List;

/**
 * Carries the cover pictures chosen for a diary.
 */
public class SaveCoverEvent {
    private List pictures;

    public SaveCoverEvent(List pictures) {
        this.pictures = pictures;
    }

    public List getPictures() {
        return pictures;
    }
}
