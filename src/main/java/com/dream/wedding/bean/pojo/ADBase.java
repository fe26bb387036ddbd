/*
 * Serializable ad block holding a type code, several recommendation lists (combos, diary-book ads,
 * items, products, sellers) and title text, with int constants for the codes. It is the root of
 * the ArticleRoot hierarchy, so every article-like entity also carries these ad fields. Fields are
 * public and set directly, and none has a default, so each list stays null until it is filled.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class ADBase implements Serializable{
    /**
     * Codes 1 to 10 reuse the same numbers as the AD_ codes below, so a value only means something
     * together with the field it is read from.
     */
    public final static int MORE_HOT_WEDDING = 1;
    public final static int MORE_PLACE = 2;
    public final static int MORE_WEDDING_DRESS = 3;
    public final static int MORE_WEDDING_PHOTO = 4;
    public final static int MORE_FOUR_PHOTO = 5;
    public final static int MORE_FOUR_VIDEO = 6;
    public final static int MORE_FOUR_HOST = 7;
    public final static int MORE_FOUR_FACIAL = 8;
    public final static int MORE_STRATERGY = 9;
    public final static int MORE_TOPIC = 10;


    public final static int AD_HOME_HOT_WEDDING = 1;
    //优选婚宴
    public final static int AD_HOME_WEDDING_PLACE = 2;
    //唯美婚纱
    public final static int AD_HOME_WEDDING_DRESS = 3;
    //时尚摄影
    public final static int AD_HOME_WEDDING_PHOTO = 4;
    //婚礼攻略
    public final static int AD_HOME_WEDDING_STRATEGY = 5;
    //私人定制
    public final static int AD_HOME_WEDDING_TOPIC = 6;
    public final static int AD_PLACE_CHANNEL_LORT = 7;
    public final static int AD_PLACE_CHANNEL_REC_HOT = 8;
    public final static int AD_SELLER_TAB_LORT = 9;
    public final static int AD_SELLER_TAB_ONE_MORE = 10;
    public final static int AD_PLAN_CHANNEL_REC_PLACE = 11;
    public final static int AD_WEDDING_DRESS_CHANNEL_REC = 12;



    public int adType;



    public List<ComboBase> recCombos;
    public List<DiaryBookADs> diarybookAds;
    public List<RecItem> recItems;
    public List<ProductBase> recProducts;
    public List<SellerBase> recSellers;

    public String recTitle;

    public String title;

    public RecItem adRecItem;

    public List<RecItem> placeUnion;
    public String detail;

    //广告出来列表后是否跳转 0:不跳转，1：跳转
    public int isJump;


    public List<RecItem> items;

    public int adMoreType;

    /**
     * These continue the AD_ numbering after 12, running from 13 to 20.
     */
    public final static int AD_SHOOT_CHANNEL_STREET_HOT = 13;
    public final static int AD_SHOOT_CHANNEL_STREET_RANKINGS = 14;
    public final static int AD_SHOOT_CHANNEL_STREET_COMBO = 15;
    public final static int AD_SHOOT_CHANNEL_STREET_STRATEGY = 16;

    public final static int AD_SHOOT_CHANNEL_DESTINATION_HOT = 17;
    public final static int AD_SHOOT_CHANNEL_DESTINATION_RANKINGS = 18;
    public final static int AD_SHOOT_CHANNEL_DESTINATION_COMBO = 19;
    public final static int AD_SHOOT_CHANNEL_DESTINATION_STRATEGY = 20;

}
