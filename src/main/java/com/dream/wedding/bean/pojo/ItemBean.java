/*
 * Tag node for filters and categories, with name, tag and group ids, optional child nodes forming
 * a tree, and optional dress filter settings. The constants name the price-type and sort option
 * codes. Identity is the pair of groupId and tagId only, so name, children and filter data play no
 * part in equals or hashCode.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Description:标签bean基类
 */

public class ItemBean implements Serializable {

    public static final int PRICE_TYPE_ALL = -1; //出售和出租
    public static final int PRICE_TYPE_RENT = 1; //出租
    public static final int PRICE_TYPE_SALE = 2; //出售

    public static final int SORT_1 = 1; //排序可选项一（默认）
    public static final int SORT_2 = 2; //排序可选项二（价格低到高）
    public static final int SORT_3 = 3; //排序可选项三（价格高到低）
    public static final int SORT_4 = 4; //排序可选项四（销量从高到低）
    public static final int SORT_5 = 5; //排序可选项五（销量从低到高）
    public static final int SORT_6 = 6; //排序可选项六
    public static final int SORT_7 = 7; //排序可选项七
    public static final int SORT_8 = 8; //排序可选项八
    public static final int SORT_9 = 9; //排序可选项九（租赁价高到低）
    public static final int SORT_10 = 10; //排序可选项十（租赁价低到高）
    public static final int SORT_11 = 11; //从新到旧（发布时间从新到旧）
    public static final int SORT_12= 12; //从旧到新（发布时间从旧到新）

    public String name;
    public int tagId;
    public int groupId;
    public String groupName;
    /**
     * Null unless assigned, since no constructor fills it.
     */
    public List<ItemBean> childNode;

    public DressFilterInfo filterInfo;


    public ItemBean(){

    }
    /**
     * groupId stays 0, so such an item equals any item with the same tagId and group 0.
     */
    public ItemBean(int id){
        this.tagId=id;
    }

    public ItemBean(int id,String name){
        this.tagId=id;
        this.name=name;
    }

    /**
     * Uses instanceof, so a subclass instance with the same ids counts as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ItemBean) {
            ItemBean temp = (ItemBean) obj;
            return temp.groupId == groupId && temp.tagId == tagId;
        }
        return false;
    }

    /**
     * Example: groupId 2 and tagId 5 give 31 * 2 + 5 = 67. Equal items always share the value
     * because both methods read the same two fields.
     */
    @Override
    public int hashCode() {
        return 31 * groupId + tagId;
    }
}
