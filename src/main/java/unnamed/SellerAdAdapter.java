package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.SellerBase;

/**
 * Cells of the recommended-seller strip in the home feed: cover, name and category. Taps are
 * handled by the item click listener the feed row sets, which opens the page from its own page
 * record, so the one given here is not needed.
 */
public class SellerAdAdapter extends BaseQuickAdapter<SellerBase, WeddingBaseViewHolder> {

    public SellerAdAdapter(int layoutResId, PageRecord pageRecord) {
        super(layoutResId);
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, SellerBase seller) {
        ImageView coverView = helper.getView(R.id.iv_cover);
        ViewGroup.LayoutParams lp = coverView.getLayoutParams();
        String cover = !ToolBox.isStringEmpty(seller.coverImage) ? seller.coverImage : seller.headImage;
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(cover, lp.width, lp.height))
                .placeholder(R.drawable.default_logo_grey).into(coverView);
        helper.setText(R.id.tv_seller_name, ToolBox.isStringEmpty(seller.sellerName) ? "" : seller.sellerName);
        helper.setText(R.id.tv_desc, ToolBox.isStringEmpty(seller.sellerCategorySecondName) ? "" : seller.sellerCategorySecondName);
    }
}
