package unnamed;

import java.util.HashMap;

/**
 * Holds the ids of one user action on a seller (type 6 follow, 7 private letter) until init()
 * reports them as a statistics event and starts a fresh record.
 */
public class ParamCache {

    private static final int TYPE_FOLLOW = 6;
    private static final int TYPE_LETTER = 7;
    private static final int CATEGORY_PLACE = 2;

    private static ParamCache instance;

    private final HashMap<String, Object> ids = new HashMap<>();
    private int type;
    private int sellerCategoryFirstId;

    private ParamCache() {
    }

    public static synchronized ParamCache getInstance() {
        if (instance == null) {
            instance = new ParamCache();
        }
        return instance;
    }

    public void putIds(long userId, int sellerCategoryFirstId, long sellerId, int type, long targetId) {
        this.type = type;
        this.sellerCategoryFirstId = sellerCategoryFirstId;
        ids.put("userId", userId);
        ids.put(EventParams.SELLER_CATEGORY_FIRST_ID, sellerCategoryFirstId);
        ids.put(EventParams.SELLER_ID, sellerId);
        ids.put(EventParams.TYPE, type);
        ids.put("targetId", targetId);
    }

    /**
     * Reports the ids put so far, if any, and drops them.
     */
    public static synchronized void init() {
        if (instance == null || instance.ids.isEmpty()) {
            return;
        }
        EventReporter.newEvent()
                .addEvent(instance.eventName())
                .addInfo(new HashMap<>(instance.ids))
                .onClick();
        instance = null;
    }

    private String eventName() {
        boolean place = sellerCategoryFirstId == CATEGORY_PLACE;
        if (type == TYPE_FOLLOW) {
            return place ? EventParams.CLICK_FOLLOW_PLACE : EventParams.CLICK_FOLLOW_SELLER;
        }
        if (type == TYPE_LETTER) {
            return place ? EventParams.CLICK_LETTER_PLACE : EventParams.CLICK_LETTER_SELLER;
        }
        return "sellerAction" + type;
    }
}
