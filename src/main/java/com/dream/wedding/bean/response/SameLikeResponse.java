/*
 * Carries a count of similar sellers and the seller list itself in resp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;

import java.io.Serializable;
import java.util.List;

public class SameLikeResponse extends RootPojo implements Serializable {

    public SameLikeBean resp;

    /**
     * Non-static inner class, so its instances are bound to an enclosing SameLikeResponse.
     */
    public class SameLikeBean implements Serializable{
        public int sameSellerCount;
        public List<SellerBase> sameSellerList;
    }
}
