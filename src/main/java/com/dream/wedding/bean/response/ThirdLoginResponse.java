/*
 * Returns a User together with needBindPhone, an int code kept beside it in resp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.User;

public class ThirdLoginResponse extends RootPojo {

    public ThirdLoginBean resp;

    public static class ThirdLoginBean{
        public User user;
        public int needBindPhone;
    }
}
