/*
 * Shared base for article-like entities, extending ADBase with ids, type codes, counters, media,
 * seller, product, location, audit and topic fields. Identity comes from articleId alone. Both
 * equals and hashCode read only that field, so entries in hash collections match by id whatever
 * subclass or other field values they have. baseType, articleType and category hold codes from the
 * constants declared here.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class ArticleRoot extends ADBase implements Serializable{

    public static final int BASE_TYPE_ARTICLE = 1;
    public static final int BASE_TYPE_GOODS = 2;
    //baseType=1时文章类型
    public static final int ARTICLE_TYPE_NONE = 0;
    /**
     * The articleType codes are not contiguous: 6 and 7 are not declared, and video jumps to 802.
     */
    public static final int ARTICLE_TYPE_WEDDING_PLAN_CASE = 1;
    public static final int ARTICLE_TYPE_WEDDING_PLACE = 2;
    public static final int ARTICLE_TYPE_WEDDING_HOSTER = 3;
    public static final int ARTICLE_TYPE_WEDDING_PHOTOGRAPHY = 4;
    public static final int ARTICLE_TYPE_WEDDING_CAMERA = 5;
    public static final int ARTICLE_TYPE_WEDDING_MAKEUP = 8;
    public static final int ARTICLE_TYPE_WEDDING_DRESS = 9;
    public static final int ARTICLE_TYPE_WEDDING_DRESS_PHOTO = 10;
    public static final int ARTICLE_TYPE_WEDDING_VIDEO = 802;

    public static final int ARTICLE_OVERSEAS_WEDDING = 11;
    public static final int ARTICLE_GLOBAL_PHOTOGRAPHY = 12;

    /**
     * CATEGORY_ and VIEW_TYPE_ values do not overlap each other (4 to 23), though several equal
     * ARTICLE_TYPE_ codes, such as 11 and 12.
     */
    public static final int CATEGORY_CASE = 4;
    public static final int CATEGORY_WORK = 6;
    public static final int CATEGORY_DIARY = 7;
    public static final int CATEGORY_ESSAY = 8;
    public static final int CATEGORY_LONG_ARTICLE = 9;
    public static final int CATEGORY_COMMENT = 12;
    public static final int CATEGORY_REC_AD = 11;
    public static final int CATEGORY_REC_DIARYBOOK_AD= 21;
    public static final int VIEW_TYPE_CATEGORY_REC_COMMDITY_AD= 22;
    public static final int VIEW_TYPE_CATEGORY_REC_SELLER_AD = 23;

    //所以实体的头部
    public long articleId;

    public int commentType;

    //文章的全局唯一id
    public long guid;

    //文章大类型，1-文章类，2-商品类
    public int baseType;

    //文章类型，取值见 ARTICLE_TYPE_ 常量
    public int articleType;

    public int category;



    //收藏数量
    public int collectedCount;
    //赞数
    public int praisedCount;
    //阅读量
    public int readCount;
    //是否收藏 0 未收藏 1 收藏
    public int isCollected;
    //是否点赞 0 未点赞 1 点赞
    public int isPraised;

    public int isFocused;


    //评论总数量
    public int commentCount;

    public User user;

    /**
     * Two ArticleRoot objects are equal when their articleId matches, even across subclasses such
     * as ArticleBase and ArticleDetail. For null or any other type it falls back to Object
     * identity through ADBase, which gives false for null.
     */
    @Override
    public boolean equals(Object o) {
	    if(o instanceof ArticleRoot){
	        ArticleRoot root = (ArticleRoot) o;
	        return articleId == root.articleId;
        }else{
	        return super.equals(o);
        }
    }

    /**
     * Folds the 64-bit id into an int the same way Long.hashCode does: for articleId 0x100000002,
     * the high word 1 XOR the low word 2 gives 3. Changing articleId while the object sits in a
     * HashSet or as a HashMap key strands it under the old hash.
     */
    @Override
    public int hashCode() {
        return (int) (articleId ^ (articleId >>> 32));
    }

    public int caseSize;
    //视频的视频ID
    public String videoId;
    //视频的封面
    public String videoCover;
    //视频的地址
    public String videoUrl;
    //套餐价格  数字
    public int comboPrice;
    //租赁价格 数字
    public int rentPrice;

    public int price;

    public float score;


    //阿里视频
    public String aliVideoId;

    public int isIncludeVideo;

    public long cost;

    public int costType;


    //场地单价
    public int buyingPrice;
    //主题
    public String topicContent;

    //成本费用 项
    public double mealFees;

    //成本费用 项类型
    public int mealFeesType;

    //简介
    public String content;
    //日记数
    public int diaryCount;
    public String diaryTips;
    //内容
    public String diaryFirstRow;

    public List<Picture> diaryCoverImageList;

    //图集
    public List<Picture> pictures;
    //图集数
    public int pictureCount;



    //卖家
    public SellerBase seller;

    //卖家 关联的卖家
    public List<SellerBase> relatedMerchant;


    public List<SellerBase> sellerList;

    public ProductBase product;

    public ProductBase articleProduct;

    public String articleTypeName;

    //地址
    public String address;

    //所在城市
    public LocationItem cityLocation;

    //场地基础参数
    public List<ProductParam> paramsList;

    //分阶段主题
    public Topic phaseTopic;

    //文档
    public String description;

    //卖家的关系参数
    public SellerRelationParam sellerRelation;

    /**
     * The audit and essence status codes each come with a failure text and a failure time stored
     * as a long.
     */
    public int auditStatus;

    public String auditFailedText;
    public long auditFailedTime;
    public int essenceStatus;
    public String essenceFailedText;
    public long essenceFailedTime;
    public int status;

    public String summarize;
    public String author;

    public List<Topic> topics;

    public List<TextStylePojo.TextStyle> links;


    public String nickName;
    public String headImage;
    public String recommendation;

    //关联的话题
    public TopicContent topic;

    public List<Topic> diaryTopicsList;


    //创建时间
    public long createTime;
}
