/*
 * Serializable recommended space with display text, an image URL and two long ids, one for an
 * article and one for the space.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class RecommendSpace implements Serializable {
    public String name;
    public String title;
    public String imgUrl;
    public long articleId;
    public long spaceId;
}
