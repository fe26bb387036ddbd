/*
 * Serializable bag of ItemBean option lists, plus a price option and table ranges; no list has a
 * default, so unset ones are null.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class CandyFilterItem implements Serializable{

    //案例 ， 套餐
    public List<ItemBean> ext;
    public List<ItemBean> feature;
    public List<ItemBean> groupGrade;
    public PriceOptionBean priceOption;
    public List<ItemBean> style;
    public List<ItemBean> scene;
    public List<ItemBean> color;
    public List<ItemBean> shootDays;
    /**
     * Table ranges use RangeItem rather than ItemBean, unlike the option lists around them.
     */
    public List<RangeItem> tableRangeList;

    //商家
    public List<ItemBean> valueService;
    //全球拍摄
    public List<ItemBean> classify;
    //婚纱
    public List<ItemBean> dressModel;

    public List<ItemBean> placeFeatureList;
    public List<ItemBean> placeRiteList;
    public List<ItemBean> placeConfigList;
    public List<ItemBean> placeStyle;
    public List<ItemBean> placeTypeList;
    public List<ItemBean> sellerServiceList;
}
