package com.dream.wedding.bean.eventbus;

/**
 * Diary publishing steps: 1 publish, 2 done, 3 failed (with a message), 4 upload.
 */
public class PublishDiaryEvent {
    private int status;
    private String msg;

    public PublishDiaryEvent(int status) {
        this.status = status;
    }

    public PublishDiaryEvent(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
