/*
 * List adapter whose items all map to view type 0, the type IMReverseRecItemProvider returns.
 * Every row is therefore drawn by that single provider.
 */
package com.dream.wedding.module.reverse_rec;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.bean.response.RecommendSellerResponse;

import java.util.List;

public class IMReverseRecAdapter extends MultipleItemRvAdapter {
    public IMReverseRecAdapter(@Nullable List data) {
        super(data);
        // Finishes the provider setup that registerItemProvider feeds; it runs after super so the
        // data list is already in place.
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new IMReverseRecItemProvider());
    }

    @Override
    public int getViewType(Object o) {
        // Every item must be a RecSellerBean; any other type throws ClassCastException here.
        return getBeanViewType((RecommendSellerResponse.RecSellerBean) o);
    }

    protected int getBeanViewType(RecommendSellerResponse.RecSellerBean bean) {
        return 0;
    }

}
