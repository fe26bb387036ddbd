package unnamed;

import java.util.HashMap;

/**
 * Request params of the place list of a channel with sub-channels: the filter strip writes sort,
 * location and tags into them and the place tab sends them. Seeded with pageSize 10.
 */
public class BigPlaceQueryParams {

    private static volatile BigPlaceQueryParams instance;
    private HashMap<String, Object> params = new HashMap<>();

    private BigPlaceQueryParams() {
        this.params.put("pageSize", 10);
    }

    public static BigPlaceQueryParams getInstance() {
        if (instance == null) {
            synchronized (BigPlaceQueryParams.class) {
                if (instance == null) {
                    instance = new BigPlaceQueryParams();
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
