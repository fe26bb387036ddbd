/*
 * Place seller details extending SellerBase: counts, price text, services, cover, lists of
 * cooperating sellers, diaries, appraisals, cases and place styles, a map URL template, config and
 * feature topics, and menus. Each count is its own int field, so nothing here ties it to the size
 * of the matching list.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

/**
 * 商户的基本信息
 */

public class PlaceDetailInfo extends SellerBase {

    public int sellerPlaceId;
    public int diaryCount;
    public int albumCount;
    public int caseCount;
    public int cooperateCount;
    public String price;//原来的list转换而来
    public List<String> services;//服务
    public String coverImage;//封面图
    public List<SellerBase> cooperateList;//合作商户的信息
    public List<ArticleBase> diaryList;//婚礼日记
    public List<ArticleBase> appraiseList;//场地评价
    public String mapUrlTemplate;//地图模板
    public List<ArticleBase> caseList;//婚礼案例
    public int placeItemsCount;//场地样式总数(全部样式)
    public int sellerPlaceItemStatus;//商家场地管理是否更新过 1未更新过 2.已更新过
    public List<PlaceItem> placeItemList;//场地样式

    public List<Topic> sellerConfig;
    public List<Topic> sellerFeatures;
    public List<MenuBaseData> menuList;
    public int menuCount;
}
