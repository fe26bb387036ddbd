/*
 * resp holds one PlaceItem object rather than a list of items.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.PlaceItem;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * 婚礼场地列表数据
 */
public class PlaceItemResponse extends RootPojo {
    public PlaceItem resp;
}
