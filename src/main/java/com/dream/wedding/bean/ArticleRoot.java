/*
 * Plain serializable record for one article or package entry, filled from outside and read field
 * by field. Its public fields hold type codes, audit and highlight status, counters, text, media,
 * prices and related users, sellers and topics. The static constants list the int values that
 * articleType, category and baseType take. Identity rests on articleId alone: equals and hashCode
 * read only that field, so two instances with the same id match as set members or map keys even
 * when every other field differs.
 */
package com.dream.wedding.bean;

import com.dream.wedding.bean.pojo.ComboBase;
import com.dream.wedding.bean.pojo.DiaryBookADs;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.ProductParam;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerRelationParam;
import com.dream.wedding.bean.pojo.TextStylePojo;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.bean.pojo.TopicContent;
import com.dream.wedding.bean.pojo.User;

import java.io.Serializable;
import java.util.List;

public class ArticleRoot implements Serializable{
    /**
     * baseType takes one of these two values, so a reader can split entries into articles and
     * goods before looking at the finer category.
     */
    public static final int BASE_TYPE_ARTICLE = 1;  //基本类型，文章类(动态，帖子，日记)
    public static final int BASE_TYPE_GOODS  = 2;    //基本类型 商品类(套餐)

    public static final int ARTICLE_TYPE_NONE = 0;   //未指定文章类型，保存预留
    public static final int ARTICLE_TYPE_WEDDING_PLAN_CASE = 1;  //婚纱摄影案例集
    public static final int ARTICLE_TYPE_WEDDING_PLACE = 2;  //婚礼酒店案例集
    public static final int ARTICLE_TYPE_WEDDING_HOSTER = 3; //婚礼主持案例集
    public static final int ARTICLE_TYPE_WEDDING_PHOTOGRAPHY = 4; //跟拍摄影案例集
    public static final int ARTICLE_TYPE_WEDDING_CAMERA = 5;  //婚礼摄像
    public static final int ARTICLE_TYPE_WEDDING_MAKEUP = 8; //新娘妆
    public static final int ARTICLE_TYPE_WEDDING_DRESS = 9; //婚纱礼服
    public static final int ARTICLE_TYPE_WEDDING_DRESS_PHOTO = 10; //试纱拍照

    /**
     * 802 lies far outside the 0 to 10 span of the other article type codes, so code branching on
     * articleType cannot rely on a contiguous range.
     */
    public static final int ARTICLE_TYPE_WEDDING_VIDEO = 802;   //婚礼微电影

    /**
     * Category codes are neither contiguous nor grouped by kind: work is 6, case 4, diary 7, essay
     * 8 and long article 9, while 11 and 21 sit apart.
     */
    public static final int CATEGORY_CASE = 4;       //案例(套餐)
    public static final int CATEGORY_DIARY = 7;      //日记
    public static final int CATEGORY_ESSAY = 8;      //短文
    public static final int CATEGORY_LONG_ARTICLE = 9; //长文(帖子)
    public static final int CATEGORY_WORK = 6; //作品页
    public static final int CATEGORY_REC_AD = 11;
    public static final int CATEGORY_REC_DIARYBOOK_AD = 21;


    //推荐的日记本数据
    public List<DiaryBookADs> diarybookAds;

    //专题
    public Topic phaseTopic;

    public String articleTypeName;

    public int articleType; //文章类型 1婚纱摄影 2婚宴 3主持
    public int category;    //文章类别 4案例帖子 7日记 8短评(动态) 9长文(帖子)
    public int baseType;    //格式化之后的基本类型
    public int status;      //状态 1正常//   -1删除
    public int auditStatus;    //审核状态  0 审核中  1 通过  2 删除
    public int essenceStatus; //精华状态 1 加精 其它 没有加精
    /**
     * Each failed time and failed text pair goes with auditStatus and essenceStatus above, one
     * pair for audit and one for highlighting.
     */
    public long auditFailedTime;
    public long essenceFailedTime;
    public String auditFailedText;
    public String essenceFailedText;

    public int diaryCount;
    public long articleId;
    public long createTime;
    public int readCount; //阅读数
    public int collectedCount;//收藏数量
    public int praisedCount; //点赞数量
    public int commentCount; //评论数量

    public int isCollected; //是否已经收藏
    public int isPraised;   //是否已经点赞

    public String description;
    public String diaryTips;
    public long cost;
    public int costType; //费用标识 1 人均 2 套餐
    public String title;
    public String content;
    public String summarize;

    public List<ProductParam> paramsList;  //套餐的参数(文章作者点击时候用得着)
    public ProductBase articleProduct;     //这个值有可能是null,当作者使用文章发布套餐，地址搜索，编辑等操作的时候有返回
    public String topicContent; //专题内容 跳转到专题首页使用

    public int isIncludeVideo;

    public String videoCover; //视频封面
    public String videoUrl;   //视频地址
    public String videoId;

    public String aliVideoId;

    public String recommendation; //推荐理由

    public List<RecItem> items;    //文章关联单品或套餐

    public User user;

    public String nickName;
    public String headImage;
    public String author;

    public List<TextStylePojo.TextStyle> links; //文本链接，后台返回废弃的old字段需要忽略

    public List<Picture> pictures;
    public String diaryFirstRow;

    //日记封面图片
    public List<Picture> diaryCoverImageList;

    public List<Topic> diaryTopicsList;

    public List<Topic> topics;

    public TopicContent topic;

    public float score; //推荐指数

    public int caseSize; //套餐数量

    public int mealFeesType;  //膳食费说明 针对"婚宴" 0 食宿免费 1 干炸   2 湿炸   3 三选一 4 食宿费用议定  9赠送
    public double mealFees;   //膳食费用  金额 单位(元)

    public int pictureCount;

    public List<SellerBase> sellerList;    //关联商家列表

    public List<SellerBase> relatedMerchant;

    public int rentPrice;  //租金
    public int buyingPrice;  //买断价
    public int comboPrice;  //套餐价格
    public  int price; //旧的参考单价

    public String address; //特殊关联商家地址

    public LocationItem cityLocation;

    public ComboBase belongCombo;
    public SellerRelationParam sellerRelation;
    public int isFocused;

    @Override
    public boolean equals(Object o) {
        // Any ArticleRoot, subclasses included, is equal to this one when the ids match, whatever
        // its other fields hold.
        if (o instanceof ArticleRoot) {
            return ((ArticleRoot) o).articleId == articleId;
        } else {
            // Reached for null and for every non-ArticleRoot; Object.equals compares references,
            // and o cannot be this here, so the result is false.
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high half onto its low half, as
        // Long.hashCode does; for id 0x100000002 the halves 1 and 2 give 3. Equal ids always give
        // equal hashes, which keeps this consistent with equals.
        return (int) (articleId ^ (articleId >>> 32));
    }
}
