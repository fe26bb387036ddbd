/*
 * Detail-page article extending ArticleRoot with a picture-typed cover and a price.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class ArticleDetail extends ArticleRoot implements Serializable {

    //封面图
    public Picture coverImage;
    //付费金额
    public int price;

}
