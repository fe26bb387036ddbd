/*
 * Carries one MenuDetailData object in resp.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.MenuDetailData;
import com.dream.wedding.bean.pojo.RootPojo;

public class MenuDetailResponse extends RootPojo {

    public MenuDetailData resp;
}
