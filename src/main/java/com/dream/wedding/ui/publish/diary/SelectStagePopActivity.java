/*
 * Shows the wedding stages from the app config as a four-column grid and returns the user's choice
 * through EventBus. Intent extras give the cell and sub-stage to mark as selected. The adapter
 * reports a pick through onStageSelected, which posts a StageSelectEvent and closes the screen.
 * Tapping the top or bottom area closes it without posting anything.
 */
package com.dream.wedding.ui.publish.diary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.divider.GridCommonItemDecoration;
import com.dream.wedding.bean.eventbus.StageSelectEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.DiaryTag;

import de.greenrobot.event.EventBus;

import unnamed.AppConfigHolder;
import unnamed.ToolBox;

public class SelectStagePopActivity extends Activity implements View.OnClickListener, StageSelectAdapter.StageSelectListener {
    /**
     * Extra keys for the incoming tag and for the first-level and second-level positions to
     * preselect.
     */
    public static final String EXTRA_STAGE_SELECT = "stage_select";
    public static final String EXTRA_FIRST_SELECT_POSITION = "first_select_position";
    public static final String EXTRA_SECOND_SELECT_POSITION = "second_select_position";
    StageSelectAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_stage_pop_activity);
        readIntentExtras();
        loadConfig();
        initViews();
    }

    private DiaryTag selectedTag;
    private int firstSelectPosition;
    private int secondSelectPosition;
    private void readIntentExtras() {
        Intent intent = getIntent();
        firstSelectPosition = intent.getIntExtra(EXTRA_FIRST_SELECT_POSITION, 0);
        // A missing second position defaults to -1, which the adapter treats as no sub-stage
        // chosen.
        secondSelectPosition = intent.getIntExtra(EXTRA_SECOND_SELECT_POSITION, -1);
        selectedTag = (DiaryTag) intent.getSerializableExtra(EXTRA_STAGE_SELECT);
    }

    private AppConfigResponse.AppConfigBean config;
    private void loadConfig() {
        config = AppConfigHolder.getConfig();
    }

    private void initViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.stage_recyclerview);
        findViewById(R.id.top_layout).setOnClickListener(this);
        findViewById(R.id.bottom_layout).setOnClickListener(this);
        adapter = new StageSelectAdapter(this,R.layout.stage_select_item);
        adapter.setListener(this);
        // The grid gets data only when a config exists and its stage list is non-empty; otherwise
        // it stays empty.
        if(config != null && !ToolBox.isListEmpty(config.weddingStageConfig)){
            adapter.setNewData(config.weddingStageConfig);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridCommonItemDecoration(ToolBox.dp2px(15.0F),
                getResources().getColor(R.color.transparent)));
        // The preselection is applied after the adapter is attached, and each setter triggers a
        // full rebind.
        adapter.setSelectedPosition(firstSelectPosition);
        adapter.setSelectedSecondPosition(secondSelectPosition);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the pop animations replace the default exit transition,
        // including after a selection.
        overridePendingTransition(R.anim.pop_ac_in, R.anim.pop_ac_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both areas outside the grid act as dismiss targets and leave the caller without a
            // selection event.
            case R.id.bottom_layout:
            case R.id.top_layout:
                finish();
                break;
        }
    }

    @Override
    public void onStageSelected(DiaryTag diaryTag, int firstPosition, int secondPosition) {
        // When a sub-stage was picked, diaryTag is that second-level tag and secondPosition is its
        // index; otherwise secondPosition is -1.
        EventBus.getDefault().post(new StageSelectEvent(firstPosition, secondPosition, diaryTag));
        finish();
    }
}
