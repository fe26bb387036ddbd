/*
 * Response wrapper whose resp is a plain list of strings.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;

import java.util.ArrayList;

public class AWSearchResponse extends RootPojo {
    public ArrayList<String> resp;
}
