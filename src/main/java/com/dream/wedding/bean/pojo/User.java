/*
 * Serializable user account with identity, location, profile, certification and seller category
 * fields, plus the login token. The constants give four user kind codes, 1 to 4.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {
	public static final int AUTHENTICATE_USER = 1;//经过认证的用户
	public static final int AUTHENTICATE_OFFICIAL = 2;//官方用户
	public static final int NORMAL_USER = 3;//普通用户
    public static final int SELLER = 4;//商家
    public long guid;
    /**
     * Starts as an empty string, so the no-argument constructor never leaves it null, while the
     * two-argument constructor stores whatever is passed, null included.
     */
    public String nickName = "";
    public String headImage;
    public int status;
    public long provinceId;
    public long cityId;
    public long districtId;
    public int sex;//0:男；1：女
    public long birthDay;//生日
    public long marryDate;//婚期
    public long countryId;
    public String countryName;
    public String districtName;
    public String proviceName;
    public String cityName;
    public int isFocused;
    public long sellerId;//老版本接口返回字段
    public int strategyCollectSuccess;

    // 1:认证用户用户;2:官方认证用户;3:普通用户
    public int certificateStatus;

    public String userName;//旧接口返回字段
    public String phone;//电话号码
    public int isException;//是否被列入黑名单
    public int supplyStatus;

    /*资质认证*/
    public String certification;
    public List<MatterItem> userMaterList;
    public String sellerCategorySecondName;
    public int sellerCategorySecondId;
    public String sellerCategoryFirstName;
    public int sellerCategoryFirstId;
    public float appraiseScore;
    public int isShowDemand;//是否有婚礼需求（待接单）：	是否显示跟单中婚礼	t；1：是；0：否
    /*仅用于登陆时获取*/
    public String token;

    /**
     * Sets only guid and nickName; every other field keeps its default value.
     */
    public User(long guid, String nickName) {
        this.guid = guid;
        this.nickName = nickName;
    }

    public User() {

    }


}
