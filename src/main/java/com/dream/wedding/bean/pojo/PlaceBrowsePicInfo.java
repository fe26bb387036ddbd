/*
 * Seller id, name and phone, together with a tag name and a tag type code.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class PlaceBrowsePicInfo implements Serializable {

    public long sellerId;
    public String sellerName;

    public String phone;

    public String tagName; //标签名

    public int tagType;//标签类型
}
