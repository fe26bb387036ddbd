package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A group of products to choose from for a combo: its name, how many may still be chosen
 * (surplus), its products (relations) and its sub-groups (items).
 */
public class SelectableProduct implements Serializable {
    private String name;
    private int surplus;
    private List<ProductBase> relations;
    private List<SelectableProduct> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public List<ProductBase> getRelations() {
        return relations;
    }

    public void setRelations(List<ProductBase> relations) {
        this.relations = relations;
    }

    public List<SelectableProduct> getItems() {
        return items;
    }

    public void setItems(List<SelectableProduct> items) {
        this.items = items;
    }
}
