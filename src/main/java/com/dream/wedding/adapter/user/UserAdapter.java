/*
 * Shows User rows in a multi-type recycler adapter configured through a nested builder that holds
 * a page record plus detailed and compact flags. build() passes an empty list and the builder
 * itself to the constructor. The constructor copies the settings before completing library setup,
 * so both registered providers receive the page record. Each row's view type comes from the flags
 * alone, never from the user object.
 */
package com.dream.wedding.adapter.user;

import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.bean.pojo.User;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiaryDetailSellerProvider;
import unnamed.PageRecord;
import unnamed.UserFooterProvider;
import unnamed.UserInfoProvider;

public class UserAdapter extends MultipleItemRvAdapter {
    public static final int TYPE_SIMPLE     = 1;
    public static final int TYPE_DETAIL     = 2;

    private final PageRecord jumpTarget;
    private final boolean    detailed;
    private final boolean    compact;

    public UserAdapter(@Nullable List<User> data, UserAdapterBuilder attentionAdapterBuilder) {
        super(data);
        this.jumpTarget = attentionAdapterBuilder.jumpTarget;
        this.detailed = attentionAdapterBuilder.detailed;
        this.compact = attentionAdapterBuilder.compact;
        // This runs last because the library's setup calls registerItemProvider(), which needs
        // jumpTarget already set.
        finishInitialize();
    }

    @Override
    public int getViewType(Object user) {
        return resolveViewType((User) user);
    }

    /**
     * The flags are checked in order and detailed wins, so detailed=true with compact=true still
     * gives TYPE_DETAIL. Only compact on its own gives TYPE_SIMPLE, and with neither flag set the
     * result is TYPE_DETAIL again.
     */
    protected int resolveViewType(User user) {
        if (detailed) {
            return TYPE_DETAIL;
        } else if (compact) {
            return TYPE_SIMPLE;
        } else {
            return TYPE_DETAIL;
        }
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new UserInfoProvider(jumpTarget));
        mProviderDelegate.registerProvider(new UserFooterProvider(jumpTarget));
    }


    /**
     * Walks every registered provider in the delegate's sparse array and calls unregisterBus() on
     * each one that is a DiaryDetailSellerProvider. All other providers are left untouched.
     */
    public void refreshProviders() {
        SparseArray<BaseItemProvider> itemProviders = mProviderDelegate.getItemProviders();
        for (int i = 0; i < itemProviders.size(); i++) {
            BaseItemProvider mProvider = itemProviders.valueAt(i);
            if (mProvider instanceof DiaryDetailSellerProvider){
                ((DiaryDetailSellerProvider) mProvider).unregisterBus();
            }
        }
    }


    public static class UserAdapterBuilder {
        private PageRecord jumpTarget;
        private boolean detailed;
        private boolean compact;

        public UserAdapterBuilder(PageRecord jumpTarget) {
            this.jumpTarget = jumpTarget;
        }

        public UserAdapter build() {
            return new UserAdapter(new ArrayList<>(), this);
        }

        public UserAdapterBuilder setCompact(boolean isCompact) {
            this.compact = isCompact;
            return this;
        }

        public UserAdapterBuilder setDetailed(boolean isDetailed) {
            this.detailed = isDetailed;
            return this;
        }
    }
}
