package unnamed;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * Where the chat kit reads teams and team members from: cached lookups, and fetches that answer
 * through the callback.
 */
public interface TeamSource {

    void fetchTeam(String teamId, FetchCallback<Team> callback);

    Team getTeam(String teamId);

    List<Team> getAllTeams();

    List<Team> getTeamsByType(TeamTypeEnum teamType);

    void fetchTeamMembers(String teamId, FetchCallback<List<TeamMember>> callback);

    void fetchTeamMember(String teamId, String account, FetchCallback<TeamMember> callback);

    List<TeamMember> getTeamMembers(String teamId);

    TeamMember getTeamMember(String teamId, String account);
}
