/*
 * Serializable request parameter pairing an int type with an ActiveParamFilter.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class ActiveParam implements Serializable{
    public ActiveParamFilter filter;
    public int type;



}
