/*
 * Home page adapter with one view type per floor: each HomePageBase is routed by its floorType to
 * one of the four registered providers, all built with the same PageRecord. Instances come from
 * HomePageAdapterBuilder, which supplies the PageRecord and starts with an empty list. The
 * constructor stores that record before finishInitialize because registerItemProvider passes it to
 * each provider.
 */
package com.dream.wedding.adapter.home;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.bean.pojo.HomePageBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageRecord;
import unnamed.HomePageProductFloorProvider;
import unnamed.HomePageSellerFloorProvider;
import unnamed.HomeFloorProductProvider;
import unnamed.HomeFloorSellerProvider;

/**
 * 首页的adapter
 * 多类型adapter
 */
public class HomePageAdapter extends MultipleItemRvAdapter<HomePageBase, BaseViewHolder> {

    //第一楼层
    public static final int VIEW_TYPE_FLOOR_1 = 1;
    //第二楼层
    public static final int VIEW_TYPE_FLOOR_2 = 2;
    //第三楼层
    public static final int VIEW_TYPE_FLOOR_3 = 3;
    //第四楼层
    public static final int VIEW_TYPE_FLOOR_4 = 4;

    /**
     * Shared by every provider registered below.
     */
    private PageRecord pageRecord;

    @Override
    public int getViewType(@NonNull HomePageBase homePageBase) {
        return resolveViewType(homePageBase);
    }


    @SuppressWarnings("unchecked")
    public HomePageAdapter(@Nullable List<HomePageBase> data, HomePageAdapterBuilder builder) {
        super(data);
        pageRecord = builder.pageRecord;
        finishInitialize();
    }

    // 实现自定义的判断操作来判断viewType
    protected int resolveViewType(@NonNull HomePageBase homePageBase) {
        // floorType values 1 to 4 pass through unchanged; any other value gives 0.
        int type = 0;
        switch (homePageBase.floorType) {
            case VIEW_TYPE_FLOOR_1:
                type = VIEW_TYPE_FLOOR_1;
                break;
            case VIEW_TYPE_FLOOR_2:
                type = VIEW_TYPE_FLOOR_2;
                break;
            case VIEW_TYPE_FLOOR_3:
                type = VIEW_TYPE_FLOOR_3;
                break;
            case VIEW_TYPE_FLOOR_4:
                type = VIEW_TYPE_FLOOR_4;
                break;
        }
        return type;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new HomeFloorSellerProvider(pageRecord));
        mProviderDelegate.registerProvider(new HomePageSellerFloorProvider(pageRecord));
        mProviderDelegate.registerProvider(new HomePageProductFloorProvider(pageRecord));
        mProviderDelegate.registerProvider(new HomeFloorProductProvider(pageRecord));
    }


    public static class HomePageAdapterBuilder {

        private PageRecord pageRecord;

        public HomePageAdapterBuilder(PageRecord pageRecord) {
            this.pageRecord = pageRecord;
        }

        public HomePageAdapter build() {
            // Starts the adapter with an empty, mutable list.
            return new HomePageAdapter(new ArrayList<>(), this);
        }
    }
}
