/*
 * Adapter for a list of pictures that sends each Picture to one of two registered item providers
 * by its pixel size: normal or long. The activity is stored before finishInitialize because
 * registerItemProvider builds both providers from the activity's current page. setNewData gives
 * the new list to both providers before the base adapter refreshes.
 */
package com.dream.wedding.ui.evaluate.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Picture;

import java.util.List;

import unnamed.GraphicLongPicProvider;
import unnamed.GraphicNormalPicProvider;

public class EvaluateDetailAdapter extends MultipleItemRvAdapter {

    public static final int TYPE_NORMAL = 1004;

    public static final int TYPE_LARGE = 10010;

    private BaseFragmentActivity activity;

    @Override
    public int getViewType(Object o) {
        return pictureViewType((Picture) o);
    }

    public EvaluateDetailAdapter(@Nullable List<Picture> data, BaseFragmentActivity activity) {
        super(data);
        this.activity = activity;
        finishInitialize();

    }

    /**
     * 宽高都在4096以内为小图，
     * 超过这个尺寸为大图
     */
    protected int pictureViewType(Picture picture) {
        // The limit is strictly greater than 4096 on either side. For example, 5000x3000 gives
        // TYPE_LARGE, and 4096x4096 stays TYPE_NORMAL.
        if(picture.height > 4096 || picture.width > 4096) {
            return TYPE_LARGE;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new GraphicNormalPicProvider(activity.getCurrentPage()));
        mProviderDelegate.registerProvider(new GraphicLongPicProvider(activity.getCurrentPage()));
    }

    @Override
    public void setNewData(@Nullable List data) {
        ((GraphicNormalPicProvider)mProviderDelegate.getItemProviders().get(TYPE_NORMAL)).replacePictures(data);
        ((GraphicLongPicProvider)mProviderDelegate.getItemProviders().get(TYPE_LARGE)).replacePictures(data);
        // The base refresh runs only after both providers have received the same list.
        super.setNewData(data);
    }
}
