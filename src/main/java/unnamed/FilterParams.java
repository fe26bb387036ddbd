/*
 * Lazily created, process-wide map of filter request parameters, seeded with a pageSize of 10.
 * clear empties the map and drops the instance, so the next getInstance builds a fresh, reseeded
 * one.
 */
package unnamed;

import java.util.HashMap;

public class FilterParams {
    private static volatile FilterParams instance;
    private HashMap<String, Object> params = new HashMap<>();


    private FilterParams() {
        this.params.put("pageSize", 10);
    }

    public static FilterParams getInstance() {
        if (instance == null) {
            synchronized (FilterParams.class) {
                if (instance == null) {
                    instance = new FilterParams();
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
