/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library) MultipleItemRvAdapter: a
 * BaseQuickAdapter that hands each row to the BaseItemProvider registered for the item's view type.
 * A subclass registers its providers in registerItemProvider, which finishInitialize runs.
 */
package com.chad.library.adapter.base;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(@Nullable List<T> data) {
        super(data);
    }

    /** Registers the providers; call it at the end of the subclass's constructor. */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    /** The view type of an item: it names the provider that binds it. */
    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider provider = mProviderDelegate.getItemProviders().get(viewType);
        if (provider == null) {
            throw new IllegalStateException("No item provider registered for view type " + viewType);
        }
        provider.mContext = parent.getContext();
        View view = mLayoutInflater.inflate(provider.layout(), parent, false);
        // The provider's own holder type wins when it names a more specific one than the adapter.
        Class<?> adapterHolder = findHolderClass(getClass(), BaseQuickAdapter.class);
        Class<?> providerHolder = findHolderClass(provider.getClass(), BaseItemProvider.class);
        if (providerHolder != null && (adapterHolder == null || adapterHolder.isAssignableFrom(providerHolder))) {
            return createHolderOf(providerHolder, view);
        }
        return createHolderOf(adapterHolder, view);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(final V helper, final T item) {
        final BaseItemProvider provider = mProviderDelegate.getItemProviders().get(helper.getItemViewType());
        provider.mContext = helper.itemView.getContext();
        provider.mData = mData;
        final int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        // A tap goes to the adapter's listener when one is set, else to the provider. It is set
        // before the provider binds, so a listener that the provider puts on the row wins.
        if (getOnItemClickListener() == null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.onClick(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
                }
            });
        }
        provider.convert(helper, item, position);
    }
}
