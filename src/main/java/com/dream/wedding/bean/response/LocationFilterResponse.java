/*
 * Location filter response; resp is a List of LocationItem entries.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class LocationFilterResponse extends RootPojo {

    public List<LocationItem> resp;
}
