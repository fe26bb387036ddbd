/*
 * Seller promotion with an int type code. sort regroups a list of promotions by that code, and
 * getTypeName maps a code to its display label.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SellerActive implements Serializable {

    public int activeId;
    public int type;//0:订单礼；1:到店礼；2:独家优惠
    public String name;
    public String typeName;
    public String desc;
    public String activeUrl;//跳转链接

    //按照类型排序 类型对照 0:订单礼；1:到店礼；2:独家优惠
    public static List<SellerActive> sort(List<SellerActive> list) {
        // Reorders the given list in place and returns that same list: store-visit gifts (1)
        // first, then exclusive offers (2), then order gifts (0), each group keeping its input
        // order. Example: types [0, 2, 1, 0] become [1, 2, 0, 0]. Items with any other type are
        // not added back, and a null list throws NullPointerException.
        List<SellerActive> orderGifts = new ArrayList<>();
        List<SellerActive> exclusiveOffers = new ArrayList<>();
        List<SellerActive> visitGifts = new ArrayList<>();

        for (SellerActive item : list) {
            if (item.type == 0) {
                orderGifts.add(item);
            }
            if (item.type == 1) {
                visitGifts.add(item);
            }
            if (item.type == 2) {
                exclusiveOffers.add(item);
            }
        }
        // Clearing before re-adding is why the caller's own list object changes; at this point the
        // three buffers hold every item that will be kept.
        list.clear();
        list.addAll(visitGifts);
        list.addAll(exclusiveOffers);
        list.addAll(orderGifts);
        return list;
    }

    /**
     * Returns the Chinese label for codes 0 to 2; any other code yields an empty string.
     */
    public static String getTypeName(int type){
        String name="";
        switch (type){
            case 0:
                name="订单礼";
                break;
            case 1:
                name="到店礼";
                break;
            case 2:
                name="独家优惠";
                break;
        }
        return name;
    }
}
