/*
 * Bundles a profile page in resp: several counts, a bride-note article, date and place fields, the
 * base user, seller data and a CompanyInfo block.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleDetail;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.User;

public class UserHomePageResponse extends RootPojo {

    public UserHomePage resp;

    /**
     * Each count is a separate int; none is computed from the objects also carried here.
     */
    public static class UserHomePage {

        //关注数量
        public int focusedCount;
        //粉丝数量
        public int fansCount;
        //攻略文章数量
        public int essayCount;
        //草稿文章数量
        public int draftCount;
        //新娘笔记信息
        public ArticleDetail brideNote;
        //婚期
        public int marryDate;
        //省份
        public String proviceName;
        //城市
        public String countryName;
        //评论数量
        public int commentCount;
        //公司信息
        public CompanyInfo company;
        //日记本数量
        public int diaryCount;
        //基本用户信息
        public User user;
        //商家信息
        public SellerBase seller;
    }

    /**
     * Declared beside UserHomePage rather than inside it; UserHomePage.company refers to it.
     */
    public static class CompanyInfo{
        //所在区域(B端判断展示)
        public String area;
        //商家ID
        public long sellerId;
        //商家名称
        public String sellerName;
    }
}
