/*
 * resp is a plain list of Topic objects, with no count or paging field.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.Topic;

import java.util.List;

/**
 * 我关注的话题列表
 */
public class MyFocusTopicResponse extends RootPojo {
    public List<Topic> resp;
}
