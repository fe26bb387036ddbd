package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A statement compiled once and shared: acquire hands out the cached statement while no one else
 * holds it, and a fresh one while it is in use; release gives the cached one back.
 */
public abstract class DbBase {

    private final AtomicBoolean lock = new AtomicBoolean(false);
    private final DbConnection database;
    private volatile SessionDataSource statement;

    public DbBase(DbConnection database) {
        this.database = database;
    }

    /**
     * The SQL of the statement.
     */
    protected abstract String buildSql();

    public SessionDataSource acquire() {
        database.assertNotMainThread();
        if (lock.compareAndSet(false, true)) {
            if (statement == null) {
                statement = database.compileStatement(buildSql());
            }
            return statement;
        }
        return database.compileStatement(buildSql());
    }

    public void release(SessionDataSource released) {
        if (released == statement) {
            lock.set(false);
        }
    }
}
