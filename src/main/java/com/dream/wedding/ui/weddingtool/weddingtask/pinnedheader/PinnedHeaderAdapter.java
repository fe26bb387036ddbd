package com.dream.wedding.ui.weddingtool.weddingtask.pinnedheader;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 支持吸顶header的Adapter，公开创建与绑定ViewHolder的方法。
 */

public abstract class PinnedHeaderAdapter<VH extends RecyclerView.ViewHolder>
        extends
        RecyclerView.Adapter<VH> {

    /**
     * 创建给定type的ViewHolder。
     *
     * @param parent   The ViewGroup into which the new View will be added.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     */
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        // Lets the header decoration build a header view outside normal recycling, from the same
        // layouts as list rows.
        return onCreateViewHolder(parent, viewType);
    }

    /**
     * 把指定位置的数据绑定到ViewHolder。
     *
     * @param holder   The ViewHolder which should be updated.
     * @param position The position of the item within the adapter's data set.
     */
    public void bindHeaderViewHolder(VH holder, int position) {
        // Binds through the normal adapter path, so the header shows the same data as its row.
        onBindViewHolder(holder, position);
    }

    /**
     * 判断该item是否需要吸附在屏幕顶部
     *
     * @param pos 待判断的item的position
     * @return true：吸附在屏幕顶部
     */
    public abstract boolean isPinned(int pos);
}
