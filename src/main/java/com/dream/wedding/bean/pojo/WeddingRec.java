/*
 * Serializable wedding recommendation: text, picture URL and the first and second tag positions it
 * belongs to.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class WeddingRec implements Serializable {
    public String title;

    public String desc;

    public String picUrl;

    public int firstTagId;

    public int firstTagIndex;

    public int secondTagIndex;
}
