/*
 * Event carrying the long id of one article, given to the constructor.
 */
package com.dream.wedding.bean.eventbus;

public class PriseEvent {
    public long articleId;

    public PriseEvent(long articleId) {
        this.articleId = articleId;
    }
}
