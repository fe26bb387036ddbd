/*
 * Response wrapper whose resp holds WeddingProcessData, which lists WeddingProcessBean entries,
 * one per process step.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

/**
 * @Description 婚礼流程及设置相应数据Response
 */
public class WeddingProcessResponse extends RootPojo {

    public WeddingProcessData resp;

    public static class WeddingProcessData {

        public List<WeddingProcessBean> weddingProcess;
    }

    public static class WeddingProcessBean {

        /**
         * Id of the article this step links to, kept as a long.
         */
        public long articleId;
        public String desc;
        public String icon;
        public String title;
    }
}
