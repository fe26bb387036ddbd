/*
 * Product detail content: work parameters, combo summaries, a work info body, top-level content
 * modules and a price. Each is held privately behind a getter and setter that store and return the
 * given reference. There are two different content node lists: contentNodes here holds
 * WorkDetailBody.WorkModuleFirst entries, while the one inside workInfo holds ContentNode entries,
 * so callers must pick the list by type.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情bean类
 */

public class ProductContent implements Serializable {

    private WorkDetailParas workParas;
    private List<ComboSummary> setParam;
    private ProductBody workInfo;
    private List<WorkDetailBody.WorkModuleFirst> contentNodes;
    private WorkDetailBody.WorkPrice workPrice;

    public WorkDetailParas getWorkParas() {
        return workParas;
    }

    public void setWorkParas(WorkDetailParas workParas) {
        this.workParas = workParas;
    }

    public List<WorkDetailBody.WorkModuleFirst> getContentNodes() {
        return contentNodes;
    }

    public void setContentNodes(List<WorkDetailBody.WorkModuleFirst> contentNodes) {
        this.contentNodes = contentNodes;
    }

    public List<ComboSummary> getSetParam() {
        return setParam;
    }

    public void setSetParam(List<ComboSummary> setParam) {
        this.setParam = setParam;
    }

    public ProductBody getWorkInfo() {
        return workInfo;
    }

    public void setWorkInfo(ProductBody workInfo) {
        this.workInfo = workInfo;
    }

    public WorkDetailBody.WorkPrice getWorkPrice() {
        return workPrice;
    }

    public void setWorkPrice(WorkDetailBody.WorkPrice workPrice) {
        this.workPrice = workPrice;
    }

    /**
     * Static nested, so it is built without a ProductContent instance. It only wraps a ContentNode
     * list.
     */
    public static class ProductBody implements Serializable {
        private List<ContentNode> contentNodes;

        public List<ContentNode> getContentNodes() {
            return contentNodes;
        }

        public void setContentNodes(List<ContentNode> contentNodes) {
            this.contentNodes = contentNodes;
        }
    }
}
