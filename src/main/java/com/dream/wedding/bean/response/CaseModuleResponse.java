/*
 * Response wrapper whose resp is a single SpaceDetail.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SpaceDetail;

public class CaseModuleResponse extends RootPojo {

    public SpaceDetail resp;
}
