package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The team members listed in a message's read-receipt detail, one TeamMemberItemHolder row each.
 */
public class AckMsgDetailAdapter extends HolderListAdapter<AckMsgDetailAdapter.MemberItem> {

    public AckMsgDetailAdapter(Context context, List<MemberItem> items, Delegate delegate) {
        super(context, items, delegate);
    }

    /**
     * One member of one team.
     */
    public static class MemberItem {
        private final String teamId;
        private final String account;

        public MemberItem(String teamId, String account) {
            this.teamId = teamId;
            this.account = account;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getAccount() {
            return account;
        }
    }
}
