/*
 * Reads the bundled almanac database and turns its rows into marked calendar days. open() copies
 * the raw resource hdjr into the app's databases folder the first time and opens it. Each query
 * method reopens that same file if the handle is null or closed, reads the huangli table, and
 * returns either a map of Calendar marks or one LuckyDay. The five day-list methods differ only in
 * which yi terms they accept, and all of them reject a day whose ji names any of the four terms.
 */
package unnamed;

import com.haibin.calendarview.Calendar;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 黄历处理类
 */
@NBSInstrumented
public class LuckyDayDatabase {
    //包名
    public static final String PACKAGE_NAME = "com.dream.wedding";
    //DB存放路径
    public static final String DB_DIR = BaseApplication.getInstance().getDatabasePath(LuckyDayDatabase.DB_FILE_NAME).getParent();
    //数据库名称
    public static final String DB_FILE_NAME = "hdjr.db";

    /**
     * Lazily created single instance; the Context given on the first getInstance call is the one
     * kept for every later use.
     */
    private static LuckyDayDatabase instance;
    private Context context;
    private SQLiteDatabase database;
    /**
     * Copy buffer size in bytes; the raw resource is streamed in chunks of up to this many bytes.
     */
    private final int bufferSize = 400000;


    private LuckyDayDatabase(Context context) {
        this.context = context;
    }

    // 获取单例
    public static LuckyDayDatabase getInstance(Context context) {
        // Creates the instance only on the first call; later calls return it and ignore their
        // context argument.
        if (instance == null) {
            instance = new LuckyDayDatabase(context);
        }
        return instance;
    }


    /**
     * 打开数据库，复制+打开原有数据库
     * copy数据库文件
     */
    public void open() {
        // The path is DB_DIR plus the file name: the app's own databases folder, as
        // getDatabasePath gives it. The field stays null if copying failed.
        database = copyAndOpenDatabase(DB_DIR + "/" + DB_FILE_NAME);
    }

