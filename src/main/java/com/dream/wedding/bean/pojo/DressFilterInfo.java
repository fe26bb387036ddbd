/*
 * Groups three DotFilterInfo filter sets, one each for rent, rent-and-sale, and sale.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * Description:礼服筛选条件bean类
 */

public class DressFilterInfo implements Serializable {

    public DotFilterInfo rent;
    public DotFilterInfo rentSale;
    public DotFilterInfo sale;
}
