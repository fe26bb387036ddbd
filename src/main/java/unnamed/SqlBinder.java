package unnamed;

/**
 * Binds the arguments of a compiled SQL statement. Indices start at 1, as in SQLite.
 */
public interface SqlBinder extends AutoCloseable {

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    void clearBindings();
}
