/*
 * Seller album tag: tagType takes one of the TYPE_* codes 1 to 6, and sellerAlbumList holds that
 * tag's pictures, with hasExpand as a boolean flag alongside.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

public class SellerHeadGalleryBean {
    public static final int TYPE_OTHER = 1;
    public static final int TYPE_SELLER = 2;
    public static final int TYPE_BALL = 3;
    public static final int TYPE_COMMENT = 4;         //4.用户评价
    public static final int TYPE_DIARY = 5;           //5.日记提及
    public static final int TYPE_ENVIRONMENT = 6;     //6.举办环境
    public int tagId;
    public int tagType;
    public String tagName;
    public List<Picture> sellerAlbumList;
    public boolean hasExpand;
}
