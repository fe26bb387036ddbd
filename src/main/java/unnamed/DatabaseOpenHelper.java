/*
 * Open helper for the greenDAO database whose upgrade path discards data: any rise in schema
 * version drops and recreates the four tables it handles.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mhl.dao.DaoMaster;
import com.mhl.dao.MHLEventDao;
import com.mhl.dao.ReportDao;
import com.mhl.dao.ReverseRecDao;

import org.greenrobot.greendao.database.Database;

public class DatabaseOpenHelper extends DaoMaster.OpenHelper {

	public DatabaseOpenHelper(Context context,String name,SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
	}

	@Override
	public void onUpgrade(Database db, int oldVersion, int newVersion) {
		Log.i("greenDAO", "onUpgrade " + newVersion);
		// Every row in these tables is lost on upgrade; when newVersion is not above oldVersion
		// the schema is left as it is.
		if (newVersion > oldVersion) {
			MHLEventDao.dropTable(db,true);
			MHLEventDao.createTable(db,true);

			ReverseRecDao.dropTable(db,true);
			ReverseRecDao.createTable(db,true);

			ReportDao.dropTable(db,true);
			ReportDao.createTable(db,true);

			com.mhl.dao.CacheDao.dropTable(db,true);
			com.mhl.dao.CacheDao.createTable(db,true);
		}
	}
}
