/*
 * Group of picture URLs with one description and an optional width and height.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片组
 */
public class PictureList implements Serializable{
    public List<String> picUrl;
    public String description;
    public int mWidth;
    public int mHeight;

    /**
     * Wraps the single URL in a new one-element list.
     */
    public PictureList(String picUrl, String description,int width, int height) {
        this.picUrl = new ArrayList<>();
        this.picUrl.add(picUrl);
        this.mWidth = width;
        this.mHeight = height;
        this.description = description;
    }
    /**
     * Also wraps one URL in a new list; mWidth and mHeight stay 0.
     */
    public PictureList(String picUrl, String description) {
        this.picUrl = new ArrayList<>();
        this.picUrl.add(picUrl);
        this.description = description;
    }

    /**
     * Copies the given URLs into a new list, so later changes to the caller's list do not show
     * here. A null list makes addAll throw NullPointerException.
     */
    public PictureList(List<String> picUrls, String description) {
        this.picUrl = new ArrayList<>();
        this.picUrl.addAll(picUrls);
        this.description = description;
    }


    /**
     * Stores the caller's list itself, so changes made through either reference are seen by both,
     * and a null argument leaves picUrl null.
     */
    public PictureList(List<String> picUrl, String description,int width, int height) {
        this.picUrl = picUrl;
        this.description = description;
        this.mWidth = width;
        this.mHeight = height;
    }
}
