/*
 * One home page floor: its location id and name, title, jump text and jump target, a type code,
 * and the product, seller or recommendation lists it can show. Each list is a separate field, and
 * nothing here checks that it matches the type.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class HomePageBase implements Serializable {
    public int floorLocationId;
    public String floorLocationName;
    public String floorTitle;
    public String jumpTilte;
    public SugarItem jumpSugarItem;
    public int floorType;//1:推荐位，2:商品流，3:商家流

    public List<ProductBase> productList;
    public List<SellerBase> sellerList;

    public List<RecItem> recItemList;

}
