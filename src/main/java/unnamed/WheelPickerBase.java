package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Date and time picker made of scrolling wheels, shown at the bottom of the screen under the
 * cancel / title / confirm header of BasePickerDialog. The date mode picks the date wheels
 * (year-month-day, year-month or month-day, or none), the time mode adds hour and minute wheels.
 * The wheels only offer values inside the start and end of the range: picking a year refills the
 * month wheel with that year's months in range, picking a month refills the day wheel. Confirm
 * hands the selected values to the pick callback; each wheel coming to rest is reported to the
 * wheel change callback.
 */
public class WheelPickerBase extends BasePickerDialog<View> {

    public static final int NONE = -1;
    /** Date modes. */
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;
    public static final int MONTH_DAY = 2;
    /** Time mode with an hour wheel (0 to 23) and a minute wheel. */
    public static final int HOUR_24 = 3;

    private final int dateMode;
    private final int timeMode;

    private int startYear;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear;
    private int endMonth = 12;
    private int endDay = 31;
    private int minMonth = 1;
    private int maxMonth = 12;
    private int startHour = 0;
    private int endHour = 23;
    private int startMinute = 0;
    private int endMinute = 59;

    /** Values to select when the wheels are built; 0 (or -1 for the time) means the first item. */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private int selectedHour = -1;
    private int selectedMinute = -1;

    private String yearLabel = "年";
    private String monthLabel = "月";
    private String dayLabel = "日";
    private String hourLabel = "时";
    private String minuteLabel = "分";

    private int textSize = 16;
    private int textColorFocus = 0xFF0288CE;
    private int textColorNormal = 0xFF999999;
    private int labelTextColor = 0;
    private int dividerColor = 0xFF83CDE6;
    private boolean dividerVisible = true;
    private int shadowColor = 0;
    private int offset = 3;
    private boolean cycleDisable = true;
    private boolean useWeight;
    private int paddingLeftRight;
    private int paddingTopBottom;
    private int textPadding = 8;
    private boolean smoothScroll = true;
    private boolean resetWhileWheel = true;

    private WheelChangeCallback wheelChangeCallback;
    private PickCallback pickCallback;

    private final List<String> years = new ArrayList<>();
    private final List<String> months = new ArrayList<>();
    private final List<String> days = new ArrayList<>();
    private final List<String> hours = new ArrayList<>();
    private final List<String> minutes = new ArrayList<>();
    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;
    private WheelView hourView;
    private WheelView minuteView;

    /**
     * The range starts as this year to ten years on.
     */
    public WheelPickerBase(Activity activity, int dateMode, int timeMode) {
        super(activity);
        this.dateMode = dateMode;
        this.timeMode = timeMode;
        startYear = Calendar.getInstance().get(Calendar.YEAR);
        endYear = startYear + 10;
    }

    // ------------------------------------------------------------------ range and selection

