/*
 * Binds DetailActivieAdapter's TYPE_OTHER rows. The offer's description fills the text, the arrow
 * shows only when activeUrl is non-empty, and the take view is always hidden. A tap on a row that
 * has a url opens PlatformActiveActivity with the offer's url, name and description.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.dream.wedding.module.wedding.adapter.DetailActivieAdapter;

/**
 * A seller's exclusive offer as one line of text; when the offer has a page, an arrow shows and a
 * tap opens it.
 */
public class ActiveTextProvider extends BaseItemProvider<SellerActive, WeddingBaseViewHolder> {

    @Override
    public int viewType() {
        return DetailActivieAdapter.TYPE_OTHER;
    }

    @Override
    public int layout() {
        return R.layout.seller_active_layout2;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, SellerActive active, int position) {
        helper.setText(R.id.active_content_tv, active.desc == null ? "" : active.desc);
        // INVISIBLE rather than GONE keeps the arrow's space, so the text lines up whether or not
        // the offer has a page.
        helper.getView(R.id.active_arrow).setVisibility(
                ToolBox.isStringEmpty(active.activeUrl) ? View.INVISIBLE : View.VISIBLE);
        helper.getView(R.id.active_take).setVisibility(View.GONE);
    }

    @Override
    public void onClick(WeddingBaseViewHolder helper, SellerActive active, int position) {
        // Rows without a page ignore taps, matching the hidden arrow.
        if (ToolBox.isStringEmpty(active.activeUrl)) {
            return;
        }
        // The row's context must be a BaseFragmentActivity or this cast throws ClassCastException;
        // its current page is passed on to the opened screen.
        BaseFragmentActivity activity = (BaseFragmentActivity) helper.itemView.getContext();
        PlatformActiveActivity.start(activity, active.activeUrl, active.name, active.desc, "", activity.getCurrentPage());
    }
}
