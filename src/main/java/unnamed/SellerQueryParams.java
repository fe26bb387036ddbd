package unnamed;

import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;

/**
 * Request params of the seller list of a channel without sub-channels (sort, location, price,
 * service tags), seeded with pageSize 10.
 */
public class SellerQueryParams {

    private static volatile SellerQueryParams instance;
    private HashMap<String, Object> params = new HashMap<>();
    private List<Integer> serviceTagIds = new ArrayList<>();

    private SellerQueryParams() {
        this.params.put("pageSize", 10);
    }

    public static SellerQueryParams getInstance() {
        if (instance == null) {
            synchronized (SellerQueryParams.class) {
                if (instance == null) {
                    instance = new SellerQueryParams();
                }
            }
        }
        return instance;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    /**
     * The service tags picked in the seller filter panel.
     */
    public List<Integer> getServiceTagIds() {
        return serviceTagIds;
    }

    /**
     * Dropping the instance makes the next getInstance start again from pageSize 10.
     */
    public void clear() {
        params.clear();
        serviceTagIds.clear();
        instance = null;
    }
}
