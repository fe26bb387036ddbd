/*
 * Ad data for a channel or place page, where resp holds one CandyAdDataBean. That bean gathers the
 * diary, topic, place and seller sections plus the channel, diary-note and banner lists. Each
 * section bean pairs a display title with its own item list.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.DiaryBookADs;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.List;

/**
 * @Description 广告(频道/地点)
 */
public class CandyAdDataResponse extends RootPojo {

    public CandyAdDataBean resp;

    /**
     * Non-static inner class, so each instance needs an enclosing CandyAdDataResponse; the four
     * section beans below are static and need none.
     */
    public class CandyAdDataBean{

        public int showDetailSugarItem;
        public DiaryBean diary;
        public TopicBean topic;
        public PlaceBean place;
        public SellerBean seller;
        public List<Channel> channelList;
        public List<DiaryBookADs> diaryNoteList;
        public List<Banner> bannerList;
    }

    public static class DiaryBean{
        public String title;
        public List<ArticleBase> diaryList;
    }

    public static class TopicBean{
        public String title;
        public List<RecItem> topicList;
    }

    public static class PlaceBean{
        public String title;
        public List<RecItem> placeList;
    }

    public static class SellerBean{
        public String title;
        public List<SellerBase> sellerList;
    }
}
