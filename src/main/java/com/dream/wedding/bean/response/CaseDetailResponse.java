/*
 * Case detail response; resp bundles the case itself, its other detail data and a front letter
 * string.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.CaseDetail;
import com.dream.wedding.bean.pojo.CaseOtherDetail;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * @Description 案例详情
 */
public class CaseDetailResponse extends RootPojo {

    public CaseDetailBean resp;

    /**
     * Inner, non-static class, so each instance needs an enclosing response.
     */
    public class CaseDetailBean{

        public CaseDetail caseDetail;
        public CaseOtherDetail otherDetail;
        public String frontLetter; //婚礼故事
    }
}
