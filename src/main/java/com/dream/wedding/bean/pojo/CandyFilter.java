/*
 * Serializable per-area filter group: a type code, separate filter items for cases, combos,
 * sellers and places, and a DressCategory for products.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class CandyFilter implements Serializable{
    public int type;

    public CandyFilterItem caseFilter;
    public CandyFilterItem combo;
    public DressCategory product;
    public CandyFilterItem seller;
    public CandyFilterItem allPlaceConfig;

}
