package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * An icon of the icon config, keyed by parameter key.
 */
public class IconValue implements Serializable {
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
