/*
 * Diary entry extending com.dream.wedding.bean.ArticleRoot, not the pojo ArticleRoot, and adding
 * body, fees, phase topic, city, spend percent, user id and diary time.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class DiaryDetail extends com.dream.wedding.bean.ArticleRoot implements Serializable {


    //日记正文
    public DiaryDetailBody body;


    public double siteFees;

    //副标题
    public Topic phaseSecondTopic;

    //所在城市
    public LocationItem cityLocation;

    //总花费占比
    public double totalUsePercent;


    public long userId;

    //婚礼时间
    public long diaryTime;


    //是否收起显示
    public boolean shrink = true;
}
