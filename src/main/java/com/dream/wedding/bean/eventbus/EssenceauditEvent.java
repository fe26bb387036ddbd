package com.dream.wedding.bean.eventbus;

/**
 * Posted when an item was sent for essence audit, with its position in the list that showed it
 * and its article id.
 */
public class EssenceauditEvent {
    private int position;
    private long articleId;

    public EssenceauditEvent(int position, long articleId) {
        this.position = position;
        this.articleId = articleId;
    }

    public int getPosition() {
        return position;
    }

    public long getArticleId() {
        return articleId;
    }
}
