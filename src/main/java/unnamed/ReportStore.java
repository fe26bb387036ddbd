/*
 * Queues form submissions with their target URL in a database table, tracking each as unsent, sent
 * or failed. Rows are fetched or counted by state, then updated or deleted.
 */
package unnamed;

import com.mhl.dao.Report;
import com.mhl.dao.ReportDao;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

public class ReportStore {
	public static final int STATE_UNSENT = 0;
	public static final int STATE_SENT = 1;
	public static final int STATE_ERROR = 2;

	public static List<Report> getReports(int limit, int state) {
		QueryBuilder<Report> qb = DatabaseManager.getInstance().getReportDao().queryBuilder();
		qb.where(ReportDao.Properties.State.eq(state), new WhereCondition[0]);
		// A limit of zero or below means no limit, so getReports(0, STATE_UNSENT) returns every
		// unsent row.
		if (limit > 0) {
			qb.limit(limit);
		}
		return qb.build().list();
	}

	public static long countReports(int state) {
		return DatabaseManager.getInstance().getReportDao().queryBuilder().where(ReportDao.Properties.State.eq(state), new WhereCondition[0]).buildCount().count();
	}

	public static void addReport(String postUrl, String form) {
		// The constructor takes form before postUrl, the reverse of this method's parameter order.
		DatabaseManager.getInstance().getReportDao().insert(new Report(null, form, postUrl, STATE_UNSENT));
	}

	public static void updateReportState(List<Report> items, int state) {
		ReportDao reportDao = DatabaseManager.getInstance().getReportDao();
		for (Report item : items) {
			item.setState(state);
			reportDao.update(item);
		}
	}

	public static void deleteReport(Report item) {
		// Deletes by primary key, so the item needs an id; deleteReports instead removes whole
		// entities in one transaction.
		DatabaseManager.getInstance().getReportDao().deleteByKey(item.getId());
	}

	public static void deleteReports(List<Report> items) {
		DatabaseManager.getInstance().getReportDao().deleteInTx(items);
	}

	public static void clearReports() {
		DatabaseManager.getInstance().getReportDao().deleteAll();
	}
}
