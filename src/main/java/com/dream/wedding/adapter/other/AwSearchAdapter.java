/*
 * Fills a plain string list: each row's string is placed into the TextView R.id.tv of the layout
 * passed to the constructor.
 */
package com.dream.wedding.adapter.other;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;

public class AwSearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, String item) {
        bindText(helper, item);
    }

    public AwSearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindText(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv, item);
    }
}
