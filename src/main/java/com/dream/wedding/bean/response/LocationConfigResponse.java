/*
 * Response whose resp holds one LocationConfig; unlike most sibling responses, it implements
 * Serializable itself.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.LocationConfig;
import com.dream.wedding.bean.pojo.RootPojo;

import java.io.Serializable;

public class LocationConfigResponse extends RootPojo implements Serializable {

    public LocationConfig resp;
}
