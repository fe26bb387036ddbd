/*
 * Space detail: the owning seller, article and body, and similar spaces as RecommendSpace entries.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

public class SpaceDetail {
    public SellerBase seller;
    public CaseDetail article;
    public CaseDetailBody body;
    public List<RecommendSpace> similarityArticleList;
}
