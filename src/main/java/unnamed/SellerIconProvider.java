/*
 * Shows a seller as a single picture tile and opens its detail page on tap. convert() loads the
 * head image at 79 by 122 dp with rounded corners and stretches it to fill the view. A tap on the
 * image and a tap on the whole item both open the place detail page for first category 2, or the
 * seller detail page otherwise. Either way the screen receives the sellerSource page passed to the
 * constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

public class SellerIconProvider extends BaseItemProvider<SellerBase, WeddingBaseViewHolder> {


    /**
     * Captured from the item view on each bind and used by both click paths; requires a
     * BaseFragmentActivity context.
     */
    private BaseFragmentActivity activity;
    private PageRecord sellerSource;

    public SellerIconProvider(PageRecord sellerSource) {
        this.sellerSource = sellerSource;
    }

    /**
     * 绑定数据到View上
     *
     * @param helper 帮助类
     * @param data   数据
     */
    @Override
    public void convert(WeddingBaseViewHolder helper, SellerBase data, int position) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        ImageView ivIcon = helper.getView(R.id.iv_seller_icon);
        // The image is requested at 79dp by 122dp and drawn FIT_XY, so it stretches to the view. A
        // transparent placeholder shows while it loads.
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(data.headImage, ToolBox.dp2px(79.0F), ToolBox.dp2px(122.0F))).transform(new RoundedCornersTransformation(activity, 4)).scaleType(ImageView.ScaleType.FIT_XY).placeholder(R.color.transparent).into(ivIcon);
        // The listener is reset each bind so it targets this row's seller.
        ivIcon.setOnClickListener(v -> onIconClick(data, v));
    }

    private void onIconClick(SellerBase data, View v) {
        if (data.sellerCategoryFirstId == 2) {
            PlaceDetailActivity.launch(activity, sellerSource, data.sellerId);
        } else {
            SellerDetailActivity.start(activity, sellerSource, data.sellerId);
        }
    }


    @Override
    public void onClick(WeddingBaseViewHolder helper, SellerBase data, int position) {
        super.onClick(helper, data, position);
        if (data.sellerCategoryFirstId == 2) {
            PlaceDetailActivity.launch(activity, sellerSource, data.sellerId);
        } else {
            SellerDetailActivity.start(activity, sellerSource, data.sellerId);
        }
    }

    /**
     * 返回要被布局的layout
     *
     * @return layout ID
     */
    @Override
    public int layout() {
        return R.layout.seller_icon_item;
    }

    @Override
    public int viewType() {
        return SellerBaseAdapter.VIEW_TYPE_SELLER_ICON;
    }
}
