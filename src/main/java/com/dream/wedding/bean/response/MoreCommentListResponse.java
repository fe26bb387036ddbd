/*
 * Carries a further batch of comments in resp: a count plus the comment list.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class MoreCommentListResponse extends RootPojo {

    public MoreComment resp;

    public static class MoreComment{

        /**
         * Sent separately from commentList, so it need not equal the list's size.
         */
        public int commentCount;
        public List<Comment> commentList;
    }
}
