package com.dream.wedding.bean.eventbus;

import com.dream.wedding.bean.pojo.DiaryTag;

/**
 * The diary stage picked: positions in the first and second level (second -1 when the stage has
 * no sub-stages) and the stage tag itself.
 */
public class StageSelectEvent {
    private int firstPosition;
    private int secondPosition;
    private DiaryTag stage;

    public StageSelectEvent(int firstPosition, int secondPosition, DiaryTag stage) {
        this.firstPosition = firstPosition;
        this.secondPosition = secondPosition;
        this.stage = stage;
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    public int getSecondPosition() {
        return secondPosition;
    }

    public DiaryTag getStage() {
        return stage;
    }
}
