/*
 * Carries extra product-page data in a private resp behind getResp and setResp.
 * SimilarAndDiaryBody keeps four private fields, two ProductBase lists, an ArticleBase list and a
 * count, each with its own getter and setter.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品的附加信息（相似推荐、随便逛逛的日记本）
 */
public class SimilarAndDirayResponse extends RootPojo {

    private SimilarAndDiaryBody resp;

    public SimilarAndDiaryBody getResp() {
        return resp;
    }

    public void setResp(SimilarAndDiaryBody resp) {
        this.resp = resp;
    }

    /**
     * Serializable, so writing it out also needs its list contents to be serializable.
     */
    public static class SimilarAndDiaryBody implements Serializable {

        /**
         * similarList and similarComboList are both ProductBase lists kept apart; the setters
         * store the passed list reference without copying.
         */
        private List<ProductBase> similarList;
        /**
         * Stored on its own; nothing here ties it to the size of diaryBookList, so the two can
         * differ.
         */
        private int diaryBookCount;
        private List<ArticleBase> diaryBookList;
        private List<ProductBase> similarComboList;

        public List<ProductBase> getSimilarList() {
            return similarList;
        }

        public void setSimilarList(List<ProductBase> similarList) {
            this.similarList = similarList;
        }

        public int getDiaryBookCount() {
            return diaryBookCount;
        }

        public void setDiaryBookCount(int diaryBookCount) {
            this.diaryBookCount = diaryBookCount;
        }

        public List<ArticleBase> getDiaryBookList() {
            return diaryBookList;
        }

        public void setDiaryBookList(List<ArticleBase> diaryBookList) {
            this.diaryBookList = diaryBookList;
        }

        public List<ProductBase> getSimilarComboList() {
            return similarComboList;
        }

        public void setSimilarComboList(List<ProductBase> similarComboList) {
            this.similarComboList = similarComboList;
        }
    }
}
