/*
 * Login response; the User sits one level down, in resp.user.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.User;

public class LoginResponse extends RootPojo {

    public LoginBean resp;

    public static class LoginBean{

        public User user;
    }
}
