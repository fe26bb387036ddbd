package com.dream.wedding.ui.tools.hdjr;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.icu.util.ChineseCalendar;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;
import com.haibin.calendarview.CalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import unnamed.LuckyDayDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The lucky days (黄道吉日): the month's calendar with the almanac of the app's database
 * (res/raw/hdjr.db, copied and opened at the start as MainActivity does); a tapped day gets its
 * card with the four wedding terms marked good or to avoid; a day the user collects is kept by the
 * backend and listed again on the next visit; the date opens a picker that reaches the almanac's
 * last day, and a picked day gets its card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifInfoHandle.class)
public class HDJRToolActivityTest {

    private static final String TERMS = "'%嫁娶%', '%纳采%', '%订盟%', '%纳婿%'";

    private AppStart host;

    @Before
    public void setUp() throws Exception {
        host = AppStart.host();
        LuckyDayDatabase.getInstance(host.app).open();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void tappedDayShowsItsAlmanacFromTheDatabase() throws Exception {
        SignIn.config();
        SignIn.as(host, "13700000201");
        AppStart.Screen s = open();
        // the next month, swiped to: its days are all after today, where the calendar's range starts
        LocalDate next = LocalDate.now().plusMonths(1);
        ViewPager months = (ViewPager) ((ViewGroup) s.activity.findViewById(R.id.calendarView)).getChildAt(1);
        months.setCurrentItem(months.getCurrentItem() + 1, false);
        // from the almanac itself: a day of that month good for 嫁娶, and one that avoids it
        int good = dayOfMonth(next, "yi LIKE '%嫁娶%' AND ji NOT LIKE '%嫁娶%' AND ji NOT LIKE '%纳采%'"
                + " AND ji NOT LIKE '%订盟%' AND ji NOT LIKE '%纳婿%'");
        int avoid = dayOfMonth(next, "ji LIKE '%嫁娶%' AND yi NOT LIKE '%嫁娶%'");

        tapDay(s, next.withDayOfMonth(good));
        assertEquals(R.drawable.icon_good, mark(firstCard(s), R.id.tv_jiaqu));

        tapDay(s, next.withDayOfMonth(avoid));
        assertEquals(R.drawable.icon_avoid, mark(firstCard(s), R.id.tv_jiaqu));
    }

    @Test
    public void tappedDayShowsItsLunarMonth() throws Exception {
        SignIn.config();
        SignIn.as(host, "13700000205");
        AppStart.Screen s = open();
        LocalDate next = LocalDate.now().plusMonths(1);
        ViewPager months = (ViewPager) ((ViewGroup) s.activity.findViewById(R.id.calendarView)).getChildAt(1);
        months.setCurrentItem(months.getCurrentItem() + 1, false);
        // a day of that month whose lunar month is not the one before its solar month
        ChineseCalendar lunar = new ChineseCalendar();
        LocalDate day = next.withDayOfMonth(1);
        for (; ; day = day.plusDays(1)) {
            lunar.setTimeInMillis(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            if ((lunar.get(ChineseCalendar.MONTH) + 1) % 12 != day.getMonthValue() - 1) break;
        }
        String[] names = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

        tapDay(s, day);
        String shown = text(firstCard(s), R.id.tv_nongli_date);
        assertTrue(shown, shown.startsWith(names[lunar.get(ChineseCalendar.MONTH)]));
    }

    @Test
    public void collectedDayIsKeptAndListedAgain() throws Exception {
        SignIn.config();
        SignIn.as(host, "13700000202");
        AppStart.Screen s = open();
        View today = firstCard(s);
        assertEquals(dateText(LocalDate.now()), text(today, R.id.tv_date));
        assertEquals("收藏待选", text(today, R.id.tv_collect));
        Screens.tap(host, today.findViewById(R.id.tv_collect));
        Screens.until(host, () -> "已收藏".equals(text(firstCard(s), R.id.tv_collect)));

        host.close();
        AppStart.Screen again = open();
        View card = firstCard(again);
        assertEquals(dateText(LocalDate.now()), text(card, R.id.tv_date));
        assertEquals("已收藏", text(card, R.id.tv_collect));
    }

    @Test
    public void anUncollectedTodayGetsNoCollectedMarkWhenTheFilterChanges() throws Exception {
        SignIn.config();
        SignIn.as(host, "13700000204");
        AppStart.Screen s = open();
        assertEquals("收藏待选", text(firstCard(s), R.id.tv_collect));

        Screens.tap(host, s.activity.findViewById(R.id.filter_tv));
        Screens.tap(host, Screens.popup().getContentView(), "嫁娶吉日");
        CalendarView calendar = s.activity.findViewById(R.id.calendarView);
        assertNotEquals("藏", calendar.getCurCalender().getScheme());
    }

    @Test
    public void theDatePicksADayUpToTheAlmanacsLast() throws Exception {
        SignIn.as(host, "13700000203");
        AppStart.Screen s = open();
        LocalDate last;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File("src/main/res/raw/hdjr.db").getAbsolutePath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT year, month, day FROM huangli ORDER BY year DESC, month DESC, day DESC LIMIT 1", null)) {
            c.moveToFirst();
            last = LocalDate.of(c.getInt(0), c.getInt(1), c.getInt(2));
        } finally {
            db.close();
        }

        Screens.tap(host, s.activity.findViewById(R.id.current_time_tv));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();
        assertEquals(last, Instant.ofEpochMilli(picker.getMaxDate()).atZone(ZoneId.systemDefault()).toLocalDate());
        picker.updateDate(last.getYear(), last.getMonthValue() - 1, last.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Screens.until(host, () -> card(s) != null && dateText(last).equals(text(card(s), R.id.tv_date)));
    }

    private AppStart.Screen open() throws Exception {
        AppStart.Screen s = Screens.open(host, a -> HDJRToolActivity.start(a, a.getCurrentPage()));
        // today's card comes once the backend has answered with the collected days
        Screens.until(host, () -> card(s) != null);
        return s;
    }

    /** A day of the month whose almanac row matches, from res/raw/hdjr.db. */
    private static int dayOfMonth(LocalDate month, String where) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File("src/main/res/raw/hdjr.db").getAbsolutePath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT day FROM huangli WHERE year=? AND month=? AND " + where + " ORDER BY day",
                new String[]{"" + month.getYear(), "" + month.getMonthValue()})) {
            assertEquals("no such day in " + month, true, c.moveToFirst());
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    /** A tap on the day in the calendar's month pager; the day's card comes first. */
    private void tapDay(AppStart.Screen s, LocalDate day) throws Exception {
        Screens.tapDay((ViewGroup) ((ViewGroup) s.activity.findViewById(R.id.calendarView)).getChildAt(1), day);
        Screens.until(host, () -> card(s) != null && dateText(day).equals(text(card(s), R.id.tv_date)));
    }

    private static View firstCard(AppStart.Screen s) {
        View card = card(s);
        assertNotNull("no card", card);
        return card;
    }

    private static View card(AppStart.Screen s) {
        RecyclerView cards = s.activity.findViewById(R.id.collected_view);
        RecyclerView.ViewHolder holder = cards.findViewHolderForAdapterPosition(0);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Which of the three marks (good / avoid / flat) the term shows at its left. */
    private static int mark(View card, int id) {
        Drawable shown = ((TextView) card.findViewById(id)).getCompoundDrawables()[0];
        for (int res : new int[]{R.drawable.icon_good, R.drawable.icon_avoid, R.drawable.icon_flat}) {
            if (shown.getConstantState().equals(card.getResources().getDrawable(res).getConstantState())) {
                return res;
            }
        }
        return 0;
    }

    private static String dateText(LocalDate d) {
        return d.getYear() + "年" + d.getMonthValue() + "月" + d.getDayOfMonth() + "日  星期"
                + "日一二三四五六".charAt(d.getDayOfWeek().getValue() % 7);
    }
}
