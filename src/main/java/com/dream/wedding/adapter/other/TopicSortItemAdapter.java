/*
 * Shows a list of plain strings, putting each one into the tv_sort text view of the row layout
 * passed to the constructor.
 */
package com.dream.wedding.adapter.other;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;

public class TopicSortItemAdapter extends BaseQuickAdapter<String,WeddingBaseViewHolder> {
    public TopicSortItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindSortItem(WeddingBaseViewHolder helper,String text){
        helper.setText(R.id.tv_sort,text);
    }

    @Override
    public void convert(WeddingBaseViewHolder holder, String item) {
        bindSortItem(holder,item);
    }

}
