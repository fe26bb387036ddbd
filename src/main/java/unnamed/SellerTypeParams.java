package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Request params of the seller list of a channel with sub-channels, seeded with pageSize 10.
 */
public class SellerTypeParams {

    private static volatile SellerTypeParams instance;
    private HashMap<String, Object> params = new HashMap<>();
    private List<Integer> serviceTagIds = new ArrayList<>();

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
