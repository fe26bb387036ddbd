/*
 * Runs submitted tasks on one static thread pool shared by all callers. The work queue is an
 * unbounded LinkedBlockingQueue, and a ThreadPoolExecutor adds threads beyond its core size only
 * when the queue is full.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundExecutor {

    private static final int CORE_POOL_SIZE = 5;

    private static final int MAX_POOL_SIZE = 10;

    /**
     * Idle time after which threads above the core count are ended.
     */
    private static final long KEEP_ALIVE_SECONDS = 1L;

    private static final ThreadPoolExecutor threadPool =
            new ThreadPoolExecutor(CORE_POOL_SIZE,
                    MAX_POOL_SIZE,
                    KEEP_ALIVE_SECONDS,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());

    public static void execute(Runnable runnable) {
        threadPool.execute(runnable);
    }
}
