/*
 * Serializable seller record: identity, category, location, counts, prices, promotions, media and
 * product lists. Identity rests on sellerId alone, so equals and hashCode ignore every other
 * field, and SellerDetail inherits this rule.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SellerBase implements Serializable {
	/**
	 * Any SellerBase or subclass with the same sellerId is equal, so a SellerDetail equals the
	 * SellerBase of the same seller, and the two collapse to one entry in a HashSet.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof SellerBase && ((SellerBase)o).sellerId == sellerId ;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits by XOR of its halves, giving the same result as
		// Long.hashCode. For sellerId (1L << 32) + 5 the result is 5 ^ 1 = 4.
		return (int) (sellerId ^ (sellerId >>> 32));
	}
	/**
	 * BUSINESS_ALL (100) sits outside the 1 to 13 range of the other category codes, so it never
	 * collides with one of them.
	 */
	public static final int BUSINESS_ALL = 100;
	public static final int BUSINESS_PLAN = 1;
	public static final int BUSINESS_PLACE = 2;
	public static final int BUSINESS_HOST = 3;
	public static final int BUSINESS_PHOTO = 4;
	public static final int BUSINESS_CAMERA = 5;
	public static final int BUSINESS_FLOWER = 6;
	public static final int BUSINESS_SWEET = 7;
	public static final int BUSINESS_MAKEUP = 8;
	public static final int BUSINESS_DRESS = 9;
	public static final int BUSINESS_DRESS_PHOTO = 10;
    public static final int BUSINESS_OVERSEAS_WEDDING = 11;
    public static final int BUSINESS_GLOBAL_PHOTOGRAPHY = 12;//环球旅拍
    public static final int BUSINESS_BRIDE_DIARY = 13;//百科

    public long sellerId;
	public String sellerName;
	public String nickName;
	public long userId;
	public String address;
	public String email;
	public int categoryId;
    public int sellerCategoryFirstId;
	public String sellerCategoryFirstName;
	public int sellerCategorySecondId;
	public String sellerCategorySecondName;
	public String phone;
	public String cityName;
	public int districtId;
	public String districtName;	
	public int cityId;
	public int provinceId;
	public String provinceName;
	public String countryName;
	public int countryId;
	public String area;
	public String desc;
	public List<String> features;
	// 围观
	public List<String> recommendWords;
	// 服务保障
	public List<ServiceProtection> sellerServiceDict;
	// PV量
	public int readCount;
	// 关注数
	public int focusedCount;
	// 点赞量
	public int praisedCount;
	// 多媒体资料量
	public int videoCount;
	//日记提及
	public int sellerMentionDiaryCount;
	//否关注
	public int isFocused;
	// 否点赞
	public int isPraised;
	// 首页推荐背景图（旧）	
	public String coverImg;
	// item图片
	public String coverImage;
	public String headImage;
	public int appraiseCount;
	public int commentCount;
	public int inland;//是否国内商家 0：是 1：否
	public float appraiseScore;
	public int caseCount;
	public int collectedCount;
	public int menuCount;
	
	public String landLineNumber;
	public int isCollected;

	public int averagePrice;
	public int priceMin;
	public long priceMax;
	public float myScore;
	public int appointCount;
	public String distances;
	/**
	 * Boxed Double, so the coordinates can be null; unboxing them without a null check throws
	 * NullPointerException.
	 */
	public Double longitude;
	public Double latitude;
	public String detailAddress;

	public List<SellerActive> sellerActiveList;// 福利
	public List<SellerActiveGroup> sellerActives;
	
	/**
	 * Declared as ArrayList rather than List, so any value assigned here must be an ArrayList.
	 */
	public ArrayList<MenuBaseData> menuList;
	
	public boolean isFirstGuessLike;
	// 1:合作过，2:对接过，3:点赞过，4:意向过
	public int cooperateType;
	public int appointTotalCount;

    /** sugar相关 **/
    public List<ProductBase> productList;
    public List<ProductBase> comboList;  //套餐套餐私有字段
    public List<PlatformActive> platformActiveList;  // 平台套餐+单品私有字段
	public List<Channel> lightLabels; // 亮点标签
	public int productCount;
    public int comboCount;
    public int comboPrice;
    public int tableMax;
    public int tableMin;

	public int isExpro;//0-非境外商家，1-境外商家
	public int cooperateCount;
	public List<FilterItemBean> evaluateFilterList;

	public List<Picture> pictures;
	public List<Picture> storePictures;
	public List<Picture> videoList;
	public List<String> sellerDesc;

	public ProductBase productInfo; //百科属性

	public int diaryCount;

}
