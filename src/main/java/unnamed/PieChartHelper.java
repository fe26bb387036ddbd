/*
 * Sets up a pie chart with a list acting as its legend, then fills both from the same entries. The
 * constructor fixes the chart's look once; showData colors each slice by its label's category
 * prefix and hands the same list to the legend adapter, so slice and legend order match.
 */
package unnamed;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dream.wedding.adapter.other.LegendItemAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;

public class PieChartHelper {
    private final PieChart chart;
    private final LegendItemAdapter legendAdapter;

    public PieChartHelper(BaseFragmentActivity activity, PieChart chart, RecyclerView request) {
        this.chart = chart;
        request.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        request.setNestedScrollingEnabled(false);
        legendAdapter = new LegendItemAdapter(activity);
        request.setAdapter(legendAdapter);

        chart.setUsePercentValues(true);
        //图表描述
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(0, 0, 0, 0);

        chart.setDragDecelerationFrictionCoef(0.95f);

        //设置旋转起始角度
        chart.setRotationAngle(180);

        //设置不可以手动旋转
        chart.setRotationEnabled(false);

        //触摸后不高亮
        chart.setHighlightPerTapEnabled(false);

        chart.animateY(1400, Easing.EaseInOutQuad);

        //图表示例
        Legend mLegend = chart.getLegend();
        // The chart's built-in legend is turned off because the RecyclerView list stands in for
        // it.
        mLegend.setEnabled(false);

        mLegend.setDrawInside(false);

        chart.setDrawHoleEnabled(true);

        // A zero hole radius keeps the pie solid, while the white transparent circle of radius 40
        // at alpha 125 is drawn over its inner part.
        chart.setHoleRadius(0f);
        chart.setTransparentCircleRadius(40f);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(125);
        // A transparent label color hides the slice labels on the chart.
        chart.setEntryLabelColor(Color.TRANSPARENT);
    }

    /**
     * 按分类着色并显示饼图数据
     */
    public void showData(ArrayList<PieEntry> entries) {
        ArrayList<Integer> colors = new ArrayList<>();
        // 未匹配的分类沿用上一个颜色
        int color = 0;
        for (PieEntry entry : entries) {
            // The category is the first two characters of the label text before the first comma,
            // so "婚礼,x" gives "婚礼"; that part must be at least two characters long or substring
            // throws.
            String category = entry.getLabel().split(",")[0].substring(0, 2);
            if (category.equals("婚前")) {
                color = Color.parseColor("#FEBA4A");
            } else if (category.equals("婚礼")) {
                color = Color.parseColor("#ED434C");
            } else if (category.equals("婚后")) {
                color = Color.parseColor("#7EADFC");
            }
            // One color per entry in entry order, so colors line up by index with slices; an
            // unmatched first entry gets 0, which is fully transparent.
            colors.add(color);
        }

        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setColors(colors);
        PieData data = new PieData(pieDataSet);
        data.setDrawValues(false);
        chart.setData(data);

        // Clears any highlighted slice left from earlier data before the redraw.
        chart.highlightValues((Highlight[]) null);
        chart.invalidate();
        legendAdapter.setNewData(entries);
    }
}
