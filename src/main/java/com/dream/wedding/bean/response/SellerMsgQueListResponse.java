/*
 * Groups question-and-answer lists under seven fixed category fields inside resp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.QAObject;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * 问题清单详情响应体
 */
public class SellerMsgQueListResponse extends RootPojo {

    public ALLQAObject resp;


    /**
     * Each category is its own field, so adding a category means adding a field here.
     */
    public static class  ALLQAObject{
        public List<QAObject> dressPhoto;
        public List<QAObject> photo;
        public List<QAObject> dress;
        public List<QAObject> makeup;
        public List<QAObject> host;
        public List<QAObject> camera;
        public List<QAObject> plan;
    }
}
