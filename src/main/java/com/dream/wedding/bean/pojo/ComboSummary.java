/*
 * Serializable combo overview grouped by category, with each category holding key/value summary
 * rows.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class ComboSummary implements Serializable {
    //summaryCategory	总览类别，0-基本信息，1-服务备选，2-成本费用，3-套餐规范，4-大餐规划，5-车队，6-订酒店，7-演出派对，8-礼金，9-跟妆及婚纱，10-其他（以上类型均不包含的一切类别）	number
    public String summaryCategory;
    public List<SummaryItem> summaryItems;

    public static class SummaryItem implements Serializable {

        //summaryKey	总览条目名称	string
        public String summaryKey;
        public String summaryNote;
        //summaryTotalValue	总览条目总价值	string
        public String summaryTotalValue;
        //summaryValue	总览条目附加值	string summaryKey
        public String summaryValue;

        public List<Long> relationSellers;
    }
}
