/*
 * Wraps a single Topic one level down, at resp.topic, rather than in resp itself.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.Topic;

/**
 * 话题转化接口
 */
public class TopicTransformResponse extends RootPojo{

    public TopicTransformBean resp;

    public static class TopicTransformBean{
        public Topic topic;
    }
}
