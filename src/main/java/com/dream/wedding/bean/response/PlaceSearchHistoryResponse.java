/*
 * Unlike its sibling replies it has no resp field; the entries sit in searchHistoryList, a
 * LinkedList of PlaceSearchParam.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.PlaceSearchParam;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.LinkedList;

/**
 * 婚礼场地搜索历史记录
 */
public class PlaceSearchHistoryResponse extends RootPojo {

    public LinkedList<PlaceSearchParam> searchHistoryList;
}
