/*
 * Profile request: nickname, sex code, marriage and birth dates as long values, location ids from
 * country to district, an avatar image, and the chosen preparation items.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class MatterRequestParam implements Serializable {

    public String nickName;

    public int sex;

    public long marryDate;

    public long birthDay;

    public long countryId;

    public long cityId;

    public long provinceId;

    public long districtId;

    public String headImage;

    public List<MatterItem> prepareMatters;
}
