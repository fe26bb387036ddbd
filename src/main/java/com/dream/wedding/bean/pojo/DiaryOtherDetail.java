/*
 * Carries a comment total beside a list of comments as public fields.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

public class DiaryOtherDetail {

    public int commentCount;
    public List<Comment> commentList;

}
