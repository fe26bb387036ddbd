/*
 * Response wrapper whose resp is a List of ADBase entries.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class CommonADListResponse extends RootPojo {

    public List<ADBase> resp;
}
