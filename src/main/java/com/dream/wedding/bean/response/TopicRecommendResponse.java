/*
 * resp is a plain list of RecTopic entries with no wrapper object.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RecTopic;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class TopicRecommendResponse extends RootPojo{

    public List<RecTopic> resp;
}
