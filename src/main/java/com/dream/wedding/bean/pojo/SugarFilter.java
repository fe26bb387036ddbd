/*
 * Filter options for three areas, combo, seller and case, with the first two typed as
 * SugarFilterItem.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class SugarFilter implements Serializable {
    public SugarFilterItem combo;
    public SugarFilterItem seller;
    public CandyFilterItem caseFilter;
}
