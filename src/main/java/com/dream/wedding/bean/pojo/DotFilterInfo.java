/*
 * Filter options for one trade mode in DressFilterInfo: a list of price ranges and grouped topic
 * filters.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Description:进销存筛选信息类
 */

public class DotFilterInfo implements Serializable {


    public List<RangeItem> priceList;
    public List<DressFilterTopic> topic;
}
