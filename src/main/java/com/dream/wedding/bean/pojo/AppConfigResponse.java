/*
 * Response wrapper extending RootPojo whose resp carries the app's configuration: guide, location,
 * stage, filter, topic and price-option settings.
 */
package com.dream.wedding.bean.pojo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class AppConfigResponse extends RootPojo {


    public AppConfigBean resp;

    public static class AppConfigBean implements Serializable {
        public List<WeddingGuide> weddingStrategyList;
        public LocationConfig location;
        public int reportSize;
        public List<MatterItem> prepareItemList;
        public List<DiaryTag> weddingStageConfig;
        public List<SpaceDictItem> caseSpaceDict;
        public CandyConfigInfo candyPageFilter;
        public TopicGroup topicGroup;
        public int ABTestSwitch;
        public List<RangeItem> priceOption;


        public AppointText appointText;
        /**
         * Kept as a raw fastjson JSONObject, so its keys are read by name at use time instead of
         * being bound to typed fields.
         */
        public JSONObject sellerAppointDescList;


    }
}