    public void setStartDate(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setEndDate(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    /**
     * Start of the range as (year, month) in year-month mode and as (month, day) in month-day mode.
     */
    public void setStartYearMonth(int yearOrMonth, int monthOrDay) {
        if (dateMode == MONTH_DAY) {
            startMonth = yearOrMonth;
            startDay = monthOrDay;
        } else {
            startYear = yearOrMonth;
            startMonth = monthOrDay;
            startDay = 1;
        }
    }

    /**
     * End of the range as (year, month) in year-month mode and as (month, day) in month-day mode.
     */
    public void setEndYearMonth(int yearOrMonth, int monthOrDay) {
        if (dateMode == MONTH_DAY) {
            endMonth = yearOrMonth;
            endDay = monthOrDay;
        } else {
            endYear = yearOrMonth;
            endMonth = monthOrDay;
            endDay = 31;
        }
    }

    /**
     * Months offered in every year, on top of the start and end of the range.
     */
    public void setMonthRange(int startMonth, int endMonth) {
        minMonth = startMonth;
        maxMonth = endMonth;
    }

    public void setHourRange(int startHour, int endHour) {
        this.startHour = startHour;
        this.endHour = endHour;
    }

    public void setMinuteRange(int startMinute, int endMinute) {
        this.startMinute = startMinute;
        this.endMinute = endMinute;
    }

    /**
     * The values selected when the picker opens; a value outside the range selects the nearest
     * end of it.
     */
    public void setSelectedDateTime(int year, int month, int day, int hour, int minute) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        selectedHour = hour;
        selectedMinute = minute;
    }

    /**
     * As setSelectedDateTime for the two date wheels of the year-month or month-day mode.
     */
    public void setSelectedMonthTime(int yearOrMonth, int monthOrDay, int hour, int minute) {
        if (dateMode == MONTH_DAY) {
            selectedMonth = yearOrMonth;
            selectedDay = monthOrDay;
        } else {
            selectedYear = yearOrMonth;
            selectedMonth = monthOrDay;
        }
        selectedHour = hour;
        selectedMinute = minute;
    }

    /**
     * The labels shown right of the wheels; an empty label shows none.
     */
    public void setSelectedItem(String yearLabel, String monthLabel, String dayLabel, String hourLabel, String minuteLabel) {
        this.yearLabel = yearLabel;
        this.monthLabel = monthLabel;
        this.dayLabel = dayLabel;
        this.hourLabel = hourLabel;
        this.minuteLabel = minuteLabel;
    }

    /**
     * With true (the default) picking a year or month moves the wheels below it to their first
     * item; with false they keep their value when the new list still holds it.
     */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setWheelChangeCallback(WheelChangeCallback callback) {
        this.wheelChangeCallback = callback;
    }

    public void setPickCallback(PickCallback callback) {
        this.pickCallback = callback;
    }

    // ------------------------------------------------------------------ look

    /** Text size of the wheels and labels, in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** Color of the selected item (and of the labels unless setLabelTextColor is used). */
    public void setTextColor(int focusColor) {
        this.textColorFocus = focusColor;
    }

    public void setTextColor(int focusColor, int normalColor) {
        this.textColorFocus = focusColor;
        this.textColorNormal = normalColor;
    }

    public void setLabelTextColor(int color) {
        this.labelTextColor = color;
    }

    /** Color of the two lines above and below the selected item. */
    public void setDividerColor(int color) {
        this.dividerColor = color;
    }

    public void setDividerVisible(boolean visible) {
        this.dividerVisible = visible;
    }

    /** Band drawn behind the selected item, at a fifth of the color's opacity; 0 draws none. */
    public void setShadowColor(int color) {
        this.shadowColor = color;
    }

    /** Items shown above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** With false the wheels wrap around from their last item to the first. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /** With true the wheels share the width equally; else each is as wide as its items. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** Padding around the wheels, in dp. */
    public void setContentPadding(int leftAndRight, int topAndBottom) {
        this.paddingLeftRight = leftAndRight;
        this.paddingTopBottom = topAndBottom;
    }

    /** Space above and below each item's text, in dp. */
    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
    }

    /** With false a released wheel snaps to the nearest item at once instead of flinging on. */
    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    // ------------------------------------------------------------------ selected values

    public String getSelectedYear() {
        return selectedOf(yearView, years);
    }

    public String getSelectedMonth() {
        return selectedOf(monthView, months);
    }

    public String getSelectedDay() {
        return selectedOf(dayView, days);
    }

    private String selectedOf(WheelView view, List<String> items) {
        if (view == null || items.isEmpty()) {
            return "";
        }
        return items.get(view.getSelectedIndex());
    }

    private boolean hasYear() {
        return dateMode == YEAR_MONTH_DAY || dateMode == YEAR_MONTH;
    }

    private boolean hasMonth() {
        return dateMode != NONE;
    }

    private boolean hasDay() {
        return dateMode == YEAR_MONTH_DAY || dateMode == MONTH_DAY;
    }

    private boolean hasTime() {
        return timeMode != NONE;
    }

    // ------------------------------------------------------------------ building the wheels

    @NonNull
    @Override
    protected View makeContentView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        int padH = ToolBox.dpToPx(activity, paddingLeftRight);
        int padV = ToolBox.dpToPx(activity, paddingTopBottom);
        layout.setPadding(padH, padV, padH, padV);

