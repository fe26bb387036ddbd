/*
 * Holds display settings for a calendar. These are sets of days (marked, disabled, selected, and a
 * range with its start and end), labels, visibility switches, colours, sizes, a per-day background
 * resource and a style number. Each is a plain field behind a getter and setter, with no
 * validation and no link between fields; for example, setting startDays does not change rangeDays.
 */
package unnamed;

import android.graphics.Color;

import com.dream.wedding.R;

import java.util.List;
import java.util.Map;

/**
 * 日历样式配置类
 */
public class CalendarStyle {
    //标记日期
    private int[] markedDays;
    //禁用日期
    private int[] disabledDays;
    //选中日期
    private int[] selectedDays;
    //选中范围
    private List<int[]> rangeDays;
    //范围开始
    private int[] startDays;
    //范围结束
    private int[] endDays;
    //显示标签
    private Map<String, String> labels;
    //显示今日按钮
    private boolean showToday = true;
    //显示星期
    private boolean showWeek = true;
    //显示农历
    private boolean showLunar = true;
    //显示节假日
    private boolean showHoliday = true;
    //显示标记点
    private boolean showMarks = true;
    //启用日历
    private boolean enabled = true;
    //日期颜色
    private int textColor = Color.BLACK;
    //禁用日期颜色
    private int disabledColor = 0xFF9B9B9B;
    //选中颜色
    private int selectedColor = 0xFFFB916C;
    //今天颜色
    private int todayColor = 0xFFFFFFFF;
    //大小
    private int textSize = 14;
    //内边距
    private int padding = 8;
    //每日背景资源
    private int backgroundRes = R.drawable.bg_s1;
    //样式
    private int style = 0;

    /**
     * Day arrays are stored and returned by reference, so later edits to the caller's array show
     * up here; all of them are null until set.
     */
    public int[] getMarkedDays() {
        return markedDays;
    }

    public void setMarkedDays(int[] markedDays) {
        this.markedDays = markedDays;
    }

    public int[] getDisabledDays() {
        return disabledDays;
    }

    public void setDisabledDays(int[] disabledDays) {
        this.disabledDays = disabledDays;
    }

    public int[] getSelectedDays() {
        return selectedDays;
    }

    public void setSelectedDays(int[] selectedDays) {
        this.selectedDays = selectedDays;
    }

    /**
     * Each int[] element is kept exactly as given; this class checks neither its length nor the
     * order of the list.
     */
    public List<int[]> getRangeDays() {
        return rangeDays;
    }

    public int[] getStartDays() {
        return startDays;
    }

    public void setStartDays(int[] startDays) {
        this.startDays = startDays;
    }

    public int[] getEndDays() {
        return endDays;
    }

    public void setEndDays(int[] endDays) {
        this.endDays = endDays;
    }

    public void setRangeDays(List<int[]> rangeDays) {
        this.rangeDays = rangeDays;
    }

    /**
     * All show flags and enabled start as true, so a new style displays everything until a switch
     * is turned off.
     */
    public boolean isShowToday() {
        return showToday;
    }

    public void setShowToday(boolean showToday) {
        this.showToday = showToday;
    }

    public boolean isShowWeek() {
        return showWeek;
    }

    public void setShowWeek(boolean showWeek) {
        this.showWeek = showWeek;
    }

    public boolean isShowLunar() {
        return showLunar;
    }

    public void setShowLunar(boolean showLunar) {
        this.showLunar = showLunar;
    }

    public boolean isShowHoliday() {
        return showHoliday;
    }

    public void setShowHoliday(boolean showHoliday) {
        this.showHoliday = showHoliday;
    }

    public boolean isShowMarks() {
        return showMarks;
    }

    public void setShowMarks(boolean showMarks) {
        this.showMarks = showMarks;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Colours are ARGB ints of the kind android.graphics.Color uses; textColor defaults to
     * Color.BLACK.
     */
    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getDisabledColor() {
        return disabledColor;
    }

    public void setDisabledColor(int disabledColor) {
        this.disabledColor = disabledColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getTodayColor() {
        return todayColor;
    }

    public void setTodayColor(int todayColor) {
        this.todayColor = todayColor;
    }

    /**
     * Defaults are 14 for textSize and 8 for padding; this class applies no unit to either.
     */
    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    /**
     * Defaults to R.drawable.bg_s1; the value is a drawable resource id, not a colour.
     */
    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    /**
     * The map is stored by reference and is null until setLabels is called.
     */
    public Map<String, String> getLabels() {
        return labels;
    }

    public void setLabels(Map<String, String> labels) {
        this.labels = labels;
    }

    /**
     * Defaults to 0; this class attaches no meaning to any value.
     */
    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
