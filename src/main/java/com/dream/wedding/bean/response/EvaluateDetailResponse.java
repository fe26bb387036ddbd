/*
 * Evaluation detail response whose resp is a single EvaluateDetail object.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.EvaluateDetail;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * @Description 评价详情返回实体
 */
public class EvaluateDetailResponse extends RootPojo {

    public EvaluateDetail resp;
}
