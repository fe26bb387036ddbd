/*
 * Static helper that reads the same almanac file as LuckyDayDatabase through its own static
 * handle, and returns every day whose yi names a wedding term. Unlike the LuckyDayDatabase lists,
 * it applies no ji check and no emptiness helper, so it can mark days that those lists leave out.
 */
package unnamed;

import com.haibin.calendarview.Calendar;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.HashMap;
import java.util.Map;

/**
 * 幸运日工具类
 */
@NBSInstrumented
public class LuckyDayStore {

    /**
     * Separate from the LuckyDayDatabase handle; opened lazily by getLuckyDays and shared by every
     * static call until close().
     */
    private static SQLiteDatabase database;

    /**
     * 获取所有的幸运日（嫁娶、纳采、订盟、纳婿）
     *
     * @return 所有的幸运日集合
     */
    public static Map<String, Calendar> getLuckyDays() {
        // Opens the file under the LuckyDayDatabase folder and name, without copying it there
        // first.
        if (database == null || !database.isOpen()) database = SQLiteDatabase.openOrCreateDatabase(LuckyDayDatabase.DB_DIR + "/" + LuckyDayDatabase.DB_FILE_NAME, null);
        String sql = "SELECT huangli.year, huangli.month,huangli.day,huangli.yi,huangli.ji FROM huangli WHERE huangli.flag != 3";
        Cursor cursor = NBSSQLiteInstrumentation.rawQuery(database, sql, null);
        if (cursor != null) {
            Map<String, Calendar> days = new HashMap<>();
            //读取数据库记录
            if (cursor.moveToFirst()) {
                do {
                    int year = cursor.getInt(cursor.getColumnIndex("year"));
                    int month = cursor.getInt(cursor.getColumnIndex("month"));
                    int day = cursor.getInt(cursor.getColumnIndex("day"));
                    String yi = cursor.getString(cursor.getColumnIndex("yi"));
                    String ji = cursor.getString(cursor.getColumnIndex("ji"));
                    // yi must be non-null and contain any of 嫁娶, 纳采, 订盟 or 纳婿; whatever ji says, a
                    // matching day is kept.
                    if (yi != null && (yi.contains("嫁娶") || yi.contains("纳采") || yi.contains("订盟") || yi.contains("纳婿"))) {
                        Calendar markedDay = createScheme(year, month, day, 0, "吉");
                        // Keyed by the Calendar's toString form; a repeated key keeps the later
                        // row.
                        days.put(markedDay.toString(), markedDay);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            return days;
        }else return null;
    }

    /**
     * 构建要在日历上标记的幸运日对象
     */
    private static Calendar createScheme(int year, int month, int day, int color, String scheme) {
        Calendar markedDay = new Calendar();
        markedDay.setYear(year);
        markedDay.setMonth(month);
        markedDay.setDay(day);
        markedDay.setSchemeColor(color);
        markedDay.setScheme(scheme);
        return markedDay;
    }



    public static void close() {
        // Must follow a getLuckyDays call, since database is only assigned there.
        database.close();
    }
}
