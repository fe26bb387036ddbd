/*
 * Filter words response; the evaluation filter items sit in resp.evaluateFilterList.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.FilterItemBean;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class GetFilterWordsResponse extends RootPojo {

    public FilterItem resp;

    /**
     * Non-static inner class, tied to an enclosing response instance.
     */
    public class FilterItem{
        public List<FilterItemBean> evaluateFilterList;
    }
}
