package com.dream.wedding.module.business.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.WeddingProcessResponse;

import unnamed.ImageLoader;

/**
 * The steps of preparing a wedding (筹备流程): each row an icon, a title and a description; a row
 * opens the step's article. When loading fails the list shows the error view, which calls the
 * click listener given to the Builder.
 */
public class WeddingProcessAdapter extends BaseQuickAdapter<WeddingProcessResponse.WeddingProcessBean, WeddingBaseViewHolder> {
    private View.OnClickListener clickListener;

    private WeddingProcessAdapter(Builder builder) {
        super(R.layout.wedding_process_item);
        this.clickListener = builder.clickListener;
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, WeddingProcessResponse.WeddingProcessBean item) {
        helper.setText(R.id.tv_title, item.title == null ? "" : item.title);
        helper.setText(R.id.tv_desc, item.desc == null ? "" : item.desc);
        ImageView icon = helper.getView(R.id.iv_icon);
        ImageLoader.getInstance().load(item.icon).into(icon);
    }

    public void showErrorView() {
        View errorView = LayoutInflater.from(getRecyclerView().getContext())
                .inflate(R.layout.feed_error_data_view, getRecyclerView(), false);
        errorView.setOnClickListener(clickListener);
        setEmptyView(errorView);
    }

    public static class Builder {
        private View.OnClickListener clickListener;

        public Builder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public WeddingProcessAdapter build() {
            return new WeddingProcessAdapter(this);
        }
    }
}
