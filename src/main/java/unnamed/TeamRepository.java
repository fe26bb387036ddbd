/*
 * Implements TeamSource by delegating each call to the TeamCache singleton and keeps no state of
 * its own. Get methods return the cache's current values, and fetch methods pass the caller's
 * callback through unchanged.
 */
package unnamed;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public class TeamRepository implements TeamSource {
    @Override
    public void fetchTeam(String teamId, FetchCallback<Team> callback) {
        TeamCache.getInstance().fetchTeamById(teamId, callback);
    }

    @Override
    public Team getTeam(String teamId) {
        return TeamCache.getInstance().getTeamById(teamId);
    }

    @Override
    public List<Team> getAllTeams() {
        return TeamCache.getInstance().getAllTeamList();
    }

    @Override
    public List<Team> getTeamsByType(TeamTypeEnum teamType) {
        // Only Advanced and Normal are mapped. Any other value, including null, returns null
        // rather than an empty list, so callers must check the result.
        if (teamType == TeamTypeEnum.Advanced) {
            return TeamCache.getInstance().getAdvancedTeamList();
        } else if (teamType == TeamTypeEnum.Normal) {
            return TeamCache.getInstance().getNormalTeamList();
        }

        return null;
    }

    @Override
    public void fetchTeamMembers(String teamId, FetchCallback<List<TeamMember>> callback) {
        TeamCache.getInstance().fetchTeamMemberList(teamId, callback);
    }

    @Override
    public void fetchTeamMember(String teamId, String account, FetchCallback<TeamMember> callback) {
        TeamCache.getInstance().fetchTeamMemberById(teamId, account, callback);
    }

    @Override
    public List<TeamMember> getTeamMembers(String teamId) {
        // Returns only what TeamCache holds and starts no fetch on a miss, unlike
        // UserInfoRepository.loadUserInfo.
        return TeamCache.getInstance().getTeamMemberList(teamId);
    }

    @Override
    public TeamMember getTeamMember(String teamId, String account) {
        return TeamCache.getInstance().getTeamMemberById(teamId, account);
    }
}
