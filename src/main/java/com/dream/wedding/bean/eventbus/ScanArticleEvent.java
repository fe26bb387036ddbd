/*
 * Event carrying the long article id for which the player is set up.
 */
package com.dream.wedding.bean.eventbus;

/**
 * 初始化作品播放器事件通知
 */

public class ScanArticleEvent {
    public long articleId;

    public ScanArticleEvent(long articleId) {
        this.articleId = articleId;
    }
}
