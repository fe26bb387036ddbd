/*
 * Essay detail response; resp carries the essay, its comment count and comment list, and more
 * recommendations.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.EssayDetailData;
import com.dream.wedding.bean.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 心情详情
 */
public class EssayDetailResponse extends RootPojo {

    public EssayDetailDataBean resp;

    /**
     * Non-static inner class marked Serializable; each instance holds a reference to its enclosing
     * EssayDetailResponse.
     */
    public class EssayDetailDataBean implements Serializable {
        public int commentCount;
        public EssayDetailData essayDetail;
        public List<Comment> commentList;
        public List<ArticleBase> recommendList; //商业号更多推荐
    }
}
