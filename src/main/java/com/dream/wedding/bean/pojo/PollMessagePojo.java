/*
 * A polled message: send time, sender, read status code, the related article and the related
 * comment.
 */
package com.dream.wedding.bean.pojo;

/**
 * 轮训实体类
 */

public class PollMessagePojo {
    public long sendTime;
    public User sendUser;
    public int status;//1.未读取，2.已读
    public ArticleInPollMessagePojo article;

    public MessagePollComment comments;
}
