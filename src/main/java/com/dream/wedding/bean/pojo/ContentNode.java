/*
 * Serializable content block used in article bodies: text, pictures, picture groups, videos, and
 * links to articles or sellers. setContentNodeType turns a node type name into contentNodeIntType,
 * one of the NODE_TYPE_ constants. That field starts at NODE_TYPE_TXT.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class ContentNode implements Serializable {
    //type	类型  1-文本块 2-图片块 3-视频块 4-组合图片
    public int type;
    //内容
    public String content;
    //图片 type为2时的时候
    public Picture picture;
    //图片组合 type为4时
    public List<Picture> pictureList;

    public int picIndex;

    //副标题
    public String subTitle ;

    //aliVideoId	阿里云视频	string
    public String aliVideoId;
    public String videoId;

    private String contentNodeType;
    //视频的封面
    public String videoCover;
    //视频的地址
    public String videoUrl;


    public boolean isEssay;

    public int contentNodeIntType = 1;
    /**
     * A name not matched by any case leaves contentNodeIntType as it was, which is 1 by default.
     * Several names share a result; for example, "casePictureGroupNode" gives 2. A null str throws
     * NullPointerException from the String switch.
     */
    public void setContentNodeType(String str){
        switch (str){
            case "caseTextNode":
            case "textNode ":
                contentNodeIntType = NODE_TYPE_TXT;
                break;
            case "pictureGroupNode":
            case "workPictureGroupNode":
            case "casePictureGroupNode":
                contentNodeIntType = NODE_TYPE_IMG;
                break;
            case "caseVideoNode":
            case "videoNode":
                contentNodeIntType = NODE_TYPE_VIDEO;
                break;
            case "nineNode":
                contentNodeIntType = NODE_TYPE_9PIC;
                break;
            case "itemNode":
                contentNodeIntType = NODE_TYPE_LINK;
                break;
            case "itemPictureNode":
                contentNodeIntType = NODE_TYPE_LINK_PICTURE;
                break;
        }
    }

    public static final int NODE_TYPE_TXT = 1;
    public static final int NODE_TYPE_IMG = 2;
    public static final int NODE_TYPE_VIDEO = 3;
    public static final int NODE_TYPE_9PIC = 4;
    public static final int NODE_TYPE_LINK = 5;
    public static final int NODE_TYPE_LINK_PICTURE = 6;
    /**
     * TITLE and END (90 and 91) are never produced by setContentNodeType.
     */
    public static final int NODE_TYPE_TITLE = 90;
    public static final int NODE_TYPE_END = 91;

    public int spaceId;
    //文章内容块的文章
    public ArticleBase tArticle ;

    //内容块的关联卖家
    public SellerBase tSeller;

    public String textContent;

    public int subTitleId;

    public String thumbnail;

}
