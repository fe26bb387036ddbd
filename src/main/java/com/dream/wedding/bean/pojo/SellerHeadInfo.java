/*
 * Seller header entry: a title with an int category id and an int resource id.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class SellerHeadInfo implements Serializable {
    public String title;
    public int catId;
    public int resId;
}
