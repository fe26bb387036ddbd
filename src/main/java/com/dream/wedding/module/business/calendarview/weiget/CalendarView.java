/*
 * Date strings are parsed into {year, month, day} int arrays, which every comparison uses. The
 * setters only store these values, and init must come after them: it fills a missing bound from
 * today, builds one pager page per month and jumps to the first month. Each page is a MonthView
 * that reads day statuses, the selection and today from the outer view's shared fields while
 * drawing. Taps go back to onDayTapped, which checks selectability, updates the selection and
 * calls the listeners. refresh redraws only the pages the pager currently holds.
 */
package com.dream.wedding.module.business.calendarview.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CalendarDayInfo;
import unnamed.OnMultiChooseListener;
import unnamed.OnPagerChangeListener;
import unnamed.OnSingleChooseListener;

/**
 * A month calendar paged by month. Dates are "year.month.day" strings without padding (e.g.
 * "2019.3.5"), months "year.month". It shows the months from the earliest to the latest date
 * given (setMinDate/setMaxDate, or setStartDate/setEndDate); only the days within the selectable
 * range (setStartDate/setEndDate, setSelectableStartDate/setSelectableEndDate) whose status is not
 * negative can be picked. A day's status (from setStatusMap/setDayStatus) shows under its number:
 * below 0 "满" (booked out), 0 "有档", above 0 "余n". With an OnMultiChooseListener taps toggle
 * days in and out of the selection; otherwise a tap reports the day to the OnSingleChooseListener,
 * which marks it with setSingleDate.
 */
public class CalendarView extends ViewPager {
    /**
     * A month covers at most six week rows: 31 days starting on a Saturday end in cell 36, which
     * is row 5. Measuring and the cell math both rely on this.
     */
    private static final int ROWS = 6;

