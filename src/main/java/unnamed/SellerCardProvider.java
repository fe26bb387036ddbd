package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

/**
 * Binds a SellerBase row as a seller card (view type 1): logo, name, rating, and a line of city,
 * lowest price and case count. A tap opens the place or seller detail page.
 */
public class SellerCardProvider extends BaseItemProvider<SellerBase, WeddingBaseViewHolder> {

    private final PageRecord pageRecord;

    public SellerCardProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.seller_item_layout;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, SellerBase seller, int position) {
        ImageView logoView = helper.getView(R.id.iv_seller_logo);
        ViewGroup.LayoutParams lp = logoView.getLayoutParams();
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(seller.headImage, lp.width, lp.height))
                .placeholder(R.drawable.default_logo_grey).into(logoView);
        helper.setText(R.id.tv_seller_name, ToolBox.isStringEmpty(seller.sellerName) ? "" : seller.sellerName);
        RatingBar ratingBar = helper.getView(R.id.rating_star);
        ratingBar.setStar(seller.appraiseScore);

        // For example "北京   3000元起   12个案例"; the city and the price are left out when unknown.
        StringBuilder desc = new StringBuilder();
        if (!ToolBox.isStringEmpty(seller.cityName)) {
            desc.append(seller.cityName).append("   ");
        }
        if (seller.priceMin > 0) {
            desc.append(seller.priceMin).append("元起   ");
        }
        desc.append(seller.caseCount).append("个案例");
        helper.setText(R.id.tv_seller_desc, desc.toString());
    }

    /**
     * Category 2 (places) opens the place detail page, every other category the seller page.
     */
    @Override
    public void onClick(WeddingBaseViewHolder helper, SellerBase seller, int position) {
        BaseFragmentActivity activity = (BaseFragmentActivity) helper.itemView.getContext();
        if (seller.sellerCategoryFirstId == 2) {
            PlaceDetailActivity.launch(activity, pageRecord, seller.sellerId);
        } else {
            SellerDetailActivity.start(activity, pageRecord, seller.sellerId);
        }
    }
}
