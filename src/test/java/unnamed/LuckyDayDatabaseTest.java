/*
 * Checks LuckyDayDatabase, opened through its singleton on the Robolectric application, against
 * sample days picked straight from the bundled hdjr.db by SQL: each filter map must keep or leave
 * out those days. day() returns the earliest matching date as a yyyyMMdd key, the form the maps
 * are keyed by, and row() reads a date's yi and ji back. Both query through one read-only handle
 * that almanac() opens lazily and keeps in a static field across tests.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.haibin.calendarview.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The lucky-day filters of the lucky-days screen (全部 / 嫁娶 / 订婚 / 彩礼 / 纳婿): a day counts
 * when its 宜 names the term(s) and its 忌 names none of the four wedding terms. The days are
 * picked from the almanac database (res/raw/hdjr.db) by what their rows say.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyDayDatabaseTest {

    /**
     * Appended to the sample queries so the chosen day's ji names none of the four wedding terms,
     * because a day whose ji names one must be dropped by every filter.
     */
    private static final String JI_CLEAN = " AND ji NOT LIKE '%嫁娶%' AND ji NOT LIKE '%纳采%'"
            + " AND ji NOT LIKE '%订盟%' AND ji NOT LIKE '%纳婿%'";

    private LuckyDayDatabase db;

    @Before
    public void setUp() {
        db = LuckyDayDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.open();
    }

    @Test
    public void eachFilterKeepsTheDaysGoodForItsTerm() {
        String wedding = day("yi LIKE '%嫁娶%' AND yi NOT LIKE '%订盟%' AND yi NOT LIKE '%纳婿%'" + JI_CLEAN);
        String engagement = day("yi LIKE '%订盟%' AND yi NOT LIKE '%嫁娶%' AND yi NOT LIKE '%纳婿%'" + JI_CLEAN);
        String groom = day("yi LIKE '%纳婿%' AND yi NOT LIKE '%嫁娶%' AND yi NOT LIKE '%订盟%' AND yi NOT LIKE '%纳采%'" + JI_CLEAN);
        String avoided = day("ji LIKE '%嫁娶%'");
        // Here yi names none of the four terms, so no filter may keep this day, whatever its ji
        // says.
        String plain = day("yi NOT LIKE '%嫁娶%' AND yi NOT LIKE '%纳采%' AND yi NOT LIKE '%订盟%' AND yi NOT LIKE '%纳婿%'");

        check(db.getAllWeddingDays(), wedding, engagement, groom);
        check(db.getWeddingDays(), wedding);
        check(db.getEngagementDays(), engagement);
        check(db.getGroomDays(), groom);
        // This loop is the only check on getProposalDays, and it only checks that both
        // counter-samples are left out.
        for (Map<String, Calendar> filter : new Map[]{db.getAllWeddingDays(), db.getWeddingDays(), db.getEngagementDays(),
                db.getProposalDays(), db.getGroomDays()}) {
            assertTrue(!filter.containsKey(avoided) && !filter.containsKey(plain));
        }
        Calendar mark = db.getAllWeddingDays().get(wedding);
        assertEquals("吉", mark.getScheme());
    }

    @Test
    public void dayOfTheCardReadsItsRow() {
        String key = day("yi LIKE '%嫁娶%'" + JI_CLEAN);
        LuckyDay day = db.getLuckyDay(Integer.parseInt(key.substring(0, 4)), Integer.parseInt(key.substring(4, 6)),
                Integer.parseInt(key.substring(6)));
        String[] row = row(key);
        assertEquals(row[0], day.yi);
        assertEquals(row[1], day.ji);
    }

    private static void check(Map<String, Calendar> filter, String... in) {
        for (String key : in) {
            assertTrue(key, filter.containsKey(key));
        }
    }

    /** The first day (yyyyMMdd, as the calendar keys its marks) whose row matches. */
    private static String day(String where) {
        // ORDER BY makes the pick the earliest matching date, so each run tests the same day; rows
        // with flag 3 are never picked.
        try (Cursor c = almanac().rawQuery("SELECT year, month, day FROM huangli WHERE flag != 3 AND " + where
                + " ORDER BY year, month, day", null)) {
            assertTrue(where, c.moveToFirst());
            return String.format("%04d%02d%02d", c.getInt(0), c.getInt(1), c.getInt(2));
        }
    }

    private static String[] row(String key) {
        try (Cursor c = almanac().rawQuery("SELECT yi, ji FROM huangli WHERE year=? AND month=? AND day=?",
                new String[]{"" + Integer.parseInt(key.substring(0, 4)), "" + Integer.parseInt(key.substring(4, 6)),
                        "" + Integer.parseInt(key.substring(6))})) {
            assertTrue(c.moveToFirst());
            return new String[]{c.getString(0), c.getString(1)};
        }
    }

    private static SQLiteDatabase almanac;

    private static SQLiteDatabase almanac() {
        if (almanac == null || !almanac.isOpen()) {
            // The relative path resolves against the working directory, so the file is found only
            // when the tests run from the module folder.
            almanac = SQLiteDatabase.openDatabase(new File("src/main/res/raw/hdjr.db").getAbsolutePath(), null,
                    SQLiteDatabase.OPEN_READONLY);
        }
        return almanac;
    }
}
