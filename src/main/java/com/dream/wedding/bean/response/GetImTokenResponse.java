package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;

/**
 * @Description 腾讯Im, 获取Token Or AccountType
 */
public class GetImTokenResponse extends RootPojo {

    public ImTokenBean resp;

    public static class ImTokenBean{

        /**
         * token and errorInfo are separate fields, and either may be null when absent.
         */
        public String token;
        public String errorInfo; //如果错误, 具体描述
    }
}
