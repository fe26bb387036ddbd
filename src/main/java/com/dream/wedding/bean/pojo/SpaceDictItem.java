/*
 * Dictionary entry for a space: an int id, a logo and a name.
 */
package com.dream.wedding.bean.pojo;

public class SpaceDictItem {

    public int id;
    public String logo;
    public String name;
}
