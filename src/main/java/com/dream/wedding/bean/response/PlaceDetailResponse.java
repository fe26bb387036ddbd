/*
 * Carries a single PlaceDetailInfo object in resp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.pojo.RootPojo;

public class PlaceDetailResponse extends RootPojo {

    public PlaceDetailInfo resp;
}
