/*
 * Response wrapper whose resp is a List of DiaryBookADs entries.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.DiaryBookADs;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class DiaryBookADResponse extends RootPojo {

    public List<DiaryBookADs> resp;
}
