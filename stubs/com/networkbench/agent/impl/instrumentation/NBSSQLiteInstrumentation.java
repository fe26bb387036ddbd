// Stand-in for Tingyun APM's (com.networkbench) NBSSQLiteInstrumentation: the traced SQLite query;
// here it hands on to SQLiteDatabase.
package com.networkbench.agent.impl.instrumentation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class NBSSQLiteInstrumentation {

    public static Cursor rawQuery(SQLiteDatabase database, String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }
}
