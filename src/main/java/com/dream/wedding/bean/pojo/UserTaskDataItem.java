package com.dream.wedding.bean.pojo;

/**
 * 将用户的清单数据集合, 格式化成单个条目数据的封装类
 */

public class UserTaskDataItem {
    /**
     * 是否是标题
     */
    public boolean isTitle;
    /**
     * 是否被选中
     */
    public int isChoose;
    /**
     * 时间数据
     */
    public String time;
    /**
     * 标题数据
     */
    public String title;
    /**
     * 具体某条清单的内容
     */
    public String text;
    /**
     * 某条清单后面的备注说明
     */
    public String note;

    /**
     * guid, state and jumpType are set only by the item constructor, so title rows leave them at
     * 0.
     */
    public long guid;

    public int state;//0,1: 普通状态 2 : 主婚人

    public int jumpType;

    /**
     * 创建一个标题数据
     * @param time  标题时间
     * @param title 标题名称
     * @param isTitle 是否是标题类型数据
     */
    public UserTaskDataItem(String time, String title,boolean isTitle) {
        // Title rows leave text and note null and isChoose at 0.
        this.isTitle = isTitle;
        this.time = time;
        this.title = title;
    }

    /**
     * 创建一个条目类数据
     * @param guid          guid
     * @param text          内容
     * @param isChoose      是否被选中
     * @param note          备注说明
     * @param state         状态
     * @param jumpType      跳转类型
     */
    public UserTaskDataItem(long guid, String text, int isChoose,String note, int state, int jumpType) {
        this.guid = guid;
        this.text = text;
        this.isChoose = isChoose;
        this.note = note;
        this.state = state;
        this.jumpType = jumpType;
    }
}
