package unnamed;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chat robot accounts known to the chat kit. The IM service of this app has no robots, so
 * nothing is ever fetched into here: lookups find nothing and fetches answer with what is cached.
 */
public class RobotInfoCache {

    private static volatile RobotInfoCache instance;

    private final Map<String, NimRobotInfo> robots = new ConcurrentHashMap<>();

    private RobotInfoCache() {
    }

    public static RobotInfoCache getInstance() {
        if (instance == null) {
            synchronized (RobotInfoCache.class) {
                if (instance == null) {
                    instance = new RobotInfoCache();
                }
            }
        }
        return instance;
    }

    public NimRobotInfo getRobotByAccount(String account) {
        return account == null ? null : robots.get(account);
    }

    public List<NimRobotInfo> getRobotList() {
        return new ArrayList<>(robots.values());
    }

    public void fetchRobotList(FetchCallback<List<NimRobotInfo>> callback) {
        if (callback != null) {
            callback.onResult(true, getRobotList(), 200);
        }
    }

    /**
     * The cached robots whose account or name contains key.
     */
    public void fetchRobotListByKey(String key, FetchCallback<List<NimRobotInfo>> callback) {
        List<NimRobotInfo> found = new ArrayList<>();
        for (NimRobotInfo robot : robots.values()) {
            if (key == null || (robot.getAccount() != null && robot.getAccount().contains(key))
                    || (robot.getName() != null && robot.getName().contains(key))) {
                found.add(robot);
            }
        }
        if (callback != null) {
            callback.onResult(true, found, 200);
        }
    }
}
