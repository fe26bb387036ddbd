/*
 * Wraps a list of RangeItem price options.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class PriceOptionBean implements Serializable {
    public List<RangeItem> priceList;
}
