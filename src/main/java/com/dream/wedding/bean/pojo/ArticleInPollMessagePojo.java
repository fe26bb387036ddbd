/*
 * ArticleBase subclass adding author, image URL and short content strings as public fields.
 */
package com.dream.wedding.bean.pojo;

public class ArticleInPollMessagePojo extends ArticleBase {
    public String author;
    public String imgUrl;
    public String simpleContent;
}
