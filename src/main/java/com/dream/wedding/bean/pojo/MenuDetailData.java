/*
 * Adds a remark and per-course dish lists to the MenuBaseData fields.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class MenuDetailData extends MenuBaseData implements Serializable {

    public String remark;

    public List<MenuSelectData> menuDetail;
    /**
     * Inner, non-static class, so each instance is tied to an enclosing MenuDetailData; it groups
     * dish names by course.
     */
    public class MenuSelectData implements Serializable{
        public List<String> sweetFood;//甜品
        public List<String> soup;//汤
        public List<String> coldFood;//冷菜
        public List<String> holdFood;//热菜
        public List<String> mainFood;//主食
    }
}
