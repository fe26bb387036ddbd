/*
 * Response whose resp wraps a list of Topic entries.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

public class HotTopicListPojo extends RootPojo {
    public TopicResult resp;

    public static class TopicResult {
        public List<Topic> topicList;
    }
}
