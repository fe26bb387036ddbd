/*
 * Carries one SugarFilterItem in resp; the class also declares Serializable itself.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SugarFilterItem;

import java.io.Serializable;

public class SugarFilterResponse extends RootPojo implements Serializable {

    public SugarFilterItem resp;
}
