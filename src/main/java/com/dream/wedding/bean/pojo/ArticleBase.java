/*
 * Article entity extending ArticleRoot with one private coverImage string, reached through a
 * getter and setter.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class ArticleBase extends ArticleRoot implements Serializable{

    private String coverImage;


    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }
}
