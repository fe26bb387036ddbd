/*
 * resp is a plain list of User objects, with no paging or count field.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.User;

import java.util.List;

/**
 * 我关注的用户列表
 */
public class MyFocusSellerUserResponse extends RootPojo {
    public List<User> resp;
}
