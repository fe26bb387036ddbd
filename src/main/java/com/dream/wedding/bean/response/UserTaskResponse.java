/*
 * Carries a long marryDate and a UserTask list together in resp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.UserTask;

import java.util.List;

/**
 * 任务列表
 */
public class UserTaskResponse extends RootPojo {

    public UserTaskBean resp;

    /**
     * marryDate is a long here, while UserHomePage keeps its marryDate as an int.
     */
    public static class UserTaskBean{

        /**
         * 婚期时间
         */
        public long marryDate;

        /**
         * 任务列表
         */
        public List<UserTask> list;
    }
}
