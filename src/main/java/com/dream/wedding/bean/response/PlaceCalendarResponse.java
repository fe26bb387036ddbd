/*
 * resp is one PlaceCalendarData object, not a list of dates.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.PlaceCalendarData;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * 该场地编号，对应场地的婚礼办宴档期情况
 */
public class PlaceCalendarResponse extends RootPojo {

    public PlaceCalendarData resp;
}
