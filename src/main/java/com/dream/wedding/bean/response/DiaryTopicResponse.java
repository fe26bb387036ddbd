/*
 * Diary-linked topics response; resp is a List of Topic entries.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.Topic;

import java.util.List;

/**
 * @Description 日记 - 关联专题数据
 */
public class DiaryTopicResponse extends RootPojo {

    public List<Topic> resp;
}
