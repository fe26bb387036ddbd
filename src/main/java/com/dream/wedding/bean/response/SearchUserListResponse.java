/*
 * Nests the user list one level down, at resp.user, rather than in resp itself.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.User;

import java.util.List;

public class SearchUserListResponse extends RootPojo {

    public SearchUserListBean resp;

    public static class SearchUserListBean{
        public List<User> user;
    }
}
