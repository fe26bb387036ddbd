package com.dream.wedding.bean.pojo;

public class UserTaskItem {
    /**
     * Raw checklist entry; its fields match the arguments of the UserTaskDataItem item
     * constructor.
     */
    public long guid;
    //是否被我选择
    public int isChoose;
    public String text;
    public String note;
    //备用状态,0,1: 普通状态 2 : 主婚人
    public int state;
    //跳转类型
    public int jumpType;
}
