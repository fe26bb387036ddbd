/*
 * Maps each SellerActive to one of two view types so the multi-type adapter can hand the item to a
 * registered provider. The constructor calls finishInitialize after super(data), which is what
 * wires up registerItemProvider and resolveViewType for this adapter.
 */
package com.dream.wedding.module.wedding.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.bean.pojo.SellerActive;

import java.util.List;

import unnamed.ActiveImageProvider;
import unnamed.ActiveTextProvider;

public class DetailActivieAdapter extends MultipleItemRvAdapter<SellerActive, BaseViewHolder> {
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_ACTIVE = 1;

    @Override
    public int getViewType(SellerActive item)
    {
        return resolveViewType(item);
    }

    public DetailActivieAdapter(@Nullable List<SellerActive> data)
    {
        super(data);
        finishInitialize();
    }

    /**
     * Type 0 or 1 gives TYPE_ACTIVE. Type 2 and any other value, for example 5, fall through to
     * TYPE_OTHER, so the explicit 2 branch returns the same result as the default.
     */
    protected int resolveViewType(SellerActive item)
    {
        if (item.type == 2)
        {
            return TYPE_OTHER;
        }
        else if (item.type == 0 || item.type == 1)
        {
            return TYPE_ACTIVE;
        }
        return TYPE_OTHER;
    }

    @Override
    public void registerItemProvider()
    {
        mProviderDelegate.registerProvider(new ActiveTextProvider());
        mProviderDelegate.registerProvider(new ActiveImageProvider());
    }
}
