/*
 * Lets the user pick a wedding diary stage from a four-column grid filled from the cached app
 * configuration, then hands the choice on to PublishDiaryActivity. Closing or pressing back
 * instead offers to discard or save a draft. The shared DiaryDraft map carries that draft:
 * discarding clears it, while saving writes isPublish, the stage id and any sub-stage id into it
 * and sends the whole map to the diary publish endpoint. On success it posts publish and refresh
 * events on EventBus and finishes. The lifecycle overrides at the end report to tracing
 * instrumentation before delegating to the base class.
 */
package com.dream.wedding.ui.publish.diary;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.GridCommonItemDecoration;
import com.dream.wedding.bean.eventbus.PublishDiaryEvent;
import com.dream.wedding.bean.eventbus.RefreshEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.pojo.PublishDiarySuccess;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import unnamed.PageRecord;
import unnamed.AppConfigHolder;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.CenterMessageDialog;
import unnamed.StageIcons;
import unnamed.DiaryDraft;
import unnamed.TypedResponseCallback;
import unnamed.TypedApiRequest;

@NBSInstrumented
public class SelectStageActivity extends BaseFragmentActivity {

    public NBSTraceUnit nbsTraceUnit;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.stage_recyclerview)
    RecyclerView recyclerView;
    /**
     * A text the user can copy with a tap or a long press.
     */
    @BindView(R.id.pc_tv)
    TextView pcTv;

    /**
     * Holds the stage list and the selected stage and sub-stage indices that the Next and Save
     * actions read. It is created in initViews, so those actions depend on initViews having run.
     */
    private StageSelectAdapter adapter;


    public static void start(BaseFragmentActivity activity, PageRecord currentPage) {
        Intent intent = new Intent(activity, SelectStageActivity.class);
        // The caller's page record travels under the extra key intent_page_jump.
        intent.putExtra("intent_page_jump", currentPage);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing is opened before super.onCreate and closed at the end, so it brackets the whole
        // creation including view binding.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // initViews dereferences pcTv and titleView. Views must therefore already be bound
        // when super.onCreate returns.
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);

        // Initialised before initViews builds the stage grid.
        StageIcons.init();
        initViews();
        NBSTraceEngine.exitMethod();
    }

    /**
     * Sets up the copy-to-clipboard text, the title bar and the stage grid.
     */
    private void initViews() {
        pcTv.setText("http://journal.example");
        // A tap copies a fixed string, the same one set as the text, into the clipboard. The
        // clipboard service is null-checked, but the confirmation toast shows either way.
        pcTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if(cmb != null){
                    cmb.setPrimaryClip(ClipData.newPlainText("text", "http://journal.example"));
                }
                ToastUtil.showLong("复制成功");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_TEXT)
                .showDivider()
                .setCenterText("请选择日记阶段")
                .setCenterTextColor(getResources().getColor(R.color.b1))
                .setLeftIcon(R.drawable.common_close)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        showExitDialog();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setRightText("下一步")
                .setRightTextSize(17)
                .setRightTextColor(R.color.color_ED3943)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // With no stages loaded there is nothing to pass on, so Next does nothing.
                        // The exit event is still reported before returning so each enter is
                        // paired with an exit.
                        if (ToolBox.isListEmpty(adapter.getData())) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // The stage is taken by the adapter's selected index and passed along with
                        // both indices. The sub-stage index can be negative when none is chosen,
                        // as the save path's check shows.
                        DiaryTag diaryTag = (DiaryTag)adapter.getData().get(adapter.getSelectedPosition());
                        PublishDiaryActivity.startDiaryWithStage(SelectStageActivity.this,currentPage,diaryTag,adapter.getSelectedPosition(),adapter.getSelectedSecondPosition());
                        // Finishing after the hand-off means back from the next screen does not
                        // return here.
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        adapter = new StageSelectAdapter(this, R.layout.stage_select_item);
        adapter.bindToRecyclerView(recyclerView);
        // Data is loaded right after the adapter is bound; if the config yields nothing, the grid
        // stays empty.
        loadStageData();
        // Four columns, so for example 10 stages lay out as rows of 4, 4 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // Adds 15 dp transparent gaps between grid cells.
        GridCommonItemDecoration itemDecoration = new GridCommonItemDecoration(
                ToolBox.dp2px(15.0F), this.getResources().getColor(R.color.transparent));
        recyclerView.addItemDecoration(itemDecoration);

        pcTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                ClipboardManager manager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                // Unlike the tap, a long press copies the currently shown text, trimmed, rather
                // than the fixed string.
                manager.setText(pcTv.getText().toString().trim());
                ToastUtil.showLong("复制成功");
                // Returning true consumes the long press, so lifting the finger does not also
                // fire the click listener.
                return true;
            }
        });
    }

    private void loadStageData() {
        // Reads the cached app config. If it is null or its stage list is empty, the adapter keeps
        // whatever it already holds.
        AppConfigResponse.AppConfigBean appConfigBean = AppConfigHolder.getConfig();
        if (appConfigBean != null && !ToolBox.isListEmpty(appConfigBean.weddingStageConfig)) {
            adapter.setNewData(appConfigBean.weddingStageConfig);
        }
    }


    /**
     * Created lazily on first use and reused afterwards; each showExitDialog call reapplies its
     * settings and button listeners.
     */
    private CenterMessageDialog exitDialog;
    private void showExitDialog(){
        if(exitDialog == null){
            exitDialog = new CenterMessageDialog(this);
        }
        exitDialog.setCanceledOnTouchOutside(true);
        // The title is emptied and hidden, so only the question and the two buttons show.
        exitDialog.setTitle("");
        exitDialog.hideTitle();
        exitDialog.showTwoButtonsWithListeners("您将退出编辑,是否保存草稿?", "直接退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                exitDialog.dismissDialog();
                // Discarding clears the whole shared draft map, including values other screens may
                // have put there, before leaving.
                DiaryDraft.getInstance().getDataMap().clear();
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                exitDialog.dismissDialog();
                // Store the selected stage as a draft (not published)
                DiaryDraft.getInstance().getDataMap().put("isPublish",0);
                // Stage keys are written only when stages exist. Otherwise the draft is still
                // sent, with isPublish 0 and whatever stage keys the map already held.
                if (!ToolBox.isListEmpty(adapter.getData())) {
                DiaryTag diaryTag = (DiaryTag)adapter.getData().get(adapter.getSelectedPosition());
                DiaryDraft.getInstance().getDataMap().put("weddingStage", diaryTag.getTagId());
                // A second-level stage is stored only when the chosen stage has sub-stages and a
                // sub-stage index is selected (0 or more); otherwise an earlier one is removed.
                if(!ToolBox.isListEmpty(diaryTag.getSecondDiaryStage()) && adapter.getSelectedSecondPosition()>= 0){
                    // For example, a stage with three sub-stages and a selected second position of
                    // 1 stores the tag id of its second sub-stage.
                    DiaryDraft.getInstance().getDataMap().put("weddingSecondStage", diaryTag.getSecondDiaryStage().get(adapter.getSelectedSecondPosition()).getTagId());
                } else {
                    DiaryDraft.getInstance().getDataMap().remove("weddingSecondStage");
                }
                }
                // Called on every save path, including when no stages were loaded.
                publishDiary();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back asks whether to keep a draft instead of leaving directly
                showExitDialog();
                // For back, super is skipped, so the activity does not finish on its own; the
                // dialog's buttons decide whether it closes.
                return false;
            default:
                return super.onKeyDown(keyCode,event);
        }
    }
    private void publishDiary() {
        // The loading indicator stays until one of the callbacks below dismisses it.
        showLoading("",false,false);
        new TypedApiRequest("/app/api/article/ArticleAction_diaryPublish")
                .setParams(DiaryDraft.getInstance().getDataMap())
                .enqueue(new TypedResponseCallback<PublishDiarySuccess>() {
                    @Override
                    public void onSuccess(PublishDiarySuccess result) {
                        // Both events are posted before the branch, so listeners are told about
                        // every successful request, draft or published.
                        EventBus.getDefault().post(new PublishDiaryEvent(2));
                        EventBus.getDefault().post(new RefreshEvent(true));
                        // Reads isPublish back from the shared map and unboxes it. A value of 1
                        // shows the published toast; anything else shows the draft-saved toast.
                        // Both paths dismiss loading and finish.
                        if ((int) DiaryDraft.getInstance().getDataMap().get("isPublish") == 1) {
                            ToastUtil.showShort("发布成功");
                            SelectStageActivity.this.dismissLoading();
                            finish();
                        } else {
                            ToastUtil.showLong("保存成功，请到我的-我的草稿箱中查看");
                            SelectStageActivity.this.dismissLoading();
                            finish();
                        }
                    }
                    @Override
                    public void onError(int code, String msg) {
                        // On failure loading is dismissed and the server message is shown, while
                        // the activity stays open so the user can try again.
                        SelectStageActivity.this.dismissLoading();
                        if ((int) DiaryDraft.getInstance().getDataMap().get("isPublish") == 1) {
                            ToastUtil.showShort(msg);
                        } else {
                            ToastUtil.showShort(msg);
                        }
                    }
                });
    }
    @Override
    public String getPageName() {
        // A fixed page name returned to the base class.
        return "publishDiaryStageSelect";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_stage;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook below reports to the tracing instrumentation first and then calls
        // the base implementation.
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