    /**
     * 复制+打开原有数据库
     */
    private SQLiteDatabase copyAndOpenDatabase(String dbPath) {
        try {
            File dbFile = new File(dbPath);
            // The copy runs only when no file exists at the path, so a file already there is never
            // overwritten by the resource.
            if (!dbFile.exists()) {
                File dir = new File(DB_DIR);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                // The bundled database is read from the raw resource and written byte for byte to
                // dbPath.
                InputStream is = context.getResources().openRawResource(R.raw.hdjr); //欲导入的数据库
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(new File(dbPath));
                    byte[] buffer = new byte[bufferSize];
                    int count = 0;
                    // read returns -1 at end of stream, which ends the loop; each pass writes only
                    // the count bytes actually read, so a short final chunk is not padded.
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                } finally {
                    if (fos != null) fos.close();
                    is.close();
                }
            }
            return SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        } catch (FileNotFoundException e) {
            Logger.log((Object) "Database File not found");
            // A failed copy can leave a partial file; deleting it means the next open() sees no
            // file and copies again instead of opening a truncated database.
            new File(dbPath).delete();
            e.printStackTrace();
        } catch (IOException e) {
            Logger.log((Object) "Database IO exception");
            new File(dbPath).delete();
            e.printStackTrace();
        }
        // Reached only after a caught exception, so open() leaves database null; the query methods
        // then try to reopen the path on their own.
        return null;
    }

    /**
     * 关闭数据库
     */
    public void close() {
        // Guards against close() before open() or after a failed copy, when database is still
        // null.
        if (database != null) database.close();
    }

    /**
     * 获取所有的黄道吉日
     */
    public Map<String, Calendar> getAllWeddingDays() {
        //判断数据库是否打开
        if (database == null || !database.isOpen()) {
            // Reopens the file directly without the copy step, so it relies on open() having put
            // the database file in place earlier; the new handle is stored for later calls.
            database = SQLiteDatabase.openOrCreateDatabase(DB_DIR + "/" + DB_FILE_NAME, null);
        }
        // Every row except those whose flag equals 3 is read; the wedding-term filtering happens
        // in Java below, not in SQL.
        String sql = "SELECT huangli.year, huangli.month,huangli.day,huangli.yi,huangli.ji FROM huangli WHERE huangli.flag != 3";
        Cursor cursor = NBSSQLiteInstrumentation.rawQuery(database, sql, null);
        // When no row is read, an empty map is still returned; null comes back only if the cursor
        // itself is null.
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
                    // The yi text must be non-empty per ToolBox.isStringEmpty and contain at least
                    // one of the four terms; contains does plain substring matching.
                    if (!ToolBox.isStringEmpty(yi) && (yi.contains("嫁娶") || yi.contains("纳采") || yi.contains("订盟") || yi.contains("纳婿"))) {
                        // The day is kept only if ji is empty or names none of the four terms; for
                        // example yi containing 嫁娶 with ji containing 纳采 is dropped, while the
                        // same yi with a ji lacking all four is kept.
                        if (ToolBox.isStringEmpty(ji) || (!ji.contains("嫁娶") && !ji.contains("纳采") && !ji.contains("订盟") && !ji.contains("纳婿"))) {
                            Calendar markedDay = createScheme(year, month, day, 0, "吉");
                            // The key is the Calendar's toString form, so a later row yielding the
                            // same key replaces the earlier one.
                            days.put(markedDay.toString(), markedDay);
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            return days;
        } else return null;
    }

    /**
     * 获取所有的嫁娶吉日
     */
    public Map<String, Calendar> getWeddingDays() {
        //判断数据库是否打开
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openOrCreateDatabase(DB_DIR + "/" + DB_FILE_NAME, null);
        }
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
                    // Same scan as getAllWeddingDays, but yi must contain 嫁娶 itself; the ji test
                    // still rejects any of the four terms, so a day with 嫁娶 allowed and 订盟
                    // forbidden is left out.
                    if (!ToolBox.isStringEmpty(yi) && yi.contains("嫁娶")) {
                        if (ToolBox.isStringEmpty(ji) || (!ji.contains("嫁娶") && !ji.contains("纳采") && !ji.contains("订盟") && !ji.contains("纳婿"))) {
                            Calendar markedDay = createScheme(year, month, day, 0, "吉");
                            days.put(markedDay.toString(), markedDay);
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            return days;
        } else return null;
    }

    /**
     * 获取所有的订婚吉日
     */
    public Map<String, Calendar> getEngagementDays() {
        //判断数据库是否打开
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openOrCreateDatabase(DB_DIR + "/" + DB_FILE_NAME, null);
        }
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
                    // Accepts only days whose yi contains 订盟; the shared ji test means a day
                    // listing 订盟 as allowed and 嫁娶 as forbidden is still excluded.
                    if (!ToolBox.isStringEmpty(yi) && yi.contains("订盟")) {
                        if (ToolBox.isStringEmpty(ji) || (!ji.contains("嫁娶") && !ji.contains("纳采") && !ji.contains("订盟") && !ji.contains("纳婿"))) {
                            Calendar markedDay = createScheme(year, month, day, 0, "吉");
                            days.put(markedDay.toString(), markedDay);
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            return days;
        } else return null;
    }

    /**
     * 获取所有的求婚吉日
     */
    public Map<String, Calendar> getProposalDays() {
        //判断数据库是否打开
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openOrCreateDatabase(DB_DIR + "/" + DB_FILE_NAME, null);
        }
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
                    // Accepts only days whose yi contains 纳采, with the same four-term ji exclusion
                    // as the other lists.
                    if (!ToolBox.isStringEmpty(yi) && yi.contains("纳采")) {
                        if (ToolBox.isStringEmpty(ji) || (!ji.contains("嫁娶") && !ji.contains("纳采") && !ji.contains("订盟") && !ji.contains("纳婿"))) {
                            Calendar markedDay = createScheme(year, month, day, 0, "吉");
                            days.put(markedDay.toString(), markedDay);
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            return days;
        } else return null;
    }

    /**
     * 获取所有的女婿吉日
     */
    public Map<String, Calendar> getGroomDays() {
        //判断数据库是否打开
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openOrCreateDatabase(DB_DIR + "/" + DB_FILE_NAME, null);
        }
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
                    // Accepts only days whose yi contains 纳婿, again dropping any day whose ji
                    // names one of the four terms.
                    if (!ToolBox.isStringEmpty(yi) && yi.contains("纳婿")) {
                        if (ToolBox.isStringEmpty(ji) || (!ji.contains("嫁娶") && !ji.contains("纳采") && !ji.contains("订盟") && !ji.contains("纳婿"))) {
                            Calendar markedDay = createScheme(year, month, day, 0, "吉");
                            days.put(markedDay.toString(), markedDay);
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            return days;
        } else return null;
    }

    /**
     * 获取指定日期的黄历
     */
    public LuckyDay getLuckyDay(int year, int month, int day) {
        //判断数据库是否打开
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openOrCreateDatabase(DB_DIR + "/" + DB_FILE_NAME, null);
        }
        // Matches rows on the exact date; the flag column is not checked here, so days left out of
        // the lists can still be looked up.
        String sql = "SELECT huangli.year, huangli.month,huangli.day,huangli.yi,huangli.ji FROM huangli WHERE huangli.year=? and month=? and day=?";
        Cursor cursor = NBSSQLiteInstrumentation.rawQuery(database, sql, new String[]{year + "", month + "", day + ""});
        if (cursor != null) {
            // Created before reading, so a date with no row still yields a LuckyDay, with yi and
            // ji left null.
            LuckyDay luckyDay = new LuckyDay();
            //读取数据库记录
            if (cursor.moveToFirst()) {
                // If several rows share the date, each pass overwrites yi and ji, so the last row
                // read wins.
                do {
                    String yi = cursor.getString(cursor.getColumnIndex("yi"));
                    String ji = cursor.getString(cursor.getColumnIndex("ji"));
                    // Only yi and ji are filled in; the date, week, lunar and collection fields
                    // keep their defaults.
                    luckyDay.yi = yi;
                    luckyDay.ji = ji;
                } while (cursor.moveToNext());
            }
            cursor.close();
            return luckyDay;
        } else return null;
    }


    /**
     * 构建要在日历上标记的幸运日对象
     */
    private static Calendar createScheme(int year, int month, int day, int color, String scheme) {
        // Builds a calendar mark for the date with the given color and scheme text; every caller
        // here passes color 0 and the text 吉.
        Calendar markedDay = new Calendar();
        markedDay.setYear(year);
        markedDay.setMonth(month);
        markedDay.setDay(day);
        markedDay.setSchemeColor(color);
        markedDay.setScheme(scheme);
        return markedDay;
    }


}
