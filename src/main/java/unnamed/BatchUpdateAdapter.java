/*
 * Base for statements that apply one SQL string to one or many objects. Subclasses supply the SQL
 * and bind each object's values. Each update overload takes a statement from acquire(), binds it,
 * reads getStatus and hands it back to release() in finally, even when binding throws.
 */
package unnamed;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class BatchUpdateAdapter<T> extends DbBase {

    public BatchUpdateAdapter(DbConnection db) {
        super(db);
    }

    @Override
    protected abstract String buildSql();

    protected abstract void bindArgs(SessionDataSource statement, T object);

    public final int update(T obj) {
        SessionDataSource stmt = acquire();
        try {
            bindArgs(stmt, obj);
            return stmt.getStatus();
        } finally {
            release(stmt);
        }
    }

    public final int update(Iterable<T> entityList) {
        SessionDataSource stmt = acquire();
        int status = 0;
        try {
            // The same statement is bound again for every item. The returned value is the sum of
            // the statuses: three items each reporting 1 give 3, and an empty input gives 0.
            for (T item : entityList) {
                bindArgs(stmt, item);
                status += stmt.getStatus();
            }
        } finally {
            release(stmt);
        }
        return status;
    }

    public final int update(T[] items) {
        SessionDataSource stmt = acquire();
        int status = 0;
        try {
            for (T item : items) {
                bindArgs(stmt, item);
                status += stmt.getStatus();
            }
        } finally {
            release(stmt);
        }
        return status;
    }
}
