/*
 * Price range dialog that pairs a RangeSeekBar with a four-column grid of preset ranges. setRange
 * must run first: it sets the seek bar up in steps of 1000 with one extra step above the top value
 * meaning no upper limit, keeps the label and selection in step with the bar, and creates the
 * adapter that setItems fills. Seek-bar moves and preset taps share minSelected, maxSelected and
 * selectedIndex, and onConfirm passes the two bounds and the label to the callback.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.divider.RecyclerViewGridDivider;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.seekbar.RangeSeekBar;
import com.dream.wedding.bean.pojo.RangeItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.DecimalFormat;
import java.util.List;

public class PricePicker extends BasePickerDialog<View> {

    private PriceCallback callback;
    private View contentView;

    private FilterButtonAdapter adapter;
    private Activity activity;
    private RecyclerView gridView;

    private RangeSeekBar seekBar;

    private String label = "不限";
    /**
     * Spacing between seek-bar ticks, and also the size of the extra step above the top value.
     */
    private int step = 1000;
    /**
     * Upper bound reported on confirm; it becomes Integer.MAX_VALUE when the right thumb is on the
     * extra top step.
     */
    private int maxSelected;
    private int minSelected;
    private long maxPrice;
    /**
     * Adapter position of the highlighted preset, or -1 when none is highlighted.
     */
    private int selectedIndex = -1;

    private int itemWidth;


    public PricePicker(Activity activity) {
        super(activity);
        this.activity = activity;
        // Screen width minus 60dp, split into four equal cell widths: a 1080px screen with 60dp
        // equal to 180px gives 225px per cell.
        itemWidth = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(60.0F)) / 4;
        contentView = LayoutInflater.from(activity).inflate(R.layout.price_picker_layout, null);
    }


    public void setRange(int min, int max) {
        // The toast only warns; the method carries on with the values it was given.
        if (min >= max) {
            ToastUtil.showLong("最大值需要大于最小值");
        }

        DecimalFormat df = new DecimalFormat("######1");
        // Integer division truncates before formatting: min 2500 gives 2500 / 1000 = 2.
        long wholeMinKValue = Long.parseLong(df.format(min / 1000)) * 1000;
        final long wholeMaxKValue = Long.parseLong(df.format(max / 1000)) * 1000;

        final TextView priceText = (TextView) contentView.findViewById(R.id.tv_show_price);
        gridView = (RecyclerView) contentView.findViewById(R.id.grid_price_view);
        seekBar = (RangeSeekBar) contentView.findViewById(R.id.seek_bar);
        seekBar.setTypeface(Typeface.DEFAULT_BOLD);
        // One tick per thousand from zero up to the rounded max, plus one: a rounded max of 5000
        // gives 6 ticks.
        seekBar.setTickMarkNumber((int) (wholeMaxKValue / step) + 1);

        seekBar.getLeftSeekBar().setTypeface(Typeface.DEFAULT_BOLD);
        seekBar.setIndicatorTextDecimalFormat("0");
        seekBar.setIndicatorTextStringFormat("¥%s");
        // The range ends one step past the rounded max, and that last stop means no upper limit: a
        // rounded max of 5000 makes the range end at 6000.
        maxPrice = wholeMaxKValue + step;
        seekBar.setRange(wholeMinKValue, maxPrice, step);
        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The label cases, in order: equal thumbs or the full range give the default
                // label; a left thumb at 0 gives an upper-bound-only label; a right thumb past the
                // rounded max gives a lower-bound-only label; any other position gives both
                // bounds.
                if (leftValue == rightValue || (leftValue == 0 && rightValue > wholeMaxKValue)) {
                    label = "不限";
                } else if (leftValue == 0 && rightValue > 0 && rightValue <= wholeMaxKValue) {
                    label = String.format("¥%s以下", (int) rightValue);
                } else if (leftValue != 0 && rightValue > wholeMaxKValue) {
                    label = String.format("¥%s以上", (int) leftValue);
                } else {
                    label = String.format("¥%s - ¥%s", (int) leftValue, (int) rightValue);
                }
                priceText.setText(label);
                // A user drag away from the highlighted preset's bounds clears that cell's
                // highlight and resets selectedIndex.
                if (isFromUser && selectedIndex != -1 && (leftValue != minSelected ||
                        rightValue != maxSelected)) {
                    gridView.getChildAt(selectedIndex).setSelected(false);
                    selectedIndex = -1;
                }

                minSelected = (int) leftValue;
                // With a rounded max of 5000, a right thumb at 6000 is stored as
                // Integer.MAX_VALUE.
                maxSelected = (rightValue >= maxPrice) ? Integer.MAX_VALUE
                        : (int) rightValue;
            }

            @Override
            public void onStartTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        gridView.setLayoutManager(new FullyGridLayoutManager(activity, 4));
        gridView.addItemDecoration(new RecyclerViewGridDivider(activity, 10, 10));
        adapter = new FilterButtonAdapter(R.layout.filter_btn_item);
        gridView.setAdapter(adapter);
    }

    public void setSelectedRange(int min, int max) {
        this.maxSelected = max;
        this.minSelected = min;
        // seekBar is assigned in setRange, so this must run after it.
        seekBar.setValue(min, max);
    }

    class FilterButtonAdapter extends BaseQuickAdapter {

        public FilterButtonAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindItem(@NonNull final WeddingBaseViewHolder holder, RangeItem item) {
            BaseFragmentActivity mContext = (BaseFragmentActivity) holder.itemView.getContext();
            final TextView filterBtnTv = (TextView) holder.getView(R.id.tv_filter_btn);

            // The layout params are cast to RecyclerView.LayoutParams, so the text view must be
            // the cell's root view. Height is 40% of width, so a 225px cell is 90px tall.
            ViewGroup.LayoutParams lp = filterBtnTv.getLayoutParams();
            ((RecyclerView.LayoutParams) lp).width = itemWidth;
            ((RecyclerView.LayoutParams) lp).height = (int) (itemWidth * 0.4);
            filterBtnTv.setLayoutParams(lp);

            DecimalFormat df = new DecimalFormat("######1");
            final int min = Integer.parseInt(df.format(item.min / 1000)) * 1000;//下边界值
            final int max = Integer.parseInt(df.format(item.max / 1000)) * 1000;//上边界值

            // maxSelected is rounded the same way as the preset bounds so the two can match, while
            // minSelected is compared unrounded.
            final int roundedMaxSelected = Integer.parseInt(df.format(maxSelected / 1000)) * 1000;
            filterBtnTv.setText(item.content);
            filterBtnTv.setSelected(selectedIndex == holder.getAdapterPosition());
            if (max == roundedMaxSelected && min == minSelected) {
                filterBtnTv.setSelected(true);
                if (selectedIndex != -1 && selectedIndex != holder.getAdapterPosition()) {
                    notifyItemChanged(selectedIndex, 0);
                }
                selectedIndex = holder.getAdapterPosition();
            }
            filterBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Tapping a different preset highlights it, rebinds the old one, and moves the
                    // seek bar to the preset's rounded bounds; tapping the preset that is already
                    // selected does nothing.
                    if (selectedIndex != holder.getAdapterPosition()) {
                        v.setSelected(true);
                        if (selectedIndex != -1) {
                            notifyItemChanged(selectedIndex, 0);
                        }
                        selectedIndex = holder.getAdapterPosition();
                        seekBar.setValue(min, max);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindItem((WeddingBaseViewHolder) helper, (RangeItem) item);
        }
    }

    public void setItems(List<RangeItem> titles) {
        // adapter is created in setRange, so setRange must be called before setItems.
        adapter.setNewData(titles);
    }

    @NonNull
    @Override
    protected View makeContentView() {
        return contentView;
    }

    @Override
    protected void onConfirm() {
        super.onConfirm();
        if (callback != null) {
            // These are the last values stored by the seek-bar listener or by setSelectedRange.
            callback.onPriceSelected(minSelected, maxSelected, label);
        }
    }

    public void setCallback(PriceCallback callback) {
        this.callback = callback;
    }

    /**
     * price pick callback
     */
    public interface PriceCallback {
        void onPriceSelected(int startPrice, int endPrice, String label);
    }
}
