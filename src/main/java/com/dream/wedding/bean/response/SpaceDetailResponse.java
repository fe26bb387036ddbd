/*
 * Carries a single SpaceDetail object in resp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SpaceDetail;

public class SpaceDetailResponse extends RootPojo {

    public SpaceDetail resp;
}
