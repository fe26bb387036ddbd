/*
 * Followed-users or fans list; resp is a List of User entries.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.User;

import java.util.List;

/**
 * @Description 我的关注(or粉丝)列表
 */
public class FocusUserListResponse extends RootPojo {

    public List<User> resp;
}
