/*
 * Combo detail response; resp holds one ComboDetail object.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ComboDetail;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * @Description  套餐详情
 */
public class ComboDetailResponse extends RootPojo {

    public ComboDetail resp;
}