        if (hasYear()) {
            for (int y = startYear; y <= endYear; y++) {
                years.add(String.valueOf(y));
            }
            yearView = addWheel(layout, years, indexOf(years, selectedYear), yearLabel);
            yearView.setOnSelectedListener(new WheelView.OnSelectedListener() {
                @Override
                public void onSelected(int index) {
                    if (monthView != null) {
                        refill(monthView, months, monthsOf(currentYear()));
                    }
                    if (dayView != null) {
                        refill(dayView, days, daysOf(currentYear(), currentMonth()));
                    }
                    if (wheelChangeCallback != null) {
                        wheelChangeCallback.onYearWheeled(index, years.get(index));
                    }
                }
            });
        }
        if (hasMonth()) {
            months.addAll(monthsOf(currentYear()));
            monthView = addWheel(layout, months, indexOf(months, selectedMonth), monthLabel);
            monthView.setOnSelectedListener(new WheelView.OnSelectedListener() {
                @Override
                public void onSelected(int index) {
                    if (dayView != null) {
                        refill(dayView, days, daysOf(currentYear(), currentMonth()));
                    }
                    if (wheelChangeCallback != null) {
                        wheelChangeCallback.onMonthWheeled(index, months.get(index));
                    }
                }
            });
        }
        if (hasDay()) {
            days.addAll(daysOf(currentYear(), currentMonth()));
            dayView = addWheel(layout, days, indexOf(days, selectedDay), dayLabel);
            dayView.setOnSelectedListener(new WheelView.OnSelectedListener() {
                @Override
                public void onSelected(int index) {
                    if (wheelChangeCallback != null) {
                        wheelChangeCallback.onDayWheeled(index, days.get(index));
                    }
                }
            });
        }
        if (hasTime()) {
            for (int h = startHour; h <= endHour; h++) {
                hours.add(fillZero(h));
            }
            for (int m = startMinute; m <= endMinute; m++) {
                minutes.add(fillZero(m));
            }
            hourView = addWheel(layout, hours, Math.max(0, indexOf(hours, selectedHour)), hourLabel);
            hourView.setOnSelectedListener(new WheelView.OnSelectedListener() {
                @Override
                public void onSelected(int index) {
                    if (wheelChangeCallback != null) {
                        wheelChangeCallback.onHourWheeled(index, hours.get(index));
                    }
                }
            });
            minuteView = addWheel(layout, minutes, Math.max(0, indexOf(minutes, selectedMinute)), minuteLabel);
            minuteView.setOnSelectedListener(new WheelView.OnSelectedListener() {
                @Override
                public void onSelected(int index) {
                    if (wheelChangeCallback != null) {
                        wheelChangeCallback.onMinuteWheeled(index, minutes.get(index));
                    }
                }
            });
        }
        return layout;
    }

    private WheelView addWheel(LinearLayout layout, List<String> items, int selectedIndex, String label) {
        WheelView wheel = new WheelView(activity);
        wheel.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, activity.getResources().getDisplayMetrics());
        wheel.textColorFocus = textColorFocus;
        wheel.textColorNormal = textColorNormal;
        wheel.dividerColor = dividerColor;
        wheel.dividerVisible = dividerVisible;
        wheel.shadowColor = shadowColor;
        wheel.offset = offset;
        wheel.cycle = !cycleDisable;
        wheel.textPadding = ToolBox.dpToPx(activity, textPadding);
        wheel.smoothScroll = smoothScroll;
        wheel.setItems(items, selectedIndex);
        LinearLayout.LayoutParams params = useWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(wheel, params);
        if (label != null && label.length() > 0) {
            TextView labelView = new TextView(activity);
            labelView.setText(label);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            labelView.setTextColor(labelTextColor != 0 ? labelTextColor : textColorFocus);
            layout.addView(labelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return wheel;
    }

    /**
     * Puts the new values in the wheel. The wheel keeps its value when allowed and still offered,
     * else it moves to its first item, or to its last when the old index is past the new end.
     */
    private void refill(WheelView wheel, List<String> items, List<String> newItems) {
        String old = items.isEmpty() ? null : items.get(wheel.getSelectedIndex());
        int oldIndex = wheel.getSelectedIndex();
        items.clear();
        items.addAll(newItems);
        int index = 0;
        if (!resetWhileWheel) {
            index = old == null ? -1 : items.indexOf(old);
            if (index < 0) {
                index = Math.min(oldIndex, items.size() - 1);
            }
        }
        wheel.setItems(items, Math.max(0, index));
    }

    private int currentYear() {
        if (yearView != null && !years.isEmpty()) {
            return Integer.parseInt(years.get(yearView.getSelectedIndex()));
        }
        // Month-day mode has no year wheel; its days follow the start year.
        return startYear;
    }

    private int currentMonth() {
        if (monthView != null && !months.isEmpty()) {
            return Integer.parseInt(months.get(monthView.getSelectedIndex()));
        }
        return startMonth;
    }

    private List<String> monthsOf(int year) {
        int first = Math.max(minMonth, (dateMode == MONTH_DAY || year == startYear) ? startMonth : 1);
        int last = Math.min(maxMonth, (dateMode == MONTH_DAY || year == endYear) ? endMonth : 12);
        List<String> list = new ArrayList<>();
        for (int m = first; m <= last; m++) {
            list.add(fillZero(m));
        }
        return list;
    }

    private List<String> daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int monthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean atStart = (dateMode == MONTH_DAY || year == startYear) && month == startMonth;
        boolean atEnd = (dateMode == MONTH_DAY || year == endYear) && month == endMonth;
        int first = atStart ? startDay : 1;
        int last = atEnd ? Math.min(endDay, monthDays) : monthDays;
        List<String> list = new ArrayList<>();
        for (int d = first; d <= last; d++) {
            list.add(fillZero(d));
        }
        return list;
    }

    /**
     * Index of value in a list of number texts; a value before the list's first number gives 0,
     * one past its last gives the last index.
     */
    private static int indexOf(List<String> items, int value) {
        if (items.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            if (Integer.parseInt(items.get(i)) >= value) {
                return i;
            }
        }
        return items.size() - 1;
    }

    private static String fillZero(int value) {
        return String.format(Locale.CHINA, "%02d", value);
    }

    // ------------------------------------------------------------------ confirm

    @Override
    protected void onConfirm() {
        if (pickCallback == null) {
            return;
        }
        String year = getSelectedYear();
        String month = getSelectedMonth();
        String day = getSelectedDay();
        String hour = selectedOf(hourView, hours);
        String minute = selectedOf(minuteView, minutes);
        if (pickCallback instanceof FullDatePickCallback) {
            ((FullDatePickCallback) pickCallback).onDateTimePicked(year, month, day, hour, minute);
        } else if (pickCallback instanceof MonthPickCallback) {
            ((MonthPickCallback) pickCallback).onMonthPicked(year, month, day, hour);
        } else if (pickCallback instanceof YearMonthPickCallback) {
            ((YearMonthPickCallback) pickCallback).onYearMonthPicked(year, month, day, hour);
        }
    }

    /**
     * One wheel: a column of texts scrolled by dragging or flinging, which comes to rest with one
     * item centred between the two divider lines. The centred item is the selected one.
     */
    static class WheelView extends View {

        interface OnSelectedListener {
            void onSelected(int index);
        }

        float textSize;
        int textColorFocus;
        int textColorNormal;
        int dividerColor;
        boolean dividerVisible;
        int shadowColor;
        int offset;
        boolean cycle;
        int textPadding;
        boolean smoothScroll;

        private final List<String> items = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Scroller scroller;
        private final int touchSlop;
        private final int minFlingVelocity;
        private final int maxFlingVelocity;
        private VelocityTracker velocityTracker;
        private OnSelectedListener listener;
        private int selectedIndex;
        /** Scroll position in pixels: item k is centred when it equals k * item height. */
        private float position;
        private float lastY;
        private float downY;
        private boolean dragging;
        private boolean settling;

        WheelView(Context context) {
            super(context);
            scroller = new Scroller(context);
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
            paint.setTextAlign(Paint.Align.CENTER);
        }

        void setOnSelectedListener(OnSelectedListener listener) {
            this.listener = listener;
        }

        void setItems(List<String> newItems, int index) {
            if (newItems != items) {
                items.clear();
                items.addAll(newItems);
            }
            scroller.forceFinished(true);
            settling = false;
            selectedIndex = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
            position = selectedIndex * itemHeight();
            requestLayout();
            invalidate();
        }

        int getSelectedIndex() {
            return selectedIndex;
        }

        private int itemHeight() {
            paint.setTextSize(textSize);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            return (int) Math.ceil(metrics.descent - metrics.ascent) + textPadding * 2;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            paint.setTextSize(textSize);
            float widest = paint.measureText("0000");
            for (String item : items) {
                widest = Math.max(widest, paint.measureText(item));
            }
            int width = (int) Math.ceil(widest) + textPadding * 2 + getPaddingLeft() + getPaddingRight();
            int height = itemHeight() * (offset * 2 + 1) + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int itemHeight = itemHeight();
            float centerY = getHeight() / 2f;
            float centerX = getWidth() / 2f;
            float bandTop = centerY - itemHeight / 2f;
            float bandBottom = centerY + itemHeight / 2f;

            if (shadowColor != 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(shadowColor);
                paint.setAlpha(Color.alpha(shadowColor) / 5);
                canvas.drawRect(0, bandTop, getWidth(), bandBottom, paint);
            }
            if (dividerVisible) {
                paint.setColor(dividerColor);
                paint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
                canvas.drawLine(0, bandTop, getWidth(), bandTop, paint);
                canvas.drawLine(0, bandBottom, getWidth(), bandBottom, paint);
            }
            if (items.isEmpty()) {
                return;
            }
            paint.setTextSize(textSize);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
            int first = (int) Math.floor((position - centerY) / itemHeight) - 1;
            int last = (int) Math.ceil((position + centerY) / itemHeight) + 1;
            int count = items.size();
            for (int k = first; k <= last; k++) {
                if (!cycle && (k < 0 || k >= count)) {
                    continue;
                }
                int index = ((k % count) + count) % count;
                float y = centerY + k * itemHeight - position;
                paint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? textColorFocus : textColorNormal);
                canvas.drawText(items.get(index), centerX, y + baselineShift, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (items.isEmpty()) {
                return false;
            }
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    scroller.forceFinished(true);
                    settling = false;
                    lastY = event.getY();
                    downY = lastY;
                    dragging = false;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float y = event.getY();
                    if (!dragging && Math.abs(y - downY) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        position = clamp(position - (y - lastY));
                        invalidate();
                    }
                    lastY = y;
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;
                    if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // A tap above or below the band moves that item into it.
                        int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                        settleTo(Math.round(position / itemHeight()) + steps);
                    } else if (smoothScroll && Math.abs(velocity) > minFlingVelocity) {
                        int min = cycle ? Integer.MIN_VALUE / 2 : 0;
                        int max = cycle ? Integer.MAX_VALUE / 2 : (items.size() - 1) * itemHeight();
                        scroller.fling(0, (int) position, 0, (int) -velocity, 0, 0, min, max);
                        settling = false;
                        invalidate();
                    } else {
                        settleTo(Math.round(position / itemHeight()));
                    }
                    return true;
                default:
                    return true;
            }
        }

        private float clamp(float value) {
            if (cycle) {
                return value;
            }
            return Math.max(0, Math.min(value, (items.size() - 1) * itemHeight()));
        }

        /**
         * Moves item k (any integer when the wheel wraps) into the band, animated when smooth
         * scrolling is on.
         */
        private void settleTo(int k) {
            if (!cycle) {
                k = Math.max(0, Math.min(k, items.size() - 1));
            }
            int target = k * itemHeight();
            if (smoothScroll && target != (int) position) {
                settling = true;
                scroller.startScroll(0, (int) position, 0, target - (int) position, 250);
                invalidate();
            } else {
                position = target;
                finishSettle();
            }
        }

        private void finishSettle() {
            settling = false;
            int count = items.size();
            int k = Math.round(position / itemHeight());
            int index = ((k % count) + count) % count;
            position = index * itemHeight();
            invalidate();
            if (index != selectedIndex) {
                selectedIndex = index;
                if (listener != null) {
                    listener.onSelected(index);
                }
            }
        }

        @Override
        public void computeScroll() {
            if (scroller.computeScrollOffset()) {
                position = scroller.getCurrY();
                invalidate();
                if (scroller.isFinished()) {
                    if (settling) {
                        finishSettle();
                    } else {
                        settleTo(Math.round(position / itemHeight()));
                    }
                }
            }
        }
    }
}
