/*
 * Seller detail: extends SellerBase with intro text, case, appraisal, diary and essay lists,
 * cooperating sellers, topics, services, products and the service team. Equality comes from
 * SellerBase, so only sellerId counts.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class SellerDetail extends SellerBase implements Serializable {
	// 前言
	public String frontLetter;
	public List<ArticleBase> caseList;
	public List<ArticleBase> appraiseList;
	public List<SellerBase> cooperateList;
	public List<ArticleBase> diaryList;
	public int essayCount;
	public List<ArticleBase> essayList;
	public List<Picture> essayPictures;
	public List<Topic> sellerTopics;
	public List<String> otherCityService;
	public List<String> services;
	public int servicesCount;
	/**
	 * productCount, productList and coverImage here hide the same-named SellerBase fields. Code
	 * that holds this object as a SellerBase reads the base copies, which are separate fields.
	 */
	public int productCount; //自有产品个数
	public List<ProductBase> productList; // 优惠套餐(自有)
	public List<ProductBase> platformProductList;//选择下单
	public List<ServiceTeam> serviceTeam;
	public int serviceTeamCount;
	public String mapUrlTemplate;
	public String coverImage;
	public PlatformActive platformProductInfo;
}
