/*
 * Response wrapper whose resp is a single LocationItem.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.RootPojo;

public class LocationResponse extends RootPojo {

    public LocationItem resp;
}
