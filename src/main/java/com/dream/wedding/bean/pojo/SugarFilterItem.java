/*
 * Filter options: price ranges as RangeItem, whose value-based equals lets List.contains find a
 * chosen range in priceOption, plus the filterItem and ext lists.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class SugarFilterItem implements Serializable {
    public List<RangeItem> priceOption;
    public List<ItemBean> filterItem;
    public List<ItemBean> ext;
}
