/*
 * Stand-in for Haibin CalendarView's CalendarView: a week-day bar over month grids that page
 * sideways within a date range. Each day shows its number, its lunar date and its scheme mark;
 * today and the selected day are highlighted. A tap selects a day and tells the
 * OnCalendarSelectListener; paging tells the OnMonthChangeListener. Written from the app's calls;
 * not served by any registry.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        /** A day outside the range was tapped. */
        void onCalendarOutOfRange(Calendar calendar);

        /** A day was selected, by a tap (isClick true) or by the code. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK_TITLES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SCHEME_DEFAULT_COLOR = 0xFFED3943;
    private static final int SELECTED_COLOR = 0xFFED3943;

    private final ViewPager pager;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private final Calendar today;
    private Calendar selected;
    private Calendar min;
    private Calendar max;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * The attribute set only reaches LinearLayout here; the library also reads its own calendar
     * attributes from it, such as the year range and colours, so those XML settings have no effect
     * in this stub.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        GregorianCalendar now = new GregorianCalendar();
        today = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = today;
        min = day(1900, 1, 1);
        max = day(2099, 12, 31);

        LinearLayout weekBar = new LinearLayout(context);
        for (String title : WEEK_TITLES) {
            TextView text = new TextView(context);
            text.setText(title);
            text.setGravity(Gravity.CENTER);
            int padding = dp(8);
            text.setPadding(0, padding, 0, padding);
            weekBar.addView(text, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        pager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // As tall as a month grid for the width it is given.
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = monthHeightFor(width);
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        };
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (monthChangeListener != null) {
                    int[] yearMonth = monthAt(position);
                    monthChangeListener.onMonthChange(yearMonth[0], yearMonth[1]);
                }
            }
        });
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pager.setAdapter(new MonthAdapter());
        pager.setCurrentItem(pageOf(today), false);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    /**
     * Days before the first or after the last cannot be selected or paged to. A range that ends
     * before it starts is ignored, as the library does: the range set before stays.
     */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        if (compare(day(maxYear, maxMonth, maxDay), day(minYear, minMonth, minDay)) < 0) {
            return;
        }
        min = day(minYear, minMonth, minDay);
        max = day(maxYear, maxMonth, maxDay);
        int page = selected != null && inRange(selected) ? pageOf(selected) : 0;
        pager.setAdapter(new MonthAdapter());
        pager.setCurrentItem(page, false);
    }

    /** Shows this month and selects today. */
    public void scrollToCurrent() {
        scrollToCalendar(today.getYear(), today.getMonth(), today.getDay());
    }

    /** Shows the month of the day and selects it. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = withScheme(day(year, month, day));
        if (!inRange(calendar)) {
            return;
        }
        selected = calendar;
        pager.setCurrentItem(pageOf(calendar), true);
        refresh();
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, false);
        }
    }

    /** Today, with its scheme mark if it has one. */
    public Calendar getCurCalender() {
        return withScheme(today);
    }

    /** Replaces every scheme mark; the map is keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        refresh();
    }

    /** Marks the day, replacing its earlier mark. */
    public void addSchemeDate(Calendar calendar) {
        schemes.put(calendar.toString(), calendar);
        refresh();
    }

    /** Takes the mark off the day. */
    public void removeSchemeDate(Calendar calendar) {
        schemes.remove(calendar.toString());
        refresh();
    }

    public void clearSchemeDate() {
        schemes.clear();
        refresh();
    }

    /** No day stays selected. */
    public void clearSingleSelect() {
        selected = null;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).invalidate();
        }
    }

    private Calendar withScheme(Calendar calendar) {
        Calendar scheme = schemes.get(calendar.toString());
        Calendar result = day(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        if (scheme != null) {
            result.setScheme(scheme.getScheme());
            result.setSchemeColor(scheme.getSchemeColor());
        }
        return result;
    }

    private void onDayTapped(Calendar calendar) {
        Calendar day = withScheme(calendar);
        if (!inRange(day)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        selected = day;
        refresh();
        if (selectListener != null) {
            selectListener.onCalendarSelect(day, true);
        }
    }

    private boolean inRange(Calendar calendar) {
        return compare(calendar, min) >= 0 && compare(calendar, max) <= 0;
    }

    private static int compare(Calendar a, Calendar b) {
        return Integer.compare((a.getYear() * 100 + a.getMonth()) * 100 + a.getDay(),
                (b.getYear() * 100 + b.getMonth()) * 100 + b.getDay());
    }

    private int pageOf(Calendar calendar) {
        int page = (calendar.getYear() - min.getYear()) * 12 + calendar.getMonth() - min.getMonth();
        return Math.max(0, Math.min(page, monthCount() - 1));
    }

    private int monthCount() {
        return (max.getYear() - min.getYear()) * 12 + max.getMonth() - min.getMonth() + 1;
    }

    /** Year and month (from 1) shown on the page. */
    private int[] monthAt(int page) {
        int months = min.getYear() * 12 + min.getMonth() - 1 + page;
        return new int[]{months / 12, months % 12 + 1};
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /** Six rows of day cells a little lower than wide. */
    private static int monthHeightFor(int width) {
        // The row height here follows the width. The library instead uses a fixed row height from
        // its calendar_height attribute.
        return (int) (width / 7f * 0.85f) * 6;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return monthCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int[] yearMonth = monthAt(position);
            MonthView view = new MonthView(container.getContext(), yearMonth[0], yearMonth[1]);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** The grid of one month: six weeks of seven days, Sunday first. */
    private class MonthView extends View {

        private final int year;
        private final int month;
        private final int firstWeekDay;
        private final int dayCount;
        private final String[] lunar;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int touchSlop;
        private float downX;
        private float downY;

        MonthView(Context context, int year, int month) {
            super(context);
            this.year = year;
            this.month = month;
            GregorianCalendar first = new GregorianCalendar(year, month - 1, 1);
            firstWeekDay = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
            dayCount = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
            lunar = new String[dayCount];
            for (int i = 0; i < dayCount; i++) {
                // The lunar text here is only the lunar month's name or the lunar day; in the
                // library it also gives festivals and solar terms in place of the day.
                lunar[i] = day(year, month, i + 1).getLunar();
            }
            paint.setTextAlign(Paint.Align.CENTER);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cellWidth = getWidth() / 7f;
            float cellHeight = getHeight() / 6f;
            float density = getResources().getDisplayMetrics().density;
            // Only this month's own days are drawn and take taps; the library's default month view
            // mode also fills the leading and trailing cells with days of the neighbouring months.
            for (int i = 0; i < dayCount; i++) {
                int cell = firstWeekDay + i;
                float cx = (cell % 7 + 0.5f) * cellWidth;
                float top = (cell / 7) * cellHeight;
                Calendar calendar = day(year, month, i + 1);
                boolean isSelected = calendar.equals(selected);
                boolean isToday = calendar.equals(today);
                boolean enabled = inRange(calendar);

                if (isSelected) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(SELECTED_COLOR);
                    canvas.drawCircle(cx, top + cellHeight / 2, Math.min(cellWidth, cellHeight) * 0.45f, paint);
                }
                int textColor = isSelected ? Color.WHITE : !enabled ? Color.LTGRAY : isToday ? SELECTED_COLOR : Color.DKGRAY;
                paint.setColor(textColor);
                paint.setTextSize(15 * density);
                canvas.drawText(String.valueOf(i + 1), cx, top + cellHeight * 0.48f, paint);
                paint.setTextSize(9 * density);
                paint.setColor(isSelected ? Color.WHITE : Color.GRAY);
                canvas.drawText(lunar[i], cx, top + cellHeight * 0.78f, paint);

                Calendar scheme = schemes.get(calendar.toString());
                if (scheme != null && scheme.getScheme() != null) {
                    paint.setTextSize(9 * density);
                    paint.setColor(isSelected ? Color.WHITE : scheme.getSchemeColor() != 0 ? scheme.getSchemeColor() : SCHEME_DEFAULT_COLOR);
                    canvas.drawText(scheme.getScheme(), cx + cellWidth * 0.32f, top + cellHeight * 0.25f, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                        int column = (int) (event.getX() / (getWidth() / 7f));
                        int row = (int) (event.getY() / (getHeight() / 6f));
                        int dayIndex = row * 7 + column - firstWeekDay;
                        if (dayIndex >= 0 && dayIndex < dayCount) {
                            onDayTapped(day(year, month, dayIndex + 1));
                        }
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
