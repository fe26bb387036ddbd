/*
 * Stand-in for hongyang's flowlayout (com.zhy.view.flowlayout) TagAdapter: the tags of a
 * TagFlowLayout and the positions that start selected.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    /** Told when the tags or the preselected positions change. */
    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> tagDatas;
    private final Set<Integer> checkedPositions = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.tagDatas = datas;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    /** Selects these positions (and only these), and redraws the layout's tags. */
    public void setSelectedList(int... positions) {
        checkedPositions.clear();
        for (int position : positions) {
            checkedPositions.add(position);
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return checkedPositions;
    }

    public int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    /** The view of one tag. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
