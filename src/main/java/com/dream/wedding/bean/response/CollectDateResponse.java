/*
 * Response of saved wedding dates; resp is a list of LuckyDay entries.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

import unnamed.LuckyDay;

/**
 * @Description 收藏后的婚礼日期
 */
public class CollectDateResponse extends RootPojo {

    public List<LuckyDay> resp;
}
