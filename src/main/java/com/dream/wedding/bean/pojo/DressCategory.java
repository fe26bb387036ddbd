/*
 * Two lists of ItemBean entries: the full category list and the recommended category list.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 礼服首页分类的Bean类
 */

public class DressCategory implements Serializable {

    public List<ItemBean> category;//分类列表

    public List<ItemBean> ext; //推荐分类列表

}
