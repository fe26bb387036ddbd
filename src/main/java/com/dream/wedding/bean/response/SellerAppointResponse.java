/*
 * resp is a plain list of SellerAppointed entries with no wrapper object.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerAppointed;

import java.util.List;

/**
 * 指定的供应商
 */
public class SellerAppointResponse extends RootPojo {

    public List<SellerAppointed> resp;
}
