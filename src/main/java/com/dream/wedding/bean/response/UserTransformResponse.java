/*
 * Maps a user to a long guid, an int userType code and a long sellerId inside resp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;

public class UserTransformResponse extends RootPojo {

    public UserTransferBean resp;

    public static class UserTransferBean{
        public long guid;
        //1、普通用户，2、服务商
        public int userType;
        //当userType为B端用户时有值，服务商ID
        public long sellerId;
    }
}
