/*
 * Declares the operations of an SQL database handle: inserting, updating and deleting rows,
 * queries that return an android Cursor, statement compilation, transaction control, and settings
 * and state such as version, page size, size limits, locale and write-ahead logging. It extends
 * Closeable, so callers close it when done. Members marked RequiresApi 16 need a platform level
 * check before use on older releases.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.support.annotation.RequiresApi;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;
import java.util.Locale;

/**
 * Access to a SQL database.
 */
public interface SupportDatabase extends Closeable {
  int updateRows(String table, int conflictAlgorithm, ContentValues values,
                 String whereClause, Object[] whereArgs);

  int deleteRows(String table, String whereClause, Object[] whereArgs);

  long insertRow(String table, int conflictAlgorithm,
                 ContentValues values) throws SQLException;

  SessionDataSource compileStatement(String sql);

  Cursor query(SupportQuery sqlQuery);

  /**
   * Takes an android.os CancellationSignal, a class added in API 16, which matches the annotation.
   */
  @RequiresApi(api = 16)
  Cursor queryCancellable(SupportQuery sqlQuery,
                          CancellationSignal cancellationSignal);

  /**
   * rawQuery takes bind arguments, while rawQueryString takes only SQL text; execSQL and
   * execRawSQL split the same way.
   */
  Cursor rawQuery(String sql, Object[] bindArgs);

  /**
   * Transactions start in three forms: plain, with a listener, and non-exclusive with a listener.
   */
  void beginTransaction();

  void setMaxSqlCacheSize(int cacheSize);

  void beginTransactionWithListener(SQLiteTransactionListener transactionListener);

  void setLocale(Locale locale);

  @RequiresApi(api = 16)
  void setForeignKeyConstraintsEnabled(boolean enable);

  boolean yieldIfContendedSafely(long sleepAfterYieldDelay);

  long setMaximumSize(long numBytes);

  Cursor rawQueryString(String sql);

  void endTransaction();

  void beginTransactionNonExclusive(SQLiteTransactionListener transactionListener);

  void execSQL(String sql, Object[] bindArgs) throws SQLException;

  boolean isLimitReached(int limit);

  void setTransactionSuccessful();

  void setVersion(int version);

  void setPageSize(long numBytes);

  void execRawSQL(String sql) throws SQLException;

  void discardStatements();

  boolean isOpen();

  boolean isReadOnly();

  boolean isInTransaction();

  int getVersion();

  long getPageSize();

  long getMaximumSize();

  boolean isDbLockedByCurrentThread();

  boolean isWriteAheadLoggingEnabled();

  String getPath();

  boolean isInitialized();

  @RequiresApi(api = 16)
  void enableWriteAheadLogging();

  @RequiresApi(api = 16)
  boolean isWriteAheadLoggingSupported();

  List<Pair<String, String>> getAttachedDbs();

  boolean isDatabaseIntegrityOk();
}
