/*
 * Keeps event strings in a database table, each in a pending or synced state. Pending rows can be
 * read or counted, and given rows can have their state changed or be deleted.
 */
package unnamed;

import com.mhl.dao.MHLEventDao;
import com.mhl.dao.MHLEventItem;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

public class MhlEventStore {
	public static final int STATE_PENDING = 0x0;
	public static final int STATE_SYNCED = 0x1;

	public static List<MHLEventItem> getPendingEvents() {
		QueryBuilder<MHLEventItem> qb = DatabaseManager.getInstance().getMHLEventDao().queryBuilder();
		qb.where(MHLEventDao.Properties.State.eq(STATE_PENDING), new WhereCondition[0]);
		return qb.list();
	}

	public static long countPendingEvents() {
		return DatabaseManager.getInstance().getMHLEventDao().queryBuilder().where(MHLEventDao.Properties.State.eq(STATE_PENDING), new WhereCondition[0]).buildCount().count();
	}

	/**
	 * Each item is written separately, outside a transaction, so a failure midway leaves the
	 * earlier items already changed.
	 */
	public synchronized static void updateState(List<MHLEventItem> items, int state) {
		MHLEventDao mhlEventDao = DatabaseManager.getInstance().getMHLEventDao();
		for (MHLEventItem item : items) {
			item.setState(state);
			mhlEventDao.update(item);
		}
	}

	public synchronized static void insertEvent(String content) {
		// A null id lets the DAO assign the key; new events always start as pending.
		DatabaseManager.getInstance().getMHLEventDao().insert(new MHLEventItem(null, STATE_PENDING, content));
	}

	public synchronized static void deleteEvents(List<MHLEventItem> items) {
		DatabaseManager.getInstance().getMHLEventDao().deleteInTx(items);
	}

}
