/*
 * Serializable banner entry: an image URL, a category code and a jump type code, a target item id,
 * and optional activity or topic targets.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class Banner implements Serializable {

    //类目：1.案例，2.场地，3.商品，4.基础项，5.好价，6.资讯，7.日记本，101第三方唤醒
    public int category;
    public String picUrl;
    //跳转类型，1:跳转列表、2:跳转详情、3:跳转活动页、4：跳转话题页
    public int type;
    public long itemId;

    public PlatformActive activity;
    public Topic topic;

}
