/*
 * Builds the weekday header as seven equal-width centred labels, in the same Sunday-first column
 * order that CalendarView's pages draw in.
 */
package com.dream.wedding.module.business.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of weekday names above a CalendarView, Sunday first, weekend days in the accent colour.
 */
public class WeekView extends LinearLayout {
    private static final String[] WEEK_TITLES = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < WEEK_TITLES.length; i++) {
            TextView title = new TextView(context);
            title.setText(WEEK_TITLES[i]);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // Indexes 0 and 6 are Sunday and Saturday.
            title.setTextColor(i == 0 || i == 6 ? Color.parseColor("#FF5A5F") : Color.parseColor("#333333"));
            // Width 0 with weight 1 splits the row into seven equal columns, lining up with the
            // getWidth() / 7 cells of each month page.
            addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
