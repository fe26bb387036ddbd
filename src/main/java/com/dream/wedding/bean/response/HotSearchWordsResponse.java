/*
 * Hot search words response; resp holds one SearchHotWrapper.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SearchHotWrapper;

public class HotSearchWordsResponse extends RootPojo {

    public SearchHotWrapper resp;
}
