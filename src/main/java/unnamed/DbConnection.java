package unnamed;

import android.os.Looper;

/**
 * The database the insert and update adapters compile their statements on. Statements may not be
 * compiled on the main thread.
 */
public class DbConnection {

    private final SupportDatabase database;

    public DbConnection(SupportDatabase database) {
        this.database = database;
    }

    public SessionDataSource compileStatement(String sql) {
        assertNotMainThread();
        return database.compileStatement(sql);
    }

    public void assertNotMainThread() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since"
                    + " it may potentially lock the UI for a long period of time.");
        }
    }
}
