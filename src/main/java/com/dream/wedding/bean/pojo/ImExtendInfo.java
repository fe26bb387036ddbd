/*
 * Holds three strings of extra chat information. They are filled one by one after the no-argument
 * constructor, or all at once through the three-argument one.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class ImExtendInfo implements Serializable {


    public ImExtendInfo() {
    }

    /**
     * Arguments are assigned in order: status, first category name, seller id.
     */
    public ImExtendInfo(String certificate_status, String category_first_name, String seller_id) {
        this.certificate_status = certificate_status;
        this.category_first_name = category_first_name;
        this.seller_id = seller_id;
    }

    public String certificate_status;//认证状态
    public String category_first_name;
    public String seller_id;
}
