package unnamed;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

import java.util.List;

/**
 * Where the chat kit reads robot accounts from: cached lookups, and fetches that answer through
 * the callback.
 */
public interface RobotInfoSource {

    NimRobotInfo getRobotInfo(String account);

    List<NimRobotInfo> getAllRobots();

    void fetchRobots(FetchCallback<List<NimRobotInfo>> callback);

    void searchRobots(String query, FetchCallback<List<NimRobotInfo>> callback);
}
