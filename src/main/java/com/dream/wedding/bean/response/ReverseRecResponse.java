/*
 * Carries a prompt in resp: a title, confirm, cancel and pop-up texts, an int sellerType code and
 * a list of sellers.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;

import java.io.Serializable;
import java.util.List;

//供应商反推
public class ReverseRecResponse extends RootPojo {

    public ReverseBean resp;

    /**
     * Serializable, so the SellerBase entries in sellerList must be serializable too when it is
     * written out.
     */
    public static class ReverseBean implements Serializable{
        public String title;
        public int sellerType;
        public String confirmText;
        public String cancelText;
        public List<SellerBase> sellerList;
        public String popText;
    }
}
