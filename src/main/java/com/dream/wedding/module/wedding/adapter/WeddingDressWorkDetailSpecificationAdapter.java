/*
 * Lists work specification groups. Each row shows a group's treeName as its title and its
 * sub-parameters' names joined by two spaces as its content, or "暂无" ("none yet") when a group has
 * no sub-parameters.
 */
package com.dream.wedding.module.wedding.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.WorkDetailParas;

import unnamed.ToolBox;

public class WeddingDressWorkDetailSpecificationAdapter extends BaseQuickAdapter<WorkDetailParas.WorkParams, BaseViewHolder> {

    public WeddingDressWorkDetailSpecificationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Must return WeddingBaseViewHolder because convert casts every holder to that type.
        return new WeddingBaseViewHolder(view);
    }

    @Override
    public void convert(BaseViewHolder helper, WorkDetailParas.WorkParams item) {
        bindParams((WeddingBaseViewHolder) helper, item);
    }

    protected void bindParams(WeddingBaseViewHolder helper, WorkDetailParas.WorkParams params) {
        // Concatenating with "" shows a null treeName as the text null rather than throwing.
        helper.setText(R.id.tv_title, "" + params.treeName);
        if (!ToolBox.isListEmpty(params.subParams)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < params.subParams.size(); i++) {
                WorkDetailParas.WorkParams param = params.subParams.get(i);
                stringBuilder.append(param.treeName);
                // Every name is followed by two spaces, including the last; sub-parameters A and B
                // give "A  B  ".
                stringBuilder.append("  ");
            }
            if (stringBuilder.length() > 0) {
                helper.setText(R.id.tv_content, stringBuilder.toString());

            } else {
                helper.setText(R.id.tv_content, "暂无");
            }
        } else {
            // A null or empty subParams list shows the "none yet" placeholder.
            helper.setText(R.id.tv_content, "暂无");
        }
    }
}
