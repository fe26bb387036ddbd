/*
 * Row for one AckMsgDetailAdapter.MemberItem. refresh takes the item, clears the avatar, then
 * shows the member's team display name and avatar. Tapping the avatar opens
 * AdvancedTeamMemberInfoActivity for that account and team. getAdapter narrows the inherited
 * adapter to AckMsgDetailAdapter.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.im.uikit.business.team.activity.AdvancedTeamMemberInfoActivity;
import com.dream.wedding.im.uikit.common.ui.imageview.HeadImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TeamMemberItemHolder extends ListItemHolder {

    private HeadImageView avatarView;
    private TextView nameView;
    private AckMsgDetailAdapter.MemberItem item;

    /**
     * Delegates to getTeamItem, which calls super.getAdapter(); calling this.getAdapter() there
     * instead would recurse without end.
     */
    @Override
    protected HolderListAdapter getAdapter() {
        return getTeamItem();
    }

    protected AckMsgDetailAdapter getTeamItem() {
        return (AckMsgDetailAdapter) super.getAdapter();
    }

    @Override
    protected void findViews() {
        avatarView = (HeadImageView) view.findViewById(R.id.imageViewHeader);
        nameView = (TextView) view.findViewById(R.id.textViewName);
    }

    @Override
    protected void refresh(Object data) {
        item = (AckMsgDetailAdapter.MemberItem) data;

        // Clearing first keeps a reused row from showing the previous member's avatar while the
        // new one loads.
        avatarView.resetImage();
        bindItem(item);
    }

    private void bindItem(final AckMsgDetailAdapter.MemberItem item) {
        nameView.setText(TeamMemberNames.getDisplayName(item.getTeamId(), item.getAccount()));
        avatarView.loadAvatar(item.getAccount());
        // The listener is replaced on each refresh, so a tap always opens the member currently
        // bound.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Requires the holder's context to be an Activity, or the cast throws.
                AdvancedTeamMemberInfoActivity.start((Activity) context, item.getAccount(), item.getTeamId());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ack_msg_detail_item;
    }
}
