/*
 * An item reference with id, category code, display title and image URL.
 */
package com.dream.wedding.bean.pojo;

public class FocusItem {
    public long itemId;
    public int category;
    public String title;//商品名称
    public String image;
}
