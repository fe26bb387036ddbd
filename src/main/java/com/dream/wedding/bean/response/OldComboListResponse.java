/*
 * Wraps a product list one level deeper, in resp.comboList, rather than putting the list in resp
 * directly.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class OldComboListResponse extends RootPojo {
    public ComboListBean resp;

    public static class ComboListBean{
        public List<ProductBase> comboList;
    }
}
