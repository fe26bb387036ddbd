/*
 * Reads and writes ReverseRec rows; both readers fetch every row and reverse the list the query
 * returns.
 */
package unnamed;

import com.mhl.dao.ReverseRec;
import com.mhl.dao.ReverseRecDao;

import org.greenrobot.greendao.Property;

import java.util.Collections;
import java.util.List;

public class ReverseRecStore {
	public static List<ReverseRec> getReverseRecList() {
		List<ReverseRec> list = DatabaseManager.getInstance().getReverseRecDao().queryBuilder().orderDesc(new Property[0]).build().list();
		Collections.reverse(list);
		return list;
	}

	public synchronized static void addReverseRec(ReverseRec reverseRec) {
		DatabaseManager.getInstance().getReverseRecDao().insert(reverseRec);
	}

	public synchronized static void markOrdered(ReverseRec reverseRec) {
		ReverseRecDao reverseRecDao = DatabaseManager.getInstance().getReverseRecDao();
		// Sets the ordered flag to 1 on the given entity and writes it back, so the entity must
		// already be stored.
		reverseRec.setOrdered(1);
		reverseRecDao.update(reverseRec);
	}

	public synchronized static ReverseRec getLatestReverseRec() {
		List<ReverseRec> list = DatabaseManager.getInstance().getReverseRecDao().queryBuilder().orderDesc(new Property[0]).build().list();
		// Returns null when there are no rows, otherwise the row the query returned last.
		if (ToolBox.isListEmpty(list))
			return null;
		Collections.reverse(list);
		return list.get(0);
	}
}
