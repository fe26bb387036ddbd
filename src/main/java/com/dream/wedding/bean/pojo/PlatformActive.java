/*
 * Platform activity entry: name, description, a type code whose named values are 1 and 2, image,
 * link and icon, a price with its display mode, and extra parameters.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class PlatformActive implements Serializable {

    public static final int ACTIVE_TYPE_WEDDING=1;
    public static final int ACTIVE_TYPE_MS=2;

    public String name;
    public String desc;
    public int type;
    public String imgUrl;
    public String activityUrl;

    public String activityIcon;//活动的icon图片
    public double price;
    public int priceType=0;//0:常规价格显示方式，1:价格文字显示

    public ActiveParam params;

}
