package com.dream.wedding.bean.eventbus;

/**
 * Posted after an item was deleted, with its position in the list that showed it and its article
 * id.
 */
public class DeleteEvent {
    private int position;
    private long articleId;

    public DeleteEvent(int position, long articleId) {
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
