/*
 * Wraps an ArrayList of ArticleBase; the constructor stores the caller's list itself rather than a
 * copy, so later changes to it show through resp.
 */
package com.dream.wedding.bean.eventbus;

import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.ArrayList;

public class EvalutateEventHolder {
    public ArrayList<ArticleBase> resp;

    public EvalutateEventHolder(ArrayList<ArticleBase> param) {
        this.resp = param;
    }
}
