/*
 * Extends ArticleDetail with text content, two TopicContent references and the posting user.
 */
package com.dream.wedding.bean.pojo;

public class EssayDetailData extends ArticleDetail{

    public String content;
    public TopicContent topic;
    public TopicContent joinTopic;
    public User user;   //发布用户
}
