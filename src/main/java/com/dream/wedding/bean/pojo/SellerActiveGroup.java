/*
 * Promotions grouped under one shared type name.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class SellerActiveGroup implements Serializable {

    public String typeName;

    public List<SellerActive> actives;
}
