/*
 * Event holding one SellerDetail reference, stored exactly as given to the constructor.
 */
package com.dream.wedding.bean.eventbus;

import com.dream.wedding.bean.pojo.SellerDetail;

public class SellerDetailEvent {
    public SellerDetail sellerDetail;

    public SellerDetailEvent(SellerDetail mSellerDetail) {
        this.sellerDetail = mSellerDetail;
    }
}
