/*
 * Lazily created singleton that opens the greenDAO database and hands out one DAO per table from a
 * shared session. The helper, master and session are static, so creating or releasing any instance
 * replaces them for all callers.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.dream.wedding.base.BaseApplication;
import com.mhl.dao.CacheDao;
import com.mhl.dao.DaoMaster;
import com.mhl.dao.DaoSession;
import com.mhl.dao.MHLEventDao;
import com.mhl.dao.ReportDao;
import com.mhl.dao.ReverseRecDao;

public class DatabaseManager {
	private static final String DB_NAME = "mhl_db";
	private static DatabaseManager instance;
	private static DatabaseOpenHelper openHelper;
	private static DaoMaster daoMaster;
	private static DaoSession daoSession;

	private DatabaseManager(String dbName) {
		openHelper = new DatabaseOpenHelper(BaseApplication.getInstance(), dbName, null);
		daoMaster = new DaoMaster(openHelper.getWritableDatabase());
		daoSession = daoMaster.newSession();
	}

	/**
	 * Needs an instance to exist first, since only the constructor sets openHelper.
	 */
	public static SQLiteDatabase getReadableDb() {
		return openHelper.getReadableDatabase();
	}

	/**
	 * Once an instance exists, dbName is ignored and the existing instance is returned.
	 */
	public static DatabaseManager initInstance(String dbName) {
		if (instance == null) {
			instance = new DatabaseManager(dbName);
		}
		return instance;
	}

	/**
	 * Releases the current database before opening the named one, so later calls get DAOs for the
	 * new file.
	 */
	public static void resetInstance(String dbName) {
		if (instance != null) {
			instance.release();
		}
		instance = new DatabaseManager(dbName);
	}

	public static DatabaseManager getInstance() {
		if (instance == null) {
			instance = new DatabaseManager(DB_NAME);
		}
		return instance;
	}

	public MHLEventDao getMHLEventDao() {
		return daoSession.getMHLEventDao();
	}

	public ReverseRecDao getReverseRecDao() {
		return daoSession.getReverseRecDao();
	}

	public ReportDao getReportDao() {
		return daoSession.getReportDao();
	}

	public CacheDao getCacheDao() {
		return daoSession.getCacheDao();
	}

	/**
	 * Closes the helper and clears the session's cached entities, then drops every reference; the
	 * next getInstance reopens the default database.
	 */
	public void release() {
		instance = null;
		openHelper.close();
		daoSession.clear();
		daoMaster = null;
		daoSession = null;
		openHelper = null;
	}
}
