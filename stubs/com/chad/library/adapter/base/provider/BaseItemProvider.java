/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library) BaseItemProvider: binds the
 * rows of one view type inside a MultipleItemRvAdapter (its layout, its binding, its click).
 */
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    /** The context of the list, set by the adapter before the first row is bound. */
    public Context mContext;
    /** The adapter's items. */
    public List<T> mData;

    /** The view type whose rows this provider binds. */
    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    /** A tap on the row. */
    public void onClick(V helper, T data, int position) {
    }
}
