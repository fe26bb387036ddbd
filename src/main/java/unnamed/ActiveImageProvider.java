package unnamed;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.module.wedding.adapter.DetailActivieAdapter;

/**
 * A seller's order gift or visit gift as a card: the gift's kind over its description, on the
 * card's picture.
 */
public class ActiveImageProvider extends BaseItemProvider<SellerActive, WeddingBaseViewHolder> {

    @Override
    public int viewType() {
        return DetailActivieAdapter.TYPE_ACTIVE;
    }

    @Override
    public int layout() {
        return R.layout.seller_active_item;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, SellerActive active, int position) {
        helper.setText(R.id.active_name, active.typeName == null ? "" : active.typeName);
        helper.setText(R.id.active_desc, active.desc == null ? "" : active.desc);
    }
}
