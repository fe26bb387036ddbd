/*
 * One recommended entry: type picks its kind from the TYPE_* constants below, and the other fields
 * carry the id, text, image, price, video format, activity and channel shown for it.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class RecItem implements Serializable {
    public int type;
    public long itemId;
    public String title;
    public String detail;
    public String image;
    public int price;
    /**
     * The video format code is separate from type, so an entry has both a kind and a format.
     */
    public int videoType;//0:图文，1：长视频，2：短视频
    public PlatformActive activity;
    public Channel sugarChannel;

    /**
     * The type codes run 0 to 21 without gaps, each value used once, and are compared against the
     * type field.
     */
    public static final int TYPE_MORE_TOPICS = 0;
    public static final int TYPE_SELLER_DETAIL = 1;
    public static final int TYPE_PLACE_DETAIL = 2;
    public static final int TYPE_TOPIC_LIST = 3;
    public static final int TYPE_CASE_DETAIL = 4;
    public static final int TYPE_WORK_DETAIL = 5;
    public static final int TYPE_ARTICLE_DETAIL = 6;
    public static final int TYPE_ESSAY_DETAIL = 7;
    public static final int TYPE_CHANNEL_NORMAL = 8;
    public static final int TYPE_PLACE_LIST = 9;
    public static final int TYPE_H5 = 10;
    public static final int TYPE_CHANNEL_WEDDING_SHOOT_STREET = 11;
    public static final int TYPE_CHANNEL_WEDDING_SHOOT_DESTINATION = 12;
    public static final int TYPE_CHANNEL_WEDDING_DRESS = 13;
    public static final int TYPE_MIND = 14;
    public static final int TYPE_PRODUCT = 15;
    public static final int TYPE_COMBO = 16;
    public static final int TYPE_DIARY = 17;
    public static final int TYPE_USER = 18;
    public static final int TYPE_OVERSEAS_WEDDING = 19;//出国婚旅
    public static final int TYPE_GLOBAL_PHOTOGRAPHY = 20;//环球旅拍
    public static final int TYPE_DIARY_BOOK = 21;//百科

}
