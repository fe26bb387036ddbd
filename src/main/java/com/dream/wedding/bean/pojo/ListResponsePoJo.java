/*
 * Response whose resp wraps an ArrayList of ArticleBase entries, in a nested type that is
 * serializable on its own.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class ListResponsePoJo extends RootPojo {

    public ListBean resp;

    public static class ListBean implements Serializable {
        public ArrayList<ArticleBase> articleList;
    }

}
