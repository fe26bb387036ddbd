package unnamed;

import android.text.TextUtils;

import com.netease.nimlib.sdk.team.model.TeamMember;

/**
 * Names shown for the members of a group chat.
 */
public class TeamMemberNames {

    /**
     * The member's nickname within the team when it has one, else the account's profile name (the
     * account itself when it has none). A team or member not known to the team source falls back
     * the same way.
     */
    public static String getDisplayName(String teamId, String account) {
        TeamSource teams = ImSdkFacade.getTeamProvider();
        if (teams != null) {
            TeamMember member = teams.getTeamMember(teamId, account);
            if (member != null && !TextUtils.isEmpty(member.getTeamNick())) {
                return member.getTeamNick();
            }
        }
        return SessionTitles.getUserTitle(account);
    }
}
