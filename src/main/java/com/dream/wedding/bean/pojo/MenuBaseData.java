/*
 * Menu summary: name, old and current price as ints, an id, a selection count and a picture.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class MenuBaseData implements Serializable {

    public String menuName;

    public int oldPrice;

    public String _id;

    public int price;

    public int menuSelectNum;

    public String menuPicture;
}
