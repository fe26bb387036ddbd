/*
 * Multi-type list of SellerAppointed items in which every item is drawn by the single registered
 * SellerAppointProvider.
 */
package com.dream.wedding.module.user.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.bean.pojo.SellerAppointed;

import java.util.List;

import unnamed.SellerAppointProvider;

public class SellerAppointAdapter extends MultipleItemRvAdapter {


    public SellerAppointAdapter(@Nullable List data) {
        super(data);
        // Must run after super(data) so that registerItemProvider fills the provider delegate.
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new SellerAppointProvider());
    }

    @Override
    public int getViewType(Object item) {
        return resolveViewType((SellerAppointed) item);
    }

    protected int resolveViewType(SellerAppointed item) {
        // Every item gets type 0, matching the one registered provider.
        return 0;
    }


}
