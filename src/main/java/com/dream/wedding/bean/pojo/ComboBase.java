package com.dream.wedding.bean.pojo;

/**
 * category, price and title hide the fields of the same name in ArticleRoot and ADBase; code using
 * a supertype reference reads the other copy.
 */
public class ComboBase extends ArticleBase {
    //组合分类
    public int category;

    //cover_img	缩略图 string
    public String coverImg;
    //finePhotoCount	精修图张数 number
    public int finePhotoCount;
    //modelCount	模特数 number
    public int modelCount;
    //oldPrice	旧价格 number
    public int oldPrice;

    //photoCount	全部照片数 number
    public int photoCount;

    //price	该组合的总影像服务包价格 （现价）number
    public int price;
    //teamType	组队类型（2-2组队，3-3组队） string
    public String teamType;
    //title	组合名称 string
    public String title;
    //组合id number
    public int comboId;
}
