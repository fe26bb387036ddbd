/*
 * Binds seller search results into rows of a BaseQuickAdapter list built from the given layout id.
 * convert casts each holder to WeddingBaseViewHolder and each item to SellerBase, so the list must
 * hold only SellerBase objects. bindSeller then fills the name and avatar.
 */
package com.dream.wedding.module.publish.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.SellerBase;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.ToolBox;

public class SearchSellerAdapter extends BaseQuickAdapter {
    public SearchSellerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindSeller((WeddingBaseViewHolder) helper, (SellerBase) item);
    }

    protected void bindSeller(WeddingBaseViewHolder helper, SellerBase item) {
        // The shop nickname is preferred, then the seller name; with neither, the text is cleared
        // so a reused row shows nothing stale.
        if (!ToolBox.isStringEmpty(item.nickName)) {//店铺名字
            helper.setText(R.id.tv_topic_name, item.nickName + "");
        } else if (!ToolBox.isStringEmpty(item.sellerName)) {
            helper.setText(R.id.tv_topic_name, item.sellerName + "");
        } else {
            helper.setText(R.id.tv_topic_name, "");
        }

        ImageView view = (ImageView) helper.getView(R.id.iv_search_img);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        String url = item.headImage;
        // The avatar URL is built with the image view's layout-param width and height, so the
        // request matches the row layout.
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(url, layoutParams.width, layoutParams.height))
                .into(view);
    }

}
