package unnamed;

import com.mhl.dao.CacheDao;
import com.mhl.dao.CacheItem;

public class CacheStore{

	public static String getCache(String key) {
		// Keys are prefixed with the current web host, so entries saved under another host are not
		// seen. Returns "" rather than null when nothing is stored.
		key = AppConfig.getInstance().getWebHost() + key;
		CacheItem cacheItem = DatabaseManager.getInstance().getCacheDao().queryBuilder().a(CacheDao.Properties.Key.a(key), new csx[0]).h();
		if (cacheItem != null) {
			return cacheItem.getCache();
		}
		return "";
	}

	/**
	 * Updates an existing row or inserts a new one. The class lock keeps two writers from both
	 * inserting the same key.
	 */
	public synchronized static void setCache(String key, String value) {
		key = AppConfig.getInstance().getWebHost() + key;
		CacheDao cacheDao = DatabaseManager.getInstance().getCacheDao();
		CacheItem cacheItem = cacheDao.queryBuilder().a(CacheDao.Properties.Key.a(key), new csx[0]).a().g();
		if (cacheItem != null) {
			cacheItem.setCache(value);
			cacheDao.update(cacheItem);
		} else
			cacheDao.insert(new CacheItem(key, value));
	}

	public synchronized static void removeCache(String key) {
		key = AppConfig.getInstance().getWebHost() + key;
		CacheDao cacheDao = DatabaseManager.getInstance().getCacheDao();
		CacheItem cacheItem = cacheDao.queryBuilder().a(CacheDao.Properties.Key.a(key), new csx[0]).a().g();
		if (cacheItem != null) {
			cacheDao.deleteByKey(cacheItem.getId());
		}
	}

	public static void clearAllCache() {
		DatabaseManager.getInstance().getCacheDao().deleteAll();
	}
}
