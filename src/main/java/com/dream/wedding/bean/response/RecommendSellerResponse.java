/*
 * Carries a recommendation block in resp: an isOrdered flag, several display strings and the
 * recommended seller list.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;

import java.io.Serializable;
import java.util.List;

public class RecommendSellerResponse extends RootPojo {

    public RecSellerBean resp;

    /**
     * Serializable, so its seller list contents must also be serializable when it is written out.
     */
    public static class RecSellerBean implements Serializable{

        public boolean isOrdered;
        public String desc;
        public List<SellerBase> recSellerList;
        //根据情况 可能用
        public String refuseDesc;
        public String assistantHeadImage;
        public String sureDesc;
    }
}
