/*
 * Plain mutable bean for one service guarantee: key, title, description and two image fields, each
 * a private field with a getter and setter and no validation.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A service guarantee a seller offers (an entry of the seller's service dictionary).
 */
public class ServiceProtection implements Serializable {
    /**
     * The entry's key in the seller's service dictionary; nothing here enforces uniqueness or a
     * range.
     */
    private int dictId;
    private String title;
    private String desc;
    //大图
    private String image;
    //小图标
    private String icon;

    public int getDictId() {
        return dictId;
    }

    public void setDictId(int dictId) {
        this.dictId = dictId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
