/*
 * Carries a single VersionInfo object in resp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.VersionInfo;

/**
 * 版本升级信息
 */
public class VersionUpdateResponse extends RootPojo {
    public VersionInfo resp;
}
