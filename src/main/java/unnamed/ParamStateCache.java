/*
 * Process-wide holder of two maps keyed by long ids, one of booleans and one of integers, reached
 * through a lazily created singleton.
 */
package unnamed;

import java.util.HashMap;

public class ParamStateCache {

    private static volatile ParamStateCache instance;

    private ParamStateCache() {
    }

    public static ParamStateCache getInstance() {
        if (instance == null) {
            // Double-checked locking; the volatile field makes the unsynchronized first check see
            // a fully built instance.
            synchronized (ParamStateCache.class) {
                if (instance == null) {
                    instance = new ParamStateCache();
                }
            }
        }
        return instance;
    }

    private HashMap<Long, Boolean> boolMap = new HashMap<>();
    private HashMap<Long, Integer> intMap = new HashMap<>();


    public HashMap<Long, Boolean> getBoolMap() {
        return boolMap;
    }

    public HashMap<Long, Integer> getIntMap() {
        return intMap;
    }

    public void clear() {
        boolMap.clear();
        intMap.clear();
    }
}
