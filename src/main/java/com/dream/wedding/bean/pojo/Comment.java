/*
 * Serializable comment with a user, an optional referenced article and a parent comment; its
 * identity rests on the string id.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class Comment implements Serializable {
    public String commentContent;
    //评论id
    public String id;
    //删除状态 0 正常 1 删除
    public int delete;
    //审核状态
    public int status;
    //创建评论时间   备注
    public long createTime;
    public User user;

    public ArticleInPollMessagePojo refrenceArticle;

    public Comment parentComment;
    //本条评论的内容
    public String currentCommentContent;
    /**
     * Null and non-Comment arguments fall back to Object identity, so null gives false; two
     * Comments are equal when their ids are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return super.equals(o);
        }
        if (o instanceof Comment) {
            Comment other = (Comment) o;
            return other.id.equals(this.id);
        } else {
            return super.equals(o);
        }
    }

    /**
     * Returns 0 for a null id, otherwise the id string's hash, matching the id-based equals.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }


}
