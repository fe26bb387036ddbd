package com.dream.wedding.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView holder that binds one item of type T; adapters call bindData with the item's
 * position and whether it is the last one.
 */
public abstract class BaseRVHolder<T> extends RecyclerView.ViewHolder {

    public BaseRVHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(int position, T item, boolean lastPosition);
}
