/*
 * Comment data for a polled message: the current comment's id and text, plus the parent comment's
 * id, author id, author nickname and text.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * 轮训消息评论
 */

public class MessagePollComment implements Serializable{
    public String currentCommentId;
    public String currentCommentContent;
    public String pCommentId;
    public int  pCommentUserId;
    public String pCommenUserNickname;
    public String pCommentContent;

}
