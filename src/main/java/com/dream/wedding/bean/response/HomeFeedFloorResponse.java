/*
 * Home recommended floors; resp is a List of HomePageBase entries.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.HomePageBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * @Description 首页推荐楼层数据
 */
public class HomeFeedFloorResponse extends RootPojo {

    public List<HomePageBase> resp;
}
