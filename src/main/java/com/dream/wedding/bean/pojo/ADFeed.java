/*
 * Plain mutable bean holding a feed's title and its product list; each getter hands back the
 * stored reference itself, so changes made to the returned list show in the feed.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A recommended product feed: its title and products.
 */
public class ADFeed implements Serializable {
    private String title;
    private List<ProductBase> productList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ProductBase> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductBase> productList) {
        this.productList = productList;
    }
}
