/*
 * Lazily created, process-wide map of page request parameters, seeded with a pageSize of 10; clear
 * empties it and drops the instance, so the next getInstance rebuilds and reseeds it.
 */
package unnamed;

import java.util.HashMap;

/**
 * page request params
 */
public class PageParams {
    private static volatile PageParams instance;
    private HashMap<String, Object> params = new HashMap<>();

    private PageParams() {
        this.params.put("pageSize", 10);
    }

    public static PageParams getInstance() {
        if (instance == null) {
            synchronized (PageParams.class) {
                if (instance == null) {
                    instance = new PageParams();
                }
            }
        }
        return instance;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public void clear() {
        params.clear();
        instance = null;
    }
}
