package unnamed;

import android.support.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An adapter for inserting entities of type {@code T}.
 *
 * @param <T> The type of the entity within this adapter.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class EntityInsertAdapter<T> extends DbBase {
    /**
     * Creates an insert adapter.
     *
     * @param database The database the inserts run on.
     */
    public EntityInsertAdapter(DbConnection database) {
        super(database);
    }

    /**
     * Inserts a single entity instance.
     *
     * @param entity The entity instance to insert.
     */
    public final void insert(T entity) {
        // Every insert method follows one pattern: acquire one statement, then bind and call
        // getStartTime() for each entity, then release it in finally. The statement is acquired
        // before the try, and release runs even when binding or the call throws.
        final SessionDataSource statement = acquire();
        try {
            bindStatement(statement, entity);
            statement.getStartTime();
        } finally {
            release(statement);
        }
    }

    /**
     * Inserts multiple entity instances.
     *
     * @param entities An array of entity instances to insert.
     */
    public final void insertArray(T[] entities) {
        final SessionDataSource stmt = acquire();
        try {
            // The same statement is rebound for each entity. A throw stops the loop after earlier
            // entities have already gone through getStartTime(). A null array throws here, and the
            // statement is still released.
            for (T entity : entities) {
                bindStatement(stmt, entity);
                stmt.getStartTime();
            }
        } finally {
            release(stmt);
        }
    }

    /**
     * Inserts multiple entity instances.
     *
     * @param entities An {@link Iterable} instance of entities to insert.
     */
    public final void insertIterable(Iterable<T> entities) {
        final SessionDataSource stmt = acquire();
        try {
            for (T entity : entities) {
                bindStatement(stmt, entity);
                stmt.getStartTime();
            }
        } finally {
            release(stmt);
        }
    }

    /**
     * Inserts a single entity instance and returns the id produced for that row.
     *
     * @param entity The entity instance to insert.
     * @return The id produced for that entity.
     */
    public final long insertAndReturnId(T entity) {
        final SessionDataSource stmt = acquire();
        try {
            bindStatement(stmt, entity);
            // The value returned by getStartTime() after binding is what this method reports as
            // the entity's id.
            return stmt.getStartTime();
        } finally {
            release(stmt);
        }
    }

    /**
     * Inserts multiple entity instances and returns an array of the ids produced for each
     * inserted row.
     *
     * @param entities A collection of entity instances to insert.
     * @return An array of the ids produced for the entities.
     */
    public final long[] insertCollectionAndReturnIds(Collection<T> entities) {
        final SessionDataSource stmt = acquire();
        try {
            // The array is sized from entities.size() before iterating, and ids[i] belongs to the
            // i-th entity in iteration order. An empty collection gives an empty array, but a
            // statement is still acquired and released.
            long[] ids = new long[entities.size()];
            int index = 0;
            for (T entity : entities) {
                bindStatement(stmt, entity);
                ids[index] = stmt.getStartTime();
                index++;
            }
            return ids;
        } finally {
            release(stmt);
        }
    }

    /**
     * Inserts multiple entity instances and returns an array of the ids produced for each
     * inserted row.
     *
     * @param entities An array of entity instances to insert.
     * @return An array of the ids produced for the entities.
     */
    public final long[] insertArrayAndReturnIds(T[] entities) {
        final SessionDataSource stmt = acquire();
        try {
            long[] ids = new long[entities.length];
            int index = 0;
            for (T entity : entities) {
                bindStatement(stmt, entity);
                ids[index] = stmt.getStartTime();
                index++;
            }
            return ids;
        } finally {
            release(stmt);
        }
    }

    /**
     * Inserts multiple entity instances and returns a boxed array of the ids produced for
     * each inserted row.
     *
     * @param entities A collection of entity instances to insert.
     * @return A boxed array of the ids produced for the entities.
     */
    public final Long[] insertCollectionAndReturnBoxedIds(Collection<T> entities) {
        final SessionDataSource stmt = acquire();
        try {
            // Same as the primitive version, but each id is boxed to a Long.
            Long[] ids = new Long[entities.size()];
            int index = 0;
            for (T entity : entities) {
                bindStatement(stmt, entity);
                ids[index] = stmt.getStartTime();
                index++;
            }
            return ids;
        } finally {
            release(stmt);
        }
    }

    /**
     * Inserts multiple entity instances and returns a boxed array of the ids produced for
     * each inserted row.
     *
     * @param entities An array of entity instances to insert.
     * @return A boxed array of the ids produced for the entities.
     */
    public final Long[] insertArrayAndReturnBoxedIds(T[] entities) {
        final SessionDataSource stmt = acquire();
        try {
            Long[] ids = new Long[entities.length];
            int index = 0;
            for (T entity : entities) {
                bindStatement(stmt, entity);
                ids[index] = stmt.getStartTime();
                index++;
            }
            return ids;
        } finally {
            release(stmt);
        }
    }

    /**
     * Inserts multiple entity instances and returns a list of the ids produced for each
     * inserted row.
     *
     * @param entities An array of entity instances to insert.
     * @return A list of the ids produced for the entities.
     */
    public final List<Long> insertArrayAndReturnIdList(T[] entities) {
        final SessionDataSource stmt = acquire();
        try {
            // Capacity is preset to the entity count. Because index always equals the list size,
            // add(index, ...) acts as a plain append.
            List<Long> ids = new ArrayList<>(entities.length);
            int index = 0;
            for (T entity : entities) {
                bindStatement(stmt, entity);
                ids.add(index, stmt.getStartTime());
                index++;
            }
            return ids;
        } finally {
            release(stmt);
        }
    }

    /**
     * Inserts multiple entity instances and returns a list of the ids produced for each
     * inserted row.
     *
     * @param entities A collection of entity instances to insert.
     * @return A list of the ids produced for the entities.
     */
    public final List<Long> insertCollectionAndReturnIdList(Collection<T> entities) {
        final SessionDataSource stmt = acquire();
        try {
            List<Long> ids = new ArrayList<>(entities.size());
            int index = 0;
            for (T entity : entities) {
                bindStatement(stmt, entity);
                ids.add(index, stmt.getStartTime());
                index++;
            }
            return ids;
        } finally {
            release(stmt);
        }
    }

    /**
     * Binds the values of the entity instance to the statement.
     *
     * @param statement The statement to bind.
     * @param entity The entity from which the values bind.
     */
    protected abstract void bindStatement(SessionDataSource statement,
                                          T entity);
}
