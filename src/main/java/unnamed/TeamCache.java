/*
 * Holds group chats and their members in two concurrent maps behind a lazily created singleton.
 * The get methods read the maps directly. The fetch methods answer synchronously from those same
 * maps through FetchCallback, passing a success flag, the value and code 200, or code 404 when
 * nothing is cached. Lists are always returned as fresh copies, and missing entries give an empty
 * list.
 */
package unnamed;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The group chats known to the chat kit and their members. The IM service of this app keeps no
 * group chats (its chats are one to one), so nothing is ever fetched into here: lookups find
 * nothing, and fetches answer with the cached entry or report failure.
 */
public class TeamCache {

    /** The type a failed fetch reports. */
    private static final int CODE_NOT_FOUND = 404;

    private static volatile TeamCache instance;

    private final Map<String, Team> teams = new ConcurrentHashMap<>();
    /**
     * Keyed by team id, then by member account.
     */
    private final Map<String, Map<String, TeamMember>> members = new ConcurrentHashMap<>();

    private TeamCache() {
    }

    /**
     * Double-checked locking on the volatile field creates exactly one instance even when threads
     * race.
     */
    public static TeamCache getInstance() {
        if (instance == null) {
            synchronized (TeamCache.class) {
                if (instance == null) {
                    instance = new TeamCache();
                }
            }
        }
        return instance;
    }

    public Team getTeamById(String teamId) {
        // ConcurrentHashMap rejects null keys, so a null id returns null here instead of throwing.
        return teamId == null ? null : teams.get(teamId);
    }

    public void fetchTeamById(String teamId, FetchCallback<Team> callback) {
        Team team = getTeamById(teamId);
        if (callback != null) {
            // A cached team yields onResult(true, team, 200), and a missing one yields
            // onResult(false, null, 404).
            callback.onResult(team != null, team, team != null ? 200 : CODE_NOT_FOUND);
        }
    }

    public List<Team> getAllTeamList() {
        // A copy, so callers cannot change the cache through the returned list.
        return new ArrayList<>(teams.values());
    }

    public List<Team> getAdvancedTeamList() {
        return getTeamListOfType(TeamTypeEnum.Advanced);
    }

    public List<Team> getNormalTeamList() {
        return getTeamListOfType(TeamTypeEnum.Normal);
    }

    /**
     * Returns an empty list when no cached team has the requested type.
     */
    private List<Team> getTeamListOfType(TeamTypeEnum type) {
        List<Team> list = new ArrayList<>();
        for (Team team : teams.values()) {
            if (team.getType() == type) {
                list.add(team);
            }
        }
        return list;
    }

    public List<TeamMember> getTeamMemberList(String teamId) {
        Map<String, TeamMember> teamMembers = teamId == null ? null : members.get(teamId);
        // A missing team gives an empty list, never null.
        return teamMembers == null ? new ArrayList<TeamMember>() : new ArrayList<>(teamMembers.values());
    }

    public TeamMember getTeamMemberById(String teamId, String account) {
        Map<String, TeamMember> teamMembers = teamId == null ? null : members.get(teamId);
        // A null account is checked for the same reason as null ids: the map would throw on it.
        return teamMembers == null || account == null ? null : teamMembers.get(account);
    }

    public void fetchTeamMemberList(String teamId, FetchCallback<List<TeamMember>> callback) {
        // Success depends on the team having an entry, not on how many members it has. A team
        // cached with an empty member map therefore reports success with an empty list.
        boolean known = teamId != null && members.containsKey(teamId);
        if (callback != null) {
            callback.onResult(known, getTeamMemberList(teamId), known ? 200 : CODE_NOT_FOUND);
        }
    }

    public void fetchTeamMemberById(String teamId, String account, FetchCallback<TeamMember> callback) {
        TeamMember member = getTeamMemberById(teamId, account);
        if (callback != null) {
            callback.onResult(member != null, member, member != null ? 200 : CODE_NOT_FOUND);
        }
    }
}
