/*
 * Case list for a product package: a count and the case articles, kept in private fields behind
 * getters and setters that store and return the references as given. The count is set separately,
 * so it need not match the list size.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 婚纱案例实体类
 */

public class ProductCaseList implements Serializable {
    private int packageCaseCount;
    private List<ArticleBase> packageCaseRespList;

    public List<ArticleBase> getPackageCaseRespList() {
        return packageCaseRespList;
    }

    public void setPackageCaseRespList(List<ArticleBase> packageCaseRespList) {
        this.packageCaseRespList = packageCaseRespList;
    }

    public int getPackageCaseCount() {
        return packageCaseCount;
    }

    public void setPackageCaseCount(int packageCaseCount) {
        this.packageCaseCount = packageCaseCount;
    }
}
