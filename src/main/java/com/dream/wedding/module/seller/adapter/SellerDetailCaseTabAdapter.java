/*
 * RecyclerView adapter for a seller's article list that picks one of three item providers for each
 * ArticleBase from its baseType and articleType. Options come from the nested Builder. Its
 * PageRecord is handed to every provider, and its optional layout ids and listeners shape the
 * empty and error placeholders. build starts the adapter with an empty list, so data is added
 * later. The placeholder methods inflate against getRecyclerView(), so they need an attached
 * RecyclerView.
 */
package com.dream.wedding.module.seller.adapter;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.GoodsItemProvider;
import unnamed.PageRecord;
import unnamed.PlanItemProvider;
import unnamed.TopicItemProvider;

public class SellerDetailCaseTabAdapter extends MultipleItemRvAdapter<ArticleBase, BaseViewHolder> {
    /**
     * View type ids returned by resolveItemType to select a provider.
     */
    public final static int TYPE_DEFAULT = 1;
    public final static int TYPE_SPECIAL = 2;
    public final static int TYPE_CASE = 3;

    private final int errorLayoutId;
    private final int emptyLayoutId;
    private final View.OnClickListener errorClickListener;
    private final View.OnClickListener emptyClickListener;
    private final PageRecord jumpInfo;

    @Override
    public int getViewType(ArticleBase articleBase) {
        return resolveItemType(articleBase);
    }

    public SellerDetailCaseTabAdapter(@Nullable List<ArticleBase> data, Builder builder) {
        super(data);
        this.errorLayoutId = builder.errorLayoutId;
        this.emptyLayoutId = builder.emptyLayoutId;
        this.errorClickListener = builder.errorClickListener;
        this.emptyClickListener = builder.emptyClickListener;
        this.jumpInfo = builder.jumpInfo;
        // Runs last, after the builder values are copied, because registering providers reads
        // jumpInfo.
        finishInitialize();
    }

    /**
     * Example: baseType 1 with articleType 1 gives TYPE_DEFAULT, baseType 1 with any other
     * articleType gives TYPE_SPECIAL, baseType 2 gives TYPE_CASE, and any other baseType, such as
     * 0, falls back to TYPE_DEFAULT.
     */
    protected int resolveItemType(ArticleBase item) {
        int baseType = item.baseType;
        if (baseType == 1) {
            if (item.articleType == 1) {
                return TYPE_DEFAULT;
            } else {
                return TYPE_SPECIAL;
            }
        } else if (baseType == 2) {
            return TYPE_CASE;
        }
        return TYPE_DEFAULT;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new PlanItemProvider(jumpInfo));
        mProviderDelegate.registerProvider(new TopicItemProvider(jumpInfo));
        mProviderDelegate.registerProvider(new GoodsItemProvider(jumpInfo));
    }

    public void showEmptyView() {
        View emptyView = null;
        // A layout id of 0 means none was set on the builder, so the shared no-data layout is
        // inflated instead.
        if (emptyLayoutId != 0) {
            emptyView = LayoutInflater.from(getRecyclerView().getContext()).inflate(emptyLayoutId, getRecyclerView(), false);
        } else {
            emptyView = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_no_data_view, getRecyclerView(), false);
        }
        if (emptyView != null) {
            emptyView.setOnClickListener(emptyClickListener);
            setEmptyView(emptyView);
            // Refreshes the list so the new empty view is shown; showErrorView does not make this
            // call.
            notifyDataSetChanged();
        }
    }

    public void showErrorView() {
        View errorView = null;
        if (errorLayoutId != 0) {
            errorView = LayoutInflater.from(getRecyclerView().getContext()).inflate(errorLayoutId, getRecyclerView(), false);
        } else {
            errorView = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_error_data_view, getRecyclerView(), false);
        }
        if (errorView != null) {
            errorView.setOnClickListener(errorClickListener);
            // The error layout is installed through setEmptyView as well, so it replaces any empty
            // view set earlier and shows in the same place.
            setEmptyView(errorView);
        }
    }

    public static class Builder {
        private int errorLayoutId;
        private int emptyLayoutId;
        private View.OnClickListener errorClickListener;
        private View.OnClickListener emptyClickListener;
        private PageRecord jumpInfo;

        /**
         * The page record is the only required option; layout ids stay 0 and listeners stay null
         * until they are set.
         */
        public Builder(PageRecord jumpInfo) {
            this.jumpInfo = jumpInfo;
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

        public SellerDetailCaseTabAdapter build() {
            // Each call creates a new adapter over a fresh empty list.
            return new SellerDetailCaseTabAdapter(new ArrayList<>(), this);
        }
    }
}
