/*
 * Response wrapper whose resp is a List of DiaryTag entries.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class DiaryTagResponse extends RootPojo {

    public List<DiaryTag> resp;
}
