/*
 * Home ad response whose resp is a plain String array.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;

public class HomeAdResponse extends RootPojo {

    public String[] resp;

}
