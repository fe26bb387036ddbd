/*
 * Reply for the checklist screen, carrying one MarriageStage object in resp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;

import java.io.Serializable;

/**
 * 清单接口
 */
public class MarriageResponse extends RootPojo implements Serializable {

    public MarriageStage resp;
}
