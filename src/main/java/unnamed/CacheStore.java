/*
 * Stores string values in a database table under the configured web host joined with the caller's
 * key, so each host keeps its own entries. Writes update a matching row or insert a new one, and
 * clearAllCache empties the table for every host.
 */
package unnamed;

import com.mhl.dao.CacheDao;
import com.mhl.dao.CacheItem;

import org.greenrobot.greendao.query.WhereCondition;

public class CacheStore{

	public static String getCache(String key) {
		key = AppConfig.getInstance().getWebHost() + key;
		CacheItem cacheItem = DatabaseManager.getInstance().getCacheDao().queryBuilder().where(CacheDao.Properties.Key.eq(key), new WhereCondition[0]).unique();
		if (cacheItem != null) {
			return cacheItem.getCache();
		}
		// A miss and a stored empty string both return "", so callers cannot tell them apart.
		return "";
	}

	/**
	 * Synchronized so the lookup and the insert that may follow run as one step for writers; two
	 * unsynchronized calls with a new key could both insert.
	 */
	public synchronized static void setCache(String key, String value) {
		key = AppConfig.getInstance().getWebHost() + key;
		CacheDao cacheDao = DatabaseManager.getInstance().getCacheDao();
		CacheItem cacheItem = cacheDao.queryBuilder().where(CacheDao.Properties.Key.eq(key), new WhereCondition[0]).build().unique();
		if (cacheItem != null) {
			cacheItem.setCache(value);
			cacheDao.update(cacheItem);
		} else
			cacheDao.insert(new CacheItem(key, value));
	}

	public synchronized static void removeCache(String key) {
		key = AppConfig.getInstance().getWebHost() + key;
		CacheDao cacheDao = DatabaseManager.getInstance().getCacheDao();
		CacheItem cacheItem = cacheDao.queryBuilder().where(CacheDao.Properties.Key.eq(key), new WhereCondition[0]).build().unique();
		if (cacheItem != null) {
			cacheDao.deleteByKey(cacheItem.getId());
		}
	}

	public static void clearAllCache() {
		DatabaseManager.getInstance().getCacheDao().deleteAll();
	}
}
