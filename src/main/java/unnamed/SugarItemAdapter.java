/*
 * Binds SugarItem rows in a BaseQuickAdapter list, showing each item's image from beanImgUrl and
 * its beanName at one text size shared by all rows. The row layout given to the constructor must
 * contain views with ids item_mulit and tv.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.SugarItem;

public class SugarItemAdapter extends BaseQuickAdapter<SugarItem, WeddingBaseViewHolder> {
    /**
     * Starts at 0 and is applied on every bind, so it should be set before rows are bound; a later
     * change reaches only rows bound afterwards.
     */
    private float textSize;

    public SugarItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(WeddingBaseViewHolder weddingBaseViewHolder, SugarItem payloadItem) {
        // convert only delegates, so a subclass can override bindItem to change how a row is
        // filled.
        bindItem(weddingBaseViewHolder, payloadItem);
    }

    protected void bindItem(WeddingBaseViewHolder holder, SugarItem item) {
        ImageView iv_mulit = holder.getView(R.id.item_mulit);
        TextView tv = holder.getView(R.id.tv);
        ImageLoader.with().load(item.beanImgUrl).scaleType(ImageView.ScaleType.CENTER_INSIDE)
                .placeholder(R.color.transparent).into(iv_mulit);
        tv.setText(item.beanName);
        tv.setTextSize(textSize);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
