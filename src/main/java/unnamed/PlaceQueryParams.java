package unnamed;

import java.util.HashMap;

/**
 * Request params of a channel's place list (sort, location, filter tags), seeded with pageSize 10.
 */
public class PlaceQueryParams {

    private static volatile PlaceQueryParams instance;
    private HashMap<String, Object> params = new HashMap<>();

    private PlaceQueryParams() {
        this.params.put("pageSize", 10);
    }

    public static PlaceQueryParams getInstance() {
        if (instance == null) {
            synchronized (PlaceQueryParams.class) {
                if (instance == null) {
                    instance = new PlaceQueryParams();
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
