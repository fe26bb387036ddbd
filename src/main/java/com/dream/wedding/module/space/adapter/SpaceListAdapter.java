/*
 * Binds RecommendSpace items to square cover images sized for a two-column grid, and supplies
 * empty and error views on demand. A Builder collects layout ids and click listeners, and build
 * always uses the space-picture item layout. createBaseViewHolder makes every holder a
 * WeddingBaseViewHolder, which lets convert cast before loadCover sizes the image and loads a
 * matching URL.
 */
package com.dream.wedding.module.space.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.RecommendSpace;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToolBox;

public class SpaceListAdapter extends BaseQuickAdapter<RecommendSpace, BaseViewHolder> {
    private final PageRecord options;
    private final int errorLayoutId;
    private final int emptyLayoutId;
    private final View.OnClickListener errorClickListener;
    private final View.OnClickListener emptyClickListener;

    /**
     * Copies the builder's settings into final fields; unset layout ids stay 0 and unset listeners
     * stay null.
     */
    public SpaceListAdapter(int layoutId, Builder builder) {
        super(layoutId);
        errorLayoutId = builder.errorLayoutId;
        emptyLayoutId = builder.emptyLayoutId;
        errorClickListener = builder.errorClickListener;
        emptyClickListener = builder.emptyClickListener;
        options = builder.options;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new WeddingBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecommendSpace item) {
        loadCover((WeddingBaseViewHolder) baseViewHolder, item);
    }

    protected void loadCover(WeddingBaseViewHolder baseViewHolder, RecommendSpace item) {
        ImageView cover = baseViewHolder.getView(R.id.iv_cover);
        ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
        // Half the screen width after a 4dp gutter; for example, a 1080px screen at density 3
        // gives (1080 - 12) / 2 = 534px per side.
        int screenWidth = (ToolBox.getScreenWidth(cover.getContext()) - ToolBox.dp2px(4.0F)) / 2;
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        cover.setLayoutParams(layoutParams);

        // Requests the image at the same square size as the view, so the loaded file matches the
        // displayed size.
        String coverUrl = OssImageUrlBuilder.getImageUrl(item.imgUrl,screenWidth,screenWidth);

        ImageLoader.getInstance().load(coverUrl).into(cover);
    }

    public void showEmptyView() {
        View emptyView = null;
        // A layout id of 0 means none was set, so the default no-data layout is used.
        if (emptyLayoutId != 0) {
            emptyView = LayoutInflater.from(getRecyclerView().getContext()).inflate(emptyLayoutId, getRecyclerView(), false);
        } else {
            emptyView = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_no_data_view, getRecyclerView(), false);
        }

        if (emptyView != null) {
            emptyView.setOnClickListener(emptyClickListener);
            setEmptyView(emptyView);
            // Forces a redraw so cleared rows vanish and the empty view appears at once.
            notifyDataSetChanged();
        }
    }

    public void showErrorView() {
        View errorView = null;
        // Same fallback rule as the empty view: 0 selects the default error layout; the error view
        // goes into the same empty-view slot.
        if (errorLayoutId != 0) {
            errorView = LayoutInflater.from(getRecyclerView().getContext()).inflate(errorLayoutId, getRecyclerView(), false);
        } else {
            errorView = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_error_data_view, getRecyclerView(), false);
        }

        if (errorView != null) {
            errorView.setOnClickListener(errorClickListener);
            setEmptyView(errorView);
        }
    }

    public static class Builder {

        private PageRecord options;
        private int emptyLayoutId;
        private int errorLayoutId;
        private View.OnClickListener emptyClickListener;
        private View.OnClickListener errorClickListener;

        public Builder(PageRecord options) {
            this.options = options;
        }

        public Builder setEmptyLayoutId(int emptyLayoutId) {
            this.emptyLayoutId = emptyLayoutId;
            return this;
        }

        public Builder setErrorLayoutId(int errorLayoutId) {
            this.errorLayoutId = errorLayoutId;
            return this;
        }

        public Builder setEmptyClickListener(View.OnClickListener emptyClickListener) {
            this.emptyClickListener = emptyClickListener;
            return this;
        }

        public Builder setErrorClickListener(View.OnClickListener errorClickListener) {
            this.errorClickListener = errorClickListener;
            return this;
        }

        /**
         * The item layout is fixed here, so every adapter built this way shows the space-picture
         * item.
         */
        public SpaceListAdapter build() {
            return new SpaceListAdapter(R.layout.view_item_space_pic, this);
        }
    }

}
