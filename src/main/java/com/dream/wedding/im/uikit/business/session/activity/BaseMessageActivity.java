package com.dream.wedding.im.uikit.business.session.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.im.uikit.business.session.fragment.MessageFragment;

import unnamed.ToolbarOptions;

/**
 * Base of the chat screens: reads the session (the "account" extra), sets up the toolbar and puts
 * the MessageFragment made by the subclass into its container.
 */
public abstract class BaseMessageActivity extends BaseFragmentActivity {
    protected String sessionId;
    private MessageFragment messageFragment;
    private Toolbar toolbar;

    /**
     * The fragment that shows and sends the session's messages; its container id is set.
     */
    protected abstract MessageFragment createMessageFragment();

    protected abstract void initToolbar();

    /**
     * Asks for the runtime permissions the chat screen needs.
     */
    public abstract void initPermissions();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra("account");
        initToolbar();
        messageFragment = createMessageFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(messageFragment.getContainerId(), messageFragment)
                .commitAllowingStateLoss();
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets up the toolbar with the given id: its title and, when asked, a navigation button that
     * goes back.
     */
    public void setToolbar(int toolbarId, ToolbarOptions options) {
        toolbar = (Toolbar) findViewById(toolbarId);
        if (options.titleId != 0) {
            toolbar.setTitle(options.titleId);
        }
        if (options.showNavigation) {
            if (options.navigationIconId != 0) {
                toolbar.setNavigationIcon(options.navigationIconId);
            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Shows under the title whether the other side is online.
     */
    protected void showOnlineState(boolean online) {
        if (toolbar != null) {
            toolbar.setSubtitle(online ? "在线" : "离线");
        }
    }

    @Override
    public void onBackPressed() {
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
