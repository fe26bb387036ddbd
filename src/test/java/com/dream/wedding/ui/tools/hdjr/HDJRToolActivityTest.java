package com.dream.wedding.ui.tools.hdjr;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.AppStart;
import com.dream.wedding.R;
import com.dream.wedding.Screens;
import com.dream.wedding.ShadowGifInfoHandle;
import com.dream.wedding.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.LocalDate;

import unnamed.LuckyDayDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The lucky days (黄道吉日): the month's calendar with the almanac of the app's database
 * (res/raw/hdjr.db, copied and opened at the start as MainActivity does); a tapped day gets its
 * card with the four wedding terms marked good or to avoid; a day the user collects is kept by the
 * backend and listed again on the next visit.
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
        LocalDate now = LocalDate.now();
        // from the almanac itself: a day of this month good for 嫁娶, and one that avoids it
        int good = dayOfMonth(now, "yi LIKE '%嫁娶%' AND ji NOT LIKE '%嫁娶%' AND ji NOT LIKE '%纳采%'"
                + " AND ji NOT LIKE '%订盟%' AND ji NOT LIKE '%纳婿%'");
        int avoid = dayOfMonth(now, "ji LIKE '%嫁娶%' AND yi NOT LIKE '%嫁娶%'");

        tapDay(s, now.withDayOfMonth(good));
        assertEquals(R.drawable.icon_good, mark(firstCard(s), R.id.tv_jiaqu));

        tapDay(s, now.withDayOfMonth(avoid));
        assertEquals(R.drawable.icon_avoid, mark(firstCard(s), R.id.tv_jiaqu));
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
