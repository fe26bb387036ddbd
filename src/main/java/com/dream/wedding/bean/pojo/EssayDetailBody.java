/*
 * Essay body with text content, an optional video given by ids, URL and cover, the cover's width
 * and height, and its pictures; pictureCount is a separate field, so nothing here ties it to the
 * list size.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class EssayDetailBody implements Serializable {

    public String videoId;
    public String url;
    public String aliVideoId;
    public String videoUrl;
    public String videoCover;
    public String content;
    public int pictureCount;
    public int coverWidth;
    public int coverHeight;
    public List<Picture> pictures;
}
