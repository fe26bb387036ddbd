package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * One parameter of a product or combo: its key (which also picks its icon in the icon config),
 * name, value, unit and type text.
 */
public class ProductParam implements Serializable {
    private int key;
    private String name;
    private String value;
    private String unit;
    private String type;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
