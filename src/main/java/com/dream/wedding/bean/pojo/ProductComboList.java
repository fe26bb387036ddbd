/*
 * Related single items with their total, behind getters and setters that keep the given
 * references. singleItemCount is set on its own, so nothing here ties it to the size of
 * singleItemList.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 相关服务
 */

public class ProductComboList implements Serializable {
    private int singleItemCount; //相关服务总条目数
    private List<ProductBase> singleItemList;

    public List<ProductBase> getSingleItemList() {
        return singleItemList;
    }

    public void setSingleItemList(List<ProductBase> singleItemList) {
        this.singleItemList = singleItemList;
    }

    public int getSingleItemCount() {
        return singleItemCount;
    }

    public void setSingleItemCount(int singleItemCount) {
        this.singleItemCount = singleItemCount;
    }
}
