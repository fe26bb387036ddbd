/*
 * Binds one pie-chart legend row from a PieEntry whose label holds a title and an amount separated
 * by a comma. The first two characters of the title choose one of three background drawables. Any
 * other prefix clears the background.
 */
package com.dream.wedding.adapter.other;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.github.mikephil.charting.data.PieEntry;

public class LegendItemAdapter extends BaseQuickAdapter<PieEntry, BaseViewHolder> {

    private Context context;

    public LegendItemAdapter(BaseFragmentActivity context) {
        super(R.layout.legent_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, PieEntry item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper, PieEntry item) {
        String s = item.getLabel();
        // The label must contain a comma and its title part must have at least two characters. For
        // example "婚礼布置,5000" shows the title and "5000", and the prefix "婚礼" selects the second
        // background.
        String[] split = s.split(",");
        helper.setText(R.id.tvTitle, split[0]);
        helper.setText(R.id.tvMoney, split[1]);
        String substring = split[0].substring(0, 2);
        int resId=0;
        if (substring.equals("婚前")){
            resId=R.drawable.bg_legent1;
        }else if (substring.equals("婚礼")){
            resId=R.drawable.bg_legent2;
        }else if (substring.equals("婚后")){
            resId=R.drawable.bg_legent3;
        }
        ((ImageView) helper.getView(R.id.ivBg)).setBackground(resId == 0 ? null : context.getResources().getDrawable(resId));
    }
}
