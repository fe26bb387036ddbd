package unnamed;

import java.util.HashMap;

/**
 * Request params of the seller list of a channel with sub-channels, seeded with pageSize 10.
 */
public class SellerTypeParams {

    private static volatile SellerTypeParams instance;
    private HashMap<String, Object> params = new HashMap<>();

    private SellerTypeParams() {
        this.params.put("pageSize", 10);
    }

    public static SellerTypeParams getInstance() {
        if (instance == null) {
            synchronized (SellerTypeParams.class) {
                if (instance == null) {
                    instance = new SellerTypeParams();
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
