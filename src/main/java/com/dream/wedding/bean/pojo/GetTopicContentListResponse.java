/*
 * Response whose resp field holds one topic and the list of articles under it.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

public class GetTopicContentListResponse extends RootPojo {
    public DiscoveryResult resp;

    /**
     * Static nested payload type, built without an enclosing response.
     */
    public static class DiscoveryResult {
        public List<ArticleBase> articleList;
        public Topic topic;
    }
}
