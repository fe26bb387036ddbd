/*
 * Long article body: its pictures and its ordered list of content nodes.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

public class LongArticleDetailBody {
    public List<Picture> pictures;
    public List<ContentNode> contentNodes;
}
