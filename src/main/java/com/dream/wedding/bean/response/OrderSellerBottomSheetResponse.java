/*
 * Carries one appointed seller and a list of recommended sellers inside resp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.List;

public class OrderSellerBottomSheetResponse extends RootPojo {

    public AppointedSeller resp;

    public static class AppointedSeller{
        /**
         * A separate list; nothing here links its entries to appointedSeller.
         */
        public List<SellerBase> recommendSellers ;
        public SellerBase appointedSeller;
    }
}
