/*
 * Checklist section: a title, a time string and its task items.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

/**
 * 用户准备中,用户婚礼准备清单模块获取结构
 */
public class UserTask {
    public String title;
    public String time;
    public List<UserTaskItem> tasks;
}
