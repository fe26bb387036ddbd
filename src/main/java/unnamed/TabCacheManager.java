package unnamed;

import java.util.HashMap;

/**
 * Request params kept for the channel tabs (e.g. the picked location), seeded with pageSize 10.
 */
public class TabCacheManager {

    private static volatile TabCacheManager instance;
    private HashMap<String, Object> params = new HashMap<>();

    private TabCacheManager() {
        this.params.put("pageSize", 10);
    }

    public static TabCacheManager getInstance() {
        if (instance == null) {
            synchronized (TabCacheManager.class) {
                if (instance == null) {
                    instance = new TabCacheManager();
                }
            }
        }
        return instance;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    /**
     * Dropping the instance makes the next getInstance start again from pageSize 10.
     */
    public void clear() {
        params.clear();
        instance = null;
    }
}
