package com.dream.wedding.module.business.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.Picture;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.ToolBox;

/**
 * The pictures of a seller's shop in a two-column staggered grid: each picture half the screen
 * wide (less the gaps) and as high as its aspect ratio asks.
 */
public class BusinessGalleryAdapter extends BaseQuickAdapter<Picture, WeddingBaseViewHolder> {

    public BusinessGalleryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, Picture item) {
        ImageView imageView = helper.getView(R.id.iv_pic_item);
        int width = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(30)) / 2;
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = width;
        lp.height = item.width > 0 && item.height > 0 ? width * item.height / item.width : width;
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(item.url, lp.width, lp.height)).into(imageView);
    }
}
