/*
 * Album response whose resp is the list of Picture items.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * @Description 相册列表
 */
public class BusinessGalleryPojo extends RootPojo {

    public List<Picture> resp;
}
