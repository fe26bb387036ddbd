/*
 * A multi-type RecyclerView adapter for SellerBase items, created through the nested Builder,
 * which holds the PageRecord and optional layouts and click handlers for the empty and error
 * states. getViewType passes each item to resolveViewType, which maps category 2 to TYPE_SPECIAL
 * and every other value to TYPE_DEFAULT. registerItemProvider gives the same PageRecord to both
 * item providers. showEmptyView and showErrorView each inflate a placeholder into the attached
 * RecyclerView and install it through setEmptyView, so the one called last is shown while the list
 * has no items.
 */
package com.dream.wedding.feed.business;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.SellerCardProvider;
import unnamed.PageRecord;
import unnamed.PlaceFeedProvider;

public class BusinessMainAdapter extends MultipleItemRvAdapter {

    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_SPECIAL = 2;
    private final PageRecord page;
    private final int errorLayoutId;
    private final int emptyLayoutId;
    private final View.OnClickListener errorClickListener;
    private final View.OnClickListener emptyClickListener;

    /**
     * Every item is cast to SellerBase, so an item of any other type fails here with a
     * ClassCastException.
     */
    @Override
    public int getViewType(Object o) {
        return resolveViewType((SellerBase) o);
    }

    /**
     * The builder's values are copied before finishInitialize(), which in this adapter library
     * triggers registerItemProvider; page must already be assigned at that point or the providers
     * would receive null.
     */
    public BusinessMainAdapter(@Nullable List<SellerBase> data, Builder builder) {
        super(data);
        errorLayoutId = builder.errorLayoutId;
        emptyLayoutId = builder.emptyLayoutId;
        errorClickListener = builder.errorClickListener;
        emptyClickListener = builder.emptyClickListener;
        page = builder.page;
        finishInitialize();

    }

    /**
     * Example: sellerCategoryFirstId 2 gives TYPE_SPECIAL; 1, 0 or any other value gives
     * TYPE_DEFAULT.
     */
    protected int resolveViewType(SellerBase sellerBase) {
        if (sellerBase.sellerCategoryFirstId == 2) {
            return TYPE_SPECIAL;
        }
        return TYPE_DEFAULT;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new SellerCardProvider(page));
        mProviderDelegate.registerProvider(new PlaceFeedProvider(page));
    }

    /**
     * A layout id of 0 means the builder never set one, so the shared feed_no_data_view layout is
     * used instead; getRecyclerView() is dereferenced, so this needs the adapter already attached
     * to a list.
     */
    public void showEmptyView() {
        View emptyView;
        if (emptyLayoutId != 0) {
            emptyView = LayoutInflater.from(getRecyclerView().getContext()).inflate(emptyLayoutId, getRecyclerView(), false);
        } else {
            emptyView = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_no_data_view, getRecyclerView(), false);
        }
        if (emptyView != null) {
            emptyView.setOnClickListener(emptyClickListener);
            setEmptyView(emptyView);
        }
    }


    /**
     * Works like showEmptyView but uses the error layout and listener; because it also goes
     * through setEmptyView, it replaces any empty view shown before.
     */
    public void showErrorView() {
        View errorView;
        if (errorLayoutId != 0) {
            errorView = LayoutInflater.from(getRecyclerView().getContext()).inflate(errorLayoutId,
                    getRecyclerView(), false);
        } else {
            errorView = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_error_data_view,
                    getRecyclerView(), false);
        }
        if (errorView != null) {
            errorView.setOnClickListener(errorClickListener);
            setEmptyView(errorView);
        }
    }

    /**
     * Only the PageRecord is required. Layout ids left at 0 fall back to the default layouts, and
     * listeners left null leave the placeholders without a click handler.
     */
    public static class Builder {
        private View.OnClickListener errorClickListener;
        private View.OnClickListener emptyClickListener;
        private int emptyLayoutId;
        private int errorLayoutId;
        private PageRecord page;

        public Builder(PageRecord page) {
            this.page = page;
        }

        public Builder emptyLayoutId(int layoutRes) {
            emptyLayoutId = layoutRes;
            return this;
        }

        public Builder errorLayoutId(int layoutRes) {
            errorLayoutId = layoutRes;
            return this;
        }

        public Builder emptyClickListener(View.OnClickListener listener) {
            emptyClickListener = listener;
            return this;
        }

        public Builder errorClickListener(View.OnClickListener listener) {
            errorClickListener = listener;
            return this;
        }

        /**
         * The adapter starts with an empty mutable list, so items are added after construction.
         */
        public BusinessMainAdapter build() {
            return new BusinessMainAdapter(new ArrayList<>(), this);
        }
    }
}
