/*
 * resp is a plain ProductBase list, without the comboList wrapper that OldComboListResponse uses.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class SearchComboListResponse extends RootPojo {
    public List<ProductBase> resp;
}
