/*
 * Diary detail response; resp groups the diary, its other detail, linked products, more diaries,
 * subscription promos and similar diaries in one bean.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.bean.pojo.DiaryOtherDetail;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class DiaryDetailResponse extends RootPojo {

    public DiaryDetailBean resp;

    /**
     * Static nested class, so it can be built without a DiaryDetailResponse instance, unlike the
     * inner beans in some sibling responses.
     */
    public static class DiaryDetailBean{

        public DiaryDetail diaryDetail;                  //日记详情
        public DiaryOtherDetail otherDetail;             //日记其他详情
        public List<ProductBase> articleProductArray;     //关联商品
        public List<ArticleBase> articleMoreArray;          //更多日记
        public List<PlatformActive> diaryAdvert;          //订阅日记活动
        public List<ArticleBase> similarDiaryList;        //相似日记
    }

}
