/*
 * Home red-dot response; resp tells whether new messages exist and carries a whitelist score.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;

/**
 * @Description 主页是否有消息+商家设置白名单命中
 */
public class HomeRedIconResponse extends RootPojo {

    public RedIcon resp;

    public static class RedIcon{

        public int hasNewMsg;
        public long score; //用来查询白名单,1-命中
    }
}