    /**
     * First and last shown months, stored with day 1 so compare orders them by month alone; null
     * until a setter or init fills them.
     */
    private int[] minMonth;
    private int[] maxMonth;
    /**
     * Inclusive selectable bounds as {year, month, day}; null means there is no bound on that
     * side.
     */
    private int[] selectableStart;
    private int[] selectableEnd;
    /**
     * Month to open at in init; null means today's month.
     */
    private int[] initMonth;
    /**
     * Day drawn as "今" instead of its number; starts as the device date and can be replaced by
     * setCurrentDate.
     */
    private int[] today;
    /**
     * Maps a day key in unpadded "year.month.day" form to a status number as text; read by
     * isSelectable and by each page's onDraw.
     */
    private Map<String, String> statusMap = new HashMap<>();
    /**
     * Multi-choice picks stored as day keys. An entry matches a cell only when it is written in
     * the same unpadded form the pages build, so "2019.03.05" never matches.
     */
    private final Set<String> selectedDates = new HashSet<>();
    /**
     * Normalized key of the single picked day, or null; it is drawn as selected alongside
     * selectedDates.
     */
    private String singleDate;
    private OnPagerChangeListener pagerChangeListener;
    private OnSingleChooseListener singleChooseListener;
    private OnMultiChooseListener multiChooseListener;
    /**
     * Pages the pager currently holds, added in instantiateItem and dropped in destroyItem, so
     * refresh reaches only live pages.
     */
    private final List<MonthView> shownMonths = new ArrayList<>();
    /**
     * Height of one week row: 52dp converted to pixels, shared by measuring, drawing and hit
     * testing.
     */
    private final int rowHeight;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) (52 * getResources().getDisplayMetrics().density);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added to match the 1 to 12 months used
        // everywhere else.
        today = new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pagerChangeListener != null) {
                    // The listener gets the page's month as a two-element {year, month} array.
                    pagerChangeListener.onPagerChanged(monthAt(position));
                }
            }
        });
    }

    private static int[] parse(String date) {
        // Splits on a literal dot. A part that is not a number makes Integer.parseInt throw
        // NumberFormatException, and any parts after the third are ignored.
        String[] parts = date.split("\\.");
        int[] result = new int[3];
        for (int i = 0; i < parts.length && i < 3; i++) {
            result[i] = Integer.parseInt(parts[i]);
        }
        // A "year.month" string gets day 1, so "2019.3" parses to {2019, 3, 1}; a single part also
        // leaves the month at 0.
        if (parts.length < 3) {
            result[2] = 1;
        }
        return result;
    }

    /**
     * Orders two dates field by field, year first; both arrays need at least three entries.
     */
    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < 3; i++) {
            if (a[i] != b[i]) {
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return 0;
    }

    private void widenShownRange(int[] date) {
        // Only the date's month matters for the shown range, so the day is reset to 1 before
        // comparing.
        int[] month = {date[0], date[1], 1};
        if (minMonth == null || compare(month, minMonth) < 0) {
            minMonth = month;
        }
        if (maxMonth == null || compare(month, maxMonth) > 0) {
            maxMonth = month;
        }
    }

    /**
     * Earliest date shown (its month is the first page).
     */
    public CalendarView setMinDate(String date) {
        int[] d = parse(date);
        // Replaces the lower bound outright instead of widening it, so calling this after
        // setStartDate can hide the start date's month.
        minMonth = new int[]{d[0], d[1], 1};
        return this;
    }

    /**
     * Latest date shown (its month is the last page).
     */
    public CalendarView setMaxDate(String date) {
        int[] d = parse(date);
        maxMonth = new int[]{d[0], d[1], 1};
        return this;
    }

    /**
     * First selectable day; its month is shown too.
     */
    public CalendarView setStartDate(String date) {
        // The shown range only grows here: a start of 2019.3.5 with minMonth at 2019.5 moves
        // minMonth back to 2019.3.1.
        selectableStart = parse(date);
        widenShownRange(selectableStart);
        return this;
    }

    /**
     * Last selectable day; its month is shown too.
     */
    public CalendarView setEndDate(String date) {
        selectableEnd = parse(date);
        widenShownRange(selectableEnd);
        return this;
    }

    /**
     * Changes the selectable bound without touching the shown months.
     */
    public CalendarView setSelectableStartDate(String date) {
        selectableStart = parse(date);
        return this;
    }

    public CalendarView setSelectableEndDate(String date) {
        selectableEnd = parse(date);
        return this;
    }

    /**
     * The month shown first ("year.month").
     */
    public CalendarView setCurrentMonth(String month) {
        // Only the year and month of the result are used by init.
        initMonth = parse(month);
        return this;
    }

    public CalendarView setInitDate(String month) {
        return setCurrentMonth(month);
    }

    /**
     * Today, marked in the calendar.
     */
    public CalendarView setCurrentDate(String date) {
        today = parse(date);
        return this;
    }

    /**
     * Builds the pages and shows the first month.
     */
    public void init() {
        // With no bounds set at all, the calendar shows just today's month.
        if (minMonth == null) {
            minMonth = new int[]{today[0], today[1], 1};
        }
        if (maxMonth == null) {
            // A missing upper bound collapses the range to the single lower month.
            maxMonth = minMonth;
        }
        setAdapter(new MonthAdapter());
        int[] first = initMonth != null ? initMonth : today;
        // The first month is clamped into the page range. A month before minMonth gives a negative
        // index and opens page 0; a month after maxMonth opens the last page.
        setCurrentItem(Math.max(0, Math.min(indexOf(first[0], first[1]), getMonthCount() - 1)), false);
    }

    private int getMonthCount() {
        // Inclusive month count: 2019.11 to 2020.2 gives 1 * 12 + 2 - 11 + 1 = 4 pages.
        return (maxMonth[0] - minMonth[0]) * 12 + maxMonth[1] - minMonth[1] + 1;
    }

    private int indexOf(int year, int month) {
        // Page index of a month relative to minMonth: with minMonth 2019.11, 2020.1 gives 12 + 1 -
        // 11 = 2. Months outside the range give values below 0 or past the count.
        return (year - minMonth[0]) * 12 + month - minMonth[1];
    }

    private int[] monthAt(int position) {
        // Inverse of indexOf: the zero-based month offset is split into years and months. Page 2
        // from 2019.11 gives 10 + 2 = 12, which is year 2020, month 1.
        int months = minMonth[1] - 1 + position;
        return new int[]{minMonth[0] + months / 12, months % 12 + 1};
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        this.pagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        this.singleChooseListener = listener;
    }

    public void setOnMultiChooseListener(OnMultiChooseListener listener) {
        this.multiChooseListener = listener;
    }

    /**
     * The status of each day ("year.month.day" to a number as text); refresh redraws at once.
     */
    public void setStatusMap(Map<String, String> statusMap, boolean refresh) {
        // A null map becomes an empty one. The given map itself is kept, so later changes to it
        // show on the next draw.
        this.statusMap = statusMap == null ? new HashMap<String, String>() : statusMap;
        if (refresh) {
            refresh();
        }
    }

    public void setDayStatus(Map<String, String> statusMap, boolean refresh) {
        setStatusMap(statusMap, refresh);
    }

    /**
     * The days picked so far (multi choice); refresh redraws at once.
     */
    public void setSelectedDates(List<String> dates, boolean refresh) {
        selectedDates.clear();
        if (dates != null) {
            // Entries are stored as given, without normalizing them.
            selectedDates.addAll(dates);
        }
        if (refresh) {
            refresh();
        }
    }

    /**
     * Marks the one picked day (single choice) and redraws.
     */
    public void setSingleDate(String date) {
        int[] d = parse(date);
        // Rebuilds the key in unpadded form, so "2019.03.05" is stored as "2019.3.5" and matches
        // the cell's key.
        singleDate = d[0] + "." + d[1] + "." + d[2];
        refresh();
    }

    public void lastMonth() {
        if (getCurrentItem() > 0) {
            setCurrentItem(getCurrentItem() - 1);
        }
    }

    public void nextMonth() {
        // Does nothing before init, when there is no adapter, and on the last page.
        if (getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1) {
            setCurrentItem(getCurrentItem() + 1);
        }
    }

    public void showLastMonth() {
        lastMonth();
    }

    public void showNextMonth() {
        nextMonth();
    }

    public void jumpToMonth(int year, int month) {
        int index = indexOf(year, month);
        // Months outside the shown range are ignored rather than clamped, unlike in init.
        if (getAdapter() != null && index >= 0 && index < getAdapter().getCount()) {
            setCurrentItem(index, false);
        }
    }

    /**
     * Pages the pager has destroyed are rebuilt and drawn fresh, so only live pages need
     * invalidating.
     */
    private void refresh() {
        for (MonthView monthView : shownMonths) {
            monthView.invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless the parent fixes the height, the pager is sized to six rows plus padding; at
        // density 2 that is 6 * 104 = 624 pixels.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(ROWS * rowHeight + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A day is selectable when it lies within both bounds and its status is absent, empty or a
     * non-negative number. A status of "-1" blocks it, and a non-numeric status makes parseInt
     * throw.
     */
    private boolean isSelectable(int[] date, String status) {
        if (selectableStart != null && compare(date, selectableStart) < 0) {
            return false;
        }
        if (selectableEnd != null && compare(date, selectableEnd) > 0) {
            return false;
        }
        return TextUtils.isEmpty(status) || Integer.parseInt(status) >= 0;
    }

    private void onDayTapped(View view, int[] date) {
        // Builds the same unpadded key used by statusMap and selectedDates.
        String key = date[0] + "." + date[1] + "." + date[2];
        if (!isSelectable(date, statusMap.get(key))) {
            return;
        }
        CalendarDayInfo info = new CalendarDayInfo();
        info.setDate(date[0], date[1], date[2]);
        String status = statusMap.get(key);
        if (status != null) {
            info.setTag(status);
        }
        // Multi choice wins when both listeners are set. The tapped day is added if absent and
        // removed if present, and the listener learns which happened.
        if (multiChooseListener != null) {
            boolean selected = !selectedDates.contains(key);
            if (selected) {
                selectedDates.add(key);
            } else {
                selectedDates.remove(key);
            }
            // Redraws before notifying, so the mark already matches the state the listener is told
            // about.
            refresh();
            multiChooseListener.onMultiChoose(view, info, selected);
        } else if (singleChooseListener != null) {
            // Single choice marks nothing itself; the listener must call setSingleDate for the day
            // to show as picked.
            singleChooseListener.onSingleChoose(view, info);
        }
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return getMonthCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int[] month = monthAt(position);
            MonthView monthView = new MonthView(getContext(), month[0], month[1]);
            container.addView(monthView);
            // Tracked so refresh can reach this page for as long as the pager keeps it.
            shownMonths.add(monthView);
            return monthView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            shownMonths.remove(object);
        }
    }

    /**
     * One month: up to six weeks of day cells, Sunday first.
     */
    private class MonthView extends View {
        private final int year;
        private final int month;
        private final int firstWeekday;
        private final int dayCount;
        private final Paint dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint statusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final GestureDetector detector;

        MonthView(Context context, int year, int month) {
            super(context);
            this.year = year;
            this.month = month;
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, hence month - 1; the day is set to 1 to find the
            // weekday the month starts on.
            calendar.set(year, month - 1, 1);
            // DAY_OF_WEEK counts Sunday as 1, so this yields 0 for Sunday through 6 for Saturday,
            // which is the number of blank cells before day 1.
            firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            float density = getResources().getDisplayMetrics().density;
            dayPaint.setTextAlign(Paint.Align.CENTER);
            dayPaint.setTextSize(15 * density);
            statusPaint.setTextAlign(Paint.Align.CENTER);
            statusPaint.setTextSize(10 * density);
            markPaint.setColor(Color.parseColor("#FF5A5F"));
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Taps on blank cells before day 1 or after the last day return 0 and are
                    // ignored.
                    int day = dayAt(e.getX(), e.getY());
                    if (day > 0) {
                        onDayTapped(MonthView.this, new int[]{MonthView.this.year, MonthView.this.month, day});
                    }
                    return true;
                }
            });
        }

        private int dayAt(float x, float y) {
            int column = (int) (x / (getWidth() / 7f));
            int row = (int) (y / rowHeight);
            // Turns a cell back into a day. With the month starting on a Friday (firstWeekday 5),
            // row 0 column 5 gives 0 + 5 - 5 + 1 = 1, while row 0 column 2 gives -2 and is
            // rejected.
            int day = row * 7 + column - firstWeekday + 1;
            return day >= 1 && day <= dayCount ? day : 0;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return detector.onTouchEvent(event);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cellWidth = getWidth() / 7f;
            for (int day = 1; day <= dayCount; day++) {
                // Turns a day into a cell: day 10 of a month starting on a Friday is cell 14,
                // drawn in column 0 of row 2.
                int cell = firstWeekday + day - 1;
                float cx = (cell % 7) * cellWidth + cellWidth / 2;
                float top = (cell / 7) * rowHeight;
                int[] date = {year, month, day};
                String key = year + "." + month + "." + day;
                String status = statusMap.get(key);
                boolean selectable = isSelectable(date, status);
                // Multi and single selections are drawn the same way, as a filled circle with
                // white text.
                boolean selected = selectedDates.contains(key) || key.equals(singleDate);
                if (selected) {
                    // The radius is half the smaller cell side less 2 pixels, so neighbouring
                    // circles do not touch.
                    canvas.drawCircle(cx, top + rowHeight / 2f, Math.min(cellWidth, rowHeight) / 2f - 2, markPaint);
                }
                // Selected days are white on the circle; other days are dark if selectable and
                // grey if not. The status line uses the same colour.
                int color = selected ? Color.WHITE : selectable ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC");
                dayPaint.setColor(color);
                statusPaint.setColor(color);
                boolean isToday = compare(date, today) == 0;
                // The number's baseline sits at the row's middle, leaving the lower part of the
                // row for the status line.
                canvas.drawText(isToday ? "今" : String.valueOf(day), cx, top + rowHeight * 0.5f, dayPaint);
                if (!TextUtils.isEmpty(status)) {
                    int value = Integer.parseInt(status);
                    String label = value < 0 ? "满" : value == 0 ? "有档" : "余" + value;
                    canvas.drawText(label, cx, top + rowHeight * 0.82f, statusPaint);
                }
            }
        }
    }
}
