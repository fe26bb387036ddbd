/*
 * Event pairing a long article id with the Comment object posted on it, so receivers can match the
 * comment to its article.
 */
package com.dream.wedding.bean.eventbus;

import com.dream.wedding.bean.pojo.Comment;

/**
 * 作品评论事件
 */

public class NewCommentEvent {
    public long aId;

    public Comment newComment;

    public NewCommentEvent(long aId, Comment newComment) {
        this.aId = aId;
        this.newComment = newComment;
    }
}
