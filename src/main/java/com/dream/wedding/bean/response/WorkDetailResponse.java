/*
 * Carries a response payload: the resp field groups a WorkDetail, a WorkDetailOther and a
 * frontLetter string, and the class extends RootPojo.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.WorkDetail;
import com.dream.wedding.bean.pojo.WorkDetailOther;

public class WorkDetailResponse extends RootPojo {

    public WorkDetailBean resp;

    public static class WorkDetailBean {
        public WorkDetail workDetail;
        public WorkDetailOther otherDetail;
        public String frontLetter;
    }
}
