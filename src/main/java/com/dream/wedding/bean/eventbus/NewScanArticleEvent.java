/*
 * Event carrying the long article id whose arrival cancels the previous unfinished event.
 */
package com.dream.wedding.bean.eventbus;

/**
 * 获取到有作品Id的事件通知，取消上一次没有完成的事件
 */

public class NewScanArticleEvent {
    public long articleId;

    public NewScanArticleEvent(long articleId) {
        this.articleId = articleId;
    }
}
