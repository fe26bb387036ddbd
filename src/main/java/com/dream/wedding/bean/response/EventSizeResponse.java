/*
 * Pending-review count response; the number sits in resp.reportSize.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;

/**
 * @Description 待写评价事件Size
 */
public class EventSizeResponse extends RootPojo {

    public SizeBean resp;
    public static class SizeBean {

        public int reportSize;
    }
}
