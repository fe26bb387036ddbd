/*
 * Implements RobotInfoSource by passing every call straight to the RobotInfoCache singleton. The
 * two getters return whatever the cache holds now, and fetchRobots and searchRobots hand the
 * caller's callback to the cache's fetch methods unchanged.
 */
package unnamed;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

import java.util.List;

public class RobotInfoRepository implements RobotInfoSource {
    @Override
    public NimRobotInfo getRobotInfo(String account) {
        return RobotInfoCache.getInstance().getRobotByAccount(account);
    }

    @Override
    public List<NimRobotInfo> getAllRobots() {
        return RobotInfoCache.getInstance().getRobotList();
    }

    @Override
    public void fetchRobots(FetchCallback<List<NimRobotInfo>> callback) {
        RobotInfoCache.getInstance().fetchRobotList(callback);
    }

    @Override
    public void searchRobots(String query, FetchCallback<List<NimRobotInfo>> callback) {
        RobotInfoCache.getInstance().fetchRobotListByKey(query, callback);
    }
}
