package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * weddingDate is a long datetime with no unit stated here. totalMoney and personCount are ints
 * that default to 0 when absent.
 */
public class DiaryBookADs implements Serializable {
    //photoType	照片类型	string
    public String photoType;
    //cover_images	封面图
    public List<Picture> coverImages;

    public int type;
    //marry_type	婚恋类型 string
    public String marryType;
    //person_count	婚礼人数 number
    public int personCount;
    //place	场地/地址 string
    public String place;
    //prepare_marry	筹办至今天数 number
    public int prepareMarry;
    //title	日记标题 string
    public String title;
    //total_money	预算金额 number
    public int totalMoney;
    //日记id number
    public long bookId;
    //wedding_date	婚礼日期 datetime
    public long weddingDate;

    public int commentCount;
    public int praisedCount;

    public User user;

}
