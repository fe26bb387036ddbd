/*
 * Carries one product's detail in a private resp, reached through getResp and setResp. The nested
 * ProductDetail groups three parts: the combo's single-item list, its case list and its base
 * product record, each behind its own getter and setter.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.ProductCaseList;
import com.dream.wedding.bean.pojo.ProductComboList;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * 商品详情
 */
public class ProductDetailResponse extends RootPojo {

    private ProductDetail resp;

    public ProductDetail getResp() {
        return resp;
    }

    public void setResp(ProductDetail resp) {
        this.resp = resp;
    }

    /**
     * The three parts are independent references, and each setter stores the given object without
     * copying it, so later changes to that object show up here.
     */
    public static class ProductDetail {

        private ProductComboList comboSingleItemList;
        private ProductCaseList comboCaseList;
        private ProductBase comboDetail;

        public ProductComboList getComboSingleItemList() {
            return comboSingleItemList;
        }

        public void setComboSingleItemList(ProductComboList comboSingleItemList) {
            this.comboSingleItemList = comboSingleItemList;
        }

        public ProductCaseList getComboCaseList() {
            return comboCaseList;
        }

        public void setComboCaseList(ProductCaseList comboCaseList) {
            this.comboCaseList = comboCaseList;
        }

        public ProductBase getComboDetail() {
            return comboDetail;
        }

        public void setComboDetail(ProductBase comboDetail) {
            this.comboDetail = comboDetail;
        }
    }
}
