/*
 * Search ad response; resp pairs one seller with one recommendation item.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;

public class GetSearchADResponse extends RootPojo {
    public SearchAdBean resp;

    /**
     * Inner, non-static class, so each instance needs an enclosing response.
     */
    public class SearchAdBean {
        public SellerBase seller;
        public RecItem recItem;
    }
}
