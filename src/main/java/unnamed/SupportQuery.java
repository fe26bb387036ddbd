package unnamed;

/**
 * A query for SupportDatabase: its SQL text and the arguments it binds to the compiled program.
 */
public interface SupportQuery {

    String getSql();

    void bindTo(SqlBinder binder);
}
