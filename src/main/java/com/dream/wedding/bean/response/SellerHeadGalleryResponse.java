/*
 * resp is a plain list of SellerHeadGalleryBean entries, with no count or wrapper field.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerHeadGalleryBean;

import java.util.List;

/**
 * 服务商详情页顶部广告数据
 */
public class SellerHeadGalleryResponse extends RootPojo {

    public List<SellerHeadGalleryBean> resp;
}
