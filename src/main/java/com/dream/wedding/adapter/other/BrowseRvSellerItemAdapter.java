/*
 * Shows sellers as 50dp square images, preferring the seller's head image and falling back to the
 * cover image. createBaseViewHolder makes every holder a WeddingBaseViewHolder, which lets convert
 * cast before calling bindSeller.
 */
package com.dream.wedding.adapter.other;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.ToolBox;
import unnamed.OssImageUrlBuilder;

public class BrowseRvSellerItemAdapter extends BaseQuickAdapter<SellerBase, BaseViewHolder> {

    /**
     * Holds the image view of the most recently bound row.
     */
    private ImageView sellerImage;

    @Override
    public void convert(BaseViewHolder helper, SellerBase item) {
        bindSeller((WeddingBaseViewHolder) helper, item);
    }

    public BrowseRvSellerItemAdapter(int layoutResId, @Nullable List<SellerBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new WeddingBaseViewHolder(view);
    }

    /**
     * The view's layout params are forced to 50dp by 50dp, and the same size is used to request
     * the image. When both the head and cover image are null or empty, nothing is loaded.
     */
    protected void bindSeller(WeddingBaseViewHolder helper, SellerBase item) {
        sellerImage = helper.getView(R.id.browse_rv_seller_item);

        ViewGroup.LayoutParams layoutParams = sellerImage.getLayoutParams();
        layoutParams.width = ToolBox.dp2px(50);
        layoutParams.height = ToolBox.dp2px(50);


        if (item.headImage != null && !ToolBox.isStringEmpty(item.headImage)) {
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(item.headImage, layoutParams.width, layoutParams.height)).
                    placeholder(R.drawable.default_logo_grey).scaleType(ImageView.ScaleType.FIT_XY).into(sellerImage);
        } else if (item.coverImage != null && !ToolBox.isStringEmpty(item.coverImage)) {
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(item.coverImage, layoutParams.width, layoutParams.height)).
                    placeholder(R.drawable.default_logo_grey).scaleType(ImageView.ScaleType.FIT_XY).into(sellerImage);
        }
    }
}
