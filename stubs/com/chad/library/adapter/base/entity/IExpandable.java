/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library) IExpandable: an item with sub
 * items that BaseQuickAdapter.expand/collapse show or hide after it.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth of the item: 0 for a top-level one. */
    int getLevel();
}
