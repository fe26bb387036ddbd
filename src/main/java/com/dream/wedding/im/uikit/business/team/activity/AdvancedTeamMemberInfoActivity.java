/*
 * start puts the account and the group id into the intent, and onCreate reads them back under the
 * same keys. The avatar comes from HeadImageView.loadAvatar, the name from TeamMemberNames for
 * that group, and the account is shown as is.
 */
package com.dream.wedding.im.uikit.business.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.im.uikit.common.ui.imageview.HeadImageView;

import unnamed.TeamMemberNames;

/**
 * A member of a group chat: avatar, the name shown in the group and the account.
 */
public class AdvancedTeamMemberInfoActivity extends BaseFragmentActivity {
    /**
     * These keys are shared only by start and onCreate; both must change together.
     */
    private static final String EXTRA_ACCOUNT = "EXTRA_ID";
    private static final String EXTRA_TEAM_ID = "EXTRA_TID";

    public static void start(Activity activity, String account, String teamId) {
        Intent intent = new Intent(activity, AdvancedTeamMemberInfoActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_TEAM_ID, teamId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.advanced_team_member_info_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either value is null when the activity is opened without start.
        String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        String teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
        ((HeadImageView) findViewById(R.id.team_member_head_view)).loadAvatar(account);
        ((TextView) findViewById(R.id.team_member_name)).setText(TeamMemberNames.getDisplayName(teamId, account));
        ((TextView) findViewById(R.id.team_member_account)).setText(account);
    }
}
