/*
 * Runs the diary editor, where a user writes a title, picks a stage and topics, and mixes text,
 * pictures and videos in a rich-text editor. An existing diary is either loaded by articleId from
 * the server or restored from a local cache, and autosave writes the draft to that cache every 20
 * seconds. Saving or publishing runs a fixed chain: startUpload fetches upload tokens,
 * collectUploadItems queues local files by content index, pictures and then videos upload in
 * order, and the listeners write remote URLs back into contents. saveTitleToCache then calls
 * prepareSubmit, which fills the shared DiaryDraft data map and calls publishDiary only when
 * isPreviewing and isPublishing are both false. PublishDiaryEvent and FinishEvent on EventBus link
 * this screen to the supplement step and to the error and success reports it posts itself.
 */
package com.dream.wedding.ui.publish.diary;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.EmojiKeyboard;
import com.dream.wedding.base.widget.richedit.RichTextEditor;
import com.dream.wedding.bean.eventbus.FinishEvent;
import com.dream.wedding.bean.eventbus.PublishDiaryEvent;
import com.dream.wedding.bean.eventbus.RefreshEvent;
import com.dream.wedding.bean.eventbus.SaveEvent;
import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.bean.pojo.DiaryDetailBody;
import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.PublishDiarySuccess;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.StsToken;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.bean.response.DiaryInfoResponse;
import com.dream.wedding.bean.response.STSTokenBox;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.publish.tool.DiaryCacheTool;
import com.dream.wedding.ui.publish.tool.DiaryUploadUtils;
import com.dream.wedding.ui.publish.tool.OrderUploadListener;
import com.dream.wedding.ui.publish.tool.ProgressBarDialog;
import com.io.emojicon.emoji.Emojicon;
import com.luck.picture.lib.entity.LocalMedia;
import com.mabeijianxi.smallvideorecord2.model.BaseMediaBitrateConfig;
import com.mabeijianxi.smallvideorecord2.model.CBRMode;
import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.NetworkUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.TypedApiRequest;
import unnamed.ChooseMenuDialog;
import unnamed.CenterMessageDialog;
import unnamed.DeviceUtils;
import unnamed.DiaryDraft;
import unnamed.PageRecord;
import unnamed.DiaryTopicPanel;
import io.reactivex.disposables.Disposable;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.mabeijianxi.smallvideorecord2.LocalMediaCompress;
import unnamed.NumberParser;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.PictureSelector;
import unnamed.ResponseCallback;
import unnamed.TypedResponseCallback;
import io.reactivex.schedulers.Schedulers;
import unnamed.SellerScoreCache;
import unnamed.StageIcons;
import unnamed.ToolBox;
import unnamed.ToastUtil;
import unnamed.Logger;
import unnamed.CollectionUtil;
import unnamed.WeddingApi;

/**
 * 发布日记编辑器
 */

@NBSInstrumented
public class PublishDiaryActivity extends BaseFragmentActivity implements View.OnLayoutChangeListener, DiaryTopicPanel.OnStageSelectedListener {

    /**
     * Gets this activity's layout-change callbacks, added in onResume, which onLayoutChange uses
     * to detect the soft keyboard opening or closing.
     */
    @BindView(R.id.root_layout)
    LinearLayout activityRootView;

    /**
     * Bottom tool bar. Keyboard changes, title focus and the editor's keyboard listener show or
     * hide it.
     */
    @BindView(R.id.bottom_bar)
    RelativeLayout bottomBarLayout;

    @BindView(R.id.et_new_title)
    EditText etNewTitle;

    /**
     * Editor that holds the body. getContents returns typed items: type 1 has text, type 2 has a
     * picture, and type 3 has a video with a cover image.
     */
    @BindView(R.id.et_new_content)
    RichTextEditor mRichEditor;

    @BindView(R.id.stage_layout)
    LinearLayout mStageLayout;

    @BindView(R.id.add_emoji_iv)
    ImageView addEmojiIv;

    /**
     * Emoji panel. Its visibility decides what the emoji button and the back key do.
     */
    @BindView(R.id.face_ll)
    EmojiKeyboard faceLL;

    /**
     * Created in initViews and created again in startUpload on BaseApplication's current activity.
     * The upload listeners update it through runOnUiThread.
     */
    private ProgressBarDialog uploadProgressDialog;
    /**
     * compressDialog stays up while a picked video is compressed and inserted. insertImageDialog
     * stays up while picked images are inserted. Each is dismissed on completion or error.
     */
    private ProgressDialog compressDialog, insertImageDialog;
    /**
     * Single-thread scheduler for AutoSaveTask. Its shut-down state also tells queued autosave
     * runs to do nothing.
     */
    private ScheduledExecutorService autoSaveExecutor;

    /**
     * Editor position chosen in the image menu's replace action, read when the single-image picker
     * returns under request code 187.
     */
    private int replaceImagePosition;
    /**
     * Stage in use, set from the launch intent, from a restored detail, or by the stage panel
     * callback. It supplies the editor hint, the help page text and the argument to the supplement
     * step.
     */
    private DiaryTag currentStage;
    /**
     * Positions from startDiaryWithStage. secondStagePosition indexes the stage's second-level
     * list in initData, and both are passed to selectStage.
     */
    private int stagePosition;
    private int secondStagePosition;
    /**
     * When either flag is true, prepareSubmit assembles the draft but stops before publishDiary.
     * Preview and the next step set them; the save and upload paths clear them.
     */
    private boolean isPublishing;//是否在发布
    private boolean isPreviewing;//是否在预览
    DiaryTopicPanel stageHelper;

    /**
     * Rebuilt by each collectUploadItems call from the editor with empty text items removed. The
     * upload listeners write remote URLs into it by index, locking on the list.
     */
    List<DiaryDetailBody.DiaryContent> contents;//用户原始输入内容
    /**
     * Each entry is a one-element map from an index in contents to a local path. Video covers that
     * still need uploading are queued here as well.
     */
    List<HashMap<Integer, String>> pendingPicUploads = new ArrayList<>();
    /**
     * Each entry maps a content index to a video's aliVideoId when that value contains "/", which
     * collectUploadItems treats as still local.
     */
    List<HashMap<Integer, String>> pendingVideoUploads = new ArrayList<>();
    /**
     * Content index to cover URL for every queued video. The picture listener replaces local cover
     * paths with remote URLs before the map is passed to uploadVideoByOrder.
     */
    HashMap<Integer, String> videoCoverUrls = new HashMap<>();

    /**
     * Sums of picSize for queued pictures and covers, and of the covers' videoSize for queued
     * videos. Each sum becomes the progress maximum for its upload phase.
     */
    private long picTotalSize = 0;//上传文件总大小
    private long videoTotalSize = 0;
    /**
     * Counts of every picture and video item in contents, uploaded or not. onActivityResult checks
     * them against the limits of 50 pictures and 10 videos.
     */
    private int picCount;
    private int videoCount;

    /**
     * Kept from the token request so the video phase can read the video token after the picture
     * phase ends.
     */
    private STSTokenBox stsTokenBox;//图片上传过程中所需要的Token
    /**
     * Zero for a new diary. It keys the local draft cache, triggers fetchArticle when positive,
     * and is sent in the publish parameters.
     */
    private long articleId;

    private CenterMessageDialog exitDialog, resumeEditDialog;

    /**
     * One third of the screen height. A change in the root view's bottom edge larger than this
     * counts as the keyboard opening or closing.
     */
    private int keyboardThreshold;//判断软键盘弹出或收起的高度阈值

    private List<SellerBase> sellers = new ArrayList<>();

    /**
     * Opens the editor for a new diary. With no articleId extra, initData reads 0 and skips the
     * server fetch.
     */
    public static void startDiary(BaseFragmentActivity act, PageRecord source) {
        Intent intent = new Intent(act, PublishDiaryActivity.class);
        intent.putExtra("intent_page_jump", source);
        act.startActivity(intent);
    }

    /**
     * A positive articleId makes initData load that diary from the server rather than start blank.
     */
    public static void startDiaryWithArticle(BaseFragmentActivity act, PageRecord source, long articleId) {
        Intent intent = new Intent(act, PublishDiaryActivity.class);
        intent.putExtra("intent_page_jump", source);
        intent.putExtra("articleId", articleId);
        act.startActivity(intent);
    }

    /**
     * Passes a stage and its positions. When the stage has a second-level list, initData uses the
     * entry at secondStagePosition.
     */
    public static void startDiaryWithStage(BaseFragmentActivity act, PageRecord source, DiaryTag stage, int stagePosition, int secondStagePosition) {
        Intent intent = new Intent(act, PublishDiaryActivity.class);
        intent.putExtra("intent_page_jump", source);
        intent.putExtra("diary_stage", stage);
        intent.putExtra("diary_stage_position", stagePosition);
        intent.putExtra("diary_second_stage_position", secondStagePosition);
        act.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "publishDiarySecondStep";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_diary_new;
    }

    /**
     * These lifecycle overrides report to the tracing agent and then delegate to the base class.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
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
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public  NBSTraceUnit _nbs_trace;
    /**
     * EventBus is registered before initData so the onEvent handlers are live for the whole
     * editing session. initData runs before initViews so a stage taken from the intent is already
     * in currentStage when initViews selects it and sets the hint.
     */
    @Override
    public  void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(PublishDiaryActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        disableTouch();
        EventBus.getDefault().register(this);
        StageIcons.init();
        stageHelper = new DiaryTopicPanel(mStageLayout, currentPage);
        initData();
        initViews();
        initCacheDirectory();
        NBSTraceEngine.exitMethod();
    }

    /**
     * Reads articleId from the articleId query parameter of a VIEW intent's URI, otherwise from
     * the articleId extra with a default of 0. A VIEW intent with no URI leaves articleId at 0.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // getAction is checked for null first because equals is called on its result.
            if (intent.getAction()!=null && intent.getAction().equals(Intent.ACTION_VIEW)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    articleId = NumberParser.parseLong(
                            ToolBox.getQueryParam(uri, "articleId"));
                }
            } else {
                articleId = getIntent().getLongExtra("articleId", 0);
            }
        }
        // A positive articleId means an existing diary is loaded from the server. Otherwise the
        // stage extras from startDiaryWithStage are read when present.
        if (articleId > 0) {//有articleId，去接口抓
            showLoading("", false, true);
            fetchArticle();
        } else {
            // This branch covers a non-positive articleId, so no server data exists. The stage and
            // positions come only from startDiaryWithStage extras, and default to null and 0.
            stagePosition = getIntent().getIntExtra("diary_stage_position", 0);
            secondStagePosition = getIntent().getIntExtra("diary_second_stage_position", 0);
            DiaryTag publishDiaryStage = (DiaryTag) getIntent().getSerializableExtra("diary_stage");
            // A null stage, or one without second-level entries, is used as is. Otherwise the
            // entry at secondStagePosition is chosen: a stage with three sub-stages and position 1
            // gives the second sub-stage. The index must be inside that list or get throws.
            if (publishDiaryStage == null || ToolBox.isListEmpty(publishDiaryStage.getSecondDiaryStage())) {
                currentStage = publishDiaryStage;
            } else {
                currentStage = publishDiaryStage.getSecondDiaryStage().get(secondStagePosition);
            }
            // The cache lookup uses the current articleId as its key, and that value is not
            // positive on this path.
            DiaryDetail cache = DiaryCacheTool.getCache(articleId);
            if (cache != null) {
                // Autosave starts only after the user answers the dialog: discarding calls
                // startAutoSave directly, and editing goes through applyDetail, which also starts
                // it.
                showResumeDialog(cache);//提示用户上次保存的草稿还未编辑完成
            } else {
                startAutoSave();//启动心跳自动保存
            }

        }
    }

    /**
     * 如果是重新编辑一条日记，需要去接口抓一下日记详情
     */
    private void fetchArticle() {
        // Loads the diary by articleId. A local cache under the response's articleId takes
        // priority through the resume dialog; otherwise the server detail is applied. Loading is
        // dismissed on success, failure and error. A null response or body applies nothing, so
        // autosave is not started from here.
        WeddingApi.getDraftNoteInfo(articleId, new ResponseCallback<DiaryInfoResponse>() {
            @Override
            public void onResponse(DiaryInfoResponse response, String info, int status) {
                if (response != null && response.getResp() != null) {
                    if (DiaryCacheTool.getCache(response.getResp().articleId) != null) {
                        showResumeDialog(DiaryCacheTool.getCache(response.getResp().articleId));
                    } else {
                        applyDetail(response.getResp());
                    }
                }
                dismissLoading();
            }

            @Override
            public void onFailure(Throwable tr) {
                dismissLoading();
            }

            @Override
            public void onError(DiaryInfoResponse response, String message, int status) {
                super.onError(response, message, status);
                dismissLoading();
            }
        });
    }

    /**
     * 应用日记详情到页面
     */
    private void applyDetail(DiaryDetail detail) {
        // Stores the detail as the shared draft, which syncDiaryDetail and prepareSubmit later
        // update, then copies fields into the views and the data map.
        DiaryDraft.getInstance().setDiaryDetail(detail);
        if (!ToolBox.isStringEmpty(detail.title)) {
            etNewTitle.setText(detail.title);
        }
        // The second-level topic is preferred. The panel restores its selection from the chosen
        // topic plus the topic list, and currentStage is then read back from the panel.
        if (detail.phaseSecondTopic != null) {
            stageHelper.restoreSelection(detail.phaseSecondTopic, detail.topics);
            currentStage = stageHelper.getSelectedTag();
        } else {
            stageHelper.restoreSelection(detail.phaseTopic, detail.topics);
            currentStage = stageHelper.getSelectedTag();
        }

        if (!ToolBox.isListEmpty(detail.relatedMerchant)) {
            SellerScoreCache.getInstance().saveSellers(detail.relatedMerchant);
        }
        // Data-map keys are written only when the value means something: diaryTime above 0, price
        // 0 or more, so 0 is kept and -1 skipped, and a non-empty summarize. isIncludeVideo is
        // always copied.
        if (detail.diaryTime > 0) {
            DiaryDraft.getInstance().getDataMap().put("diaryTime", detail.diaryTime);
        }
        if (detail.price >= 0) {
            DiaryDraft.getInstance().getDataMap().put("diaryMoney", detail.price);
        }
        if (!ToolBox.isStringEmpty(detail.summarize)) {
            DiaryDraft.getInstance().getDataMap().put("summarize", detail.summarize);
        }
        DiaryDraft.getInstance().getDataMap().put("isIncludeVideo", detail.isIncludeVideo);
        // The editor is cleared before appendContents so restored items are not added after
        // existing ones. The insertion itself finishes later on the main thread.
        if (detail.body != null && !ToolBox.isListEmpty(detail.body.content)) {
            mRichEditor.clearAll();
            appendContents(detail.body.content);
        }
        // Both ways into editing an existing or cached diary pass through here, so this is where
        // their autosave starts.
        startAutoSave();
    }

    private void initViews() {
        initCacheDirectory();
        // For example, a screen 1920 pixels high gives a threshold of 640 pixels.
        keyboardThreshold = ToolBox.getScreenHeight(this) / 3;
        stageHelper = new DiaryTopicPanel(mStageLayout, currentPage);
        if (currentStage != null) {
            // Selects the stage and its positions in the panel and shows the stage text as the
            // editor's first hint.
            stageHelper.selectStage(currentStage, stagePosition, secondStagePosition);
            mRichEditor.setRtTextInitHint("" + currentStage.getText());
        }
        // Emoji go into whichever of the editor's text fields last had focus.
        faceLL.setOnEmojiItemClickListener(new EmojiKeyboard.OnEmojiItemClickListener() {
            @Override
            public void onEmojiSelected(Emojicon emojicon) {
                insertEmoji(mRichEditor.getLastFocusEdit(), emojicon);
            }
        });
        stageHelper.setStageListener(this);
        insertImageDialog = new ProgressDialog(this);
        insertImageDialog.setMessage("正在插入图片...");
        insertImageDialog.setCanceledOnTouchOutside(false);

        // Built on BaseApplication's current activity, not this one; startUpload replaces it with
        // a new one built the same way.
        uploadProgressDialog = new ProgressBarDialog(BaseApplication.getInstance().currentActivity);
        uploadProgressDialog.setCanceledOnTouchOutside(false);
        uploadProgressDialog.setCancelable(false);

        compressDialog = new ProgressDialog(this);
        compressDialog.setMessage("正在压缩视频...");
        compressDialog.setCanceledOnTouchOutside(false);
        compressDialog.setCancelable(false);
        compressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.drawable_loading));
        mRichEditor.setOnRtImageClickListener(new ImageActionListener());

        // Focusing the title closes the emoji panel, hides the bottom bar and resets the button to
        // the emoji icon, because these tools act only on the body.
        etNewTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    faceLL.setVisibility(View.GONE);
                    bottomBarLayout.setVisibility(View.GONE);
                    addEmojiIv.setImageResource(R.drawable.publish_edit_funcs_emoji);
                }
            }
        });

        etNewTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a toast is shown at 35 or more characters; this listener does not shorten
                // the text.
                if (!ToolBox.isStringEmpty(s.toString()) && s.toString().length() >= 35) {
                    ToastUtil.showLong("最多输入35个字符");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // true from the editor's keyboard listener hides the emoji panel and shows the bar; false
        // hides the bar.
        mRichEditor.setOnKeyBoardListener(new RichTextEditor.OnKeyBoardListener() {
            @Override
            public void onKeyBoardChanged(boolean isChangeState) {
                if (isChangeState) {
                    faceLL.setVisibility(View.GONE);
                    bottomBarLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomBarLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Null field or emoji does nothing. With no selection, where start is negative, the emoji is
     * appended. Otherwise it replaces the selected range; min and max handle a backwards
     * selection, so a selection from 5 back to 2 replaces characters 2 to 5, and a plain cursor
     * inserts at its place.
     */
    private void insertEmoji(EditText mEditText, Emojicon emojicon) {
        if (mEditText == null || emojicon == null) {
            return;
        }
        int start = mEditText.getSelectionStart();
        int end = mEditText.getSelectionEnd();
        if (start < 0) {
            mEditText.append(emojicon.getEmoji());
        } else {
            Editable editable = mEditText.getText();
            editable.replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0, emojicon.getEmoji().length());
        }
    }

    /**
     * The template buttons are bound here but have no case of their own, so they reach default and
     * do nothing.
     */
    @OnClick({R.id.preview_btn, R.id.add_pic_iv, R.id.add_vedio_iv, R.id.next_btn, R.id.close_btn,
            R.id.add_emoji_iv, R.id.help_iv, R.id.template_btn, R.id.template_btn1, R.id.template_btn2, R.id.template_btn3, R.id.temaple_btn5, R.id.template_btn4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_emoji_iv:
                // The emoji panel and the keyboard take turns: showing the panel hides the
                // keyboard and shows the keyboard icon, and hiding it brings the keyboard back.
                if (faceLL.getVisibility() == View.GONE) {
                    faceLL.setVisibility(View.VISIBLE);
                    this.addEmojiIv.setImageResource(R.drawable.publish_edit_funcs_keyboard);
                    hideKeyboard();
                } else if (faceLL.getVisibility() == View.VISIBLE) {
                    faceLL.setVisibility(View.GONE);
                    this.addEmojiIv.setImageResource(R.drawable.publish_edit_funcs_emoji);
                    showKeyboard();
                }
                break;
            case R.id.close_btn:
                showExitDialog();
                break;
            case R.id.next_btn:
                // isPublishing is set so syncDraft's prepareSubmit stops before publishing.
                // isPublish is set to 1 before validateInput, which reads it to decide whether a
                // title is required.
                isPreviewing = false;
                isPublishing = true;
                DiaryDraft.getInstance().getDataMap().put("isPublish", 1);
                if (validateInput()) {
                    syncDraft();
                    // The supplement step opens only when the draft detail has a non-empty body
                    // and checkMinMedia counts at least three pictures and videos. syncDraft must
                    // run first because it writes that body.
                    if (DiaryDraft.getInstance().getDiaryDetail() != null && DiaryDraft.getInstance().getDiaryDetail().body != null
                            && !ToolBox.isListEmpty(DiaryDraft.getInstance().getDiaryDetail().body.content)
                            && checkMinMedia(mRichEditor.getContents())) {
                        PublishDiarySupplementActivity.start(this, currentPage,currentStage);//跳转至第二步页面
                    }
                }
                break;
            case R.id.preview_btn:
                // isPreviewing keeps prepareSubmit from publishing while previewDiary fills the
                // draft.
                isPreviewing = true;
                isPublishing = false;
                previewDiary();
                break;
            case R.id.add_pic_iv:
                openMultiImagePicker();
                break;
            case R.id.add_vedio_iv:
                openVideoPicker();
                break;
            case R.id.help_iv:
                // currentStage.getText() is called, so a stage must be selected before the help
                // page can open.
                PublishDiaryHelpActivty.start(this, currentPage, currentStage.getText());
                overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
                break;
            default:
                break;
        }
    }

    /**
     * 日记预览
     */
    private void previewDiary() {
        // syncDraft writes the current body into the shared detail, which the detail page then
        // shows without a server request.
        syncDraft();
        DiaryDetailActivity.startWithPreloadedDiary(this, DiaryDraft.getInstance().getDiaryDetail(), currentPage);
    }

    /**
     * 同步草稿数据
     */
    private void syncDraft() {
        // collectUploadItems must come first: saveTitleToCache calls prepareSubmit, which loops
        // over the contents it builds.
        collectUploadItems();//收集图片、视频
        saveTitleToCache();//将标题缓存起来
    }

    /**
     * Forces isPreviewing so prepareSubmit never publishes. Autosave and stopAutoSaveAndCache use
     * it to refresh the detail before caching it.
     */
    private void syncDraftForPreview() {
        isPreviewing = true;
        collectUploadItems();//收集图片、视频
        saveTitleToCache();//将标题缓存起来
    }

    /**
     * Entry point for saving and publishing. It fetches upload tokens, uploads any local pictures
     * and then videos, and ends in saveTitleToCache and prepareSubmit, which publishes because the
     * callers have cleared both flags.
     */
    private void startUpload() {
        setTouchEnabled(true);
        uploadProgressDialog = new ProgressBarDialog(BaseApplication.getInstance().currentActivity);
        uploadProgressDialog.setCanceledOnTouchOutside(false);
        uploadProgressDialog.setCancelable(false);
        // diaryMoney becomes -1 when absent, so syncDiaryDetail and the publish request always
        // find a value.
        if (DiaryDraft.getInstance().getDataMap().get("diaryMoney") == null) {
            DiaryDraft.getInstance().getDataMap().put("diaryMoney", -1);
        }
        DiaryDraft.getInstance().getDataMap().put("articleId", articleId);//若是本地编辑，articleId为0，若是提供articleId过来的，赋值一下
        TypedApiRequest request = new TypedApiRequest("/app/api/user/UserInfoAction_getAllToken");
        request.enqueue(new TypedResponseCallback<STSTokenBox>() {
            @Override
            public void onSuccess(STSTokenBox response) {
                // The token reply may arrive after the screen has started finishing, and then no
                // dialog or upload is started.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                if (response != null) {
                    stsTokenBox = response;
                    //检查用户输入是否存在媒体文件
                    collectUploadItems();
                    if (!uploadProgressDialog.isShowing()) {
                        uploadProgressDialog.show();
                    }
                    // With local pictures, autosave is stopped and one last cache write made, so
                    // background saves do not run during the upload. With none, this branch goes
                    // straight to the final assembly and publish.
                    if (pendingPicUploads.size() > 0) {
                        stopAutoSaveAndCache();
                        uploadProgressDialog.setHintTxt("正在上传图片...");
                        // The progress maximum is the total picSize of queued pictures and covers;
                        // setProgress is then driven by the listener's uploadProgress.
                        uploadProgressDialog.setProgressMax(picTotalSize);
                        uploadPics(response.getImageToken());
                    } else {
                        updatePublishHint();//没有可上传图片，直接展示发布状态
                        uploadProgressDialog.setProgressBarGone();
                        saveTitleToCache();
                    }
                } else {
                    ToastUtil.showShort("获取token信息失败");
                }
            }

            @Override
            public void onError(int status, String message) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                ToastUtil.showShort("获取token信息失败");
                // Status 3 reaches this activity's own onEvent, which dismisses the upload dialog.
                EventBus.getDefault().post(new PublishDiaryEvent(3));
            }
        });
    }

    /**
     * A bottom edge that moves up by more than the threshold means the keyboard opened, and the
     * bar shows unless the title has focus. One that moves down by more than the threshold while
     * the emoji panel is hidden means it closed. Zero values skip the first layout. Example:
     * threshold 640, bottom 1800 to 1000 is a drop of 800, so the keyboard counts as open.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            if (etNewTitle.isFocused()) {
                bottomBarLayout.setVisibility(View.GONE);
            } else {
                bottomBarLayout.setVisibility(View.VISIBLE);
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold) && faceLL.getVisibility() == View.GONE) {
            bottomBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Adds this activity as a layout-change listener each time it resumes; onLayoutChange does
        // the keyboard detection.
        activityRootView.addOnLayoutChangeListener(this);
    }

    /**
     * Called by the stage panel. The new tag becomes the editor hint and currentStage.
     */
    @Override
    public void onStageSelected(DiaryTag tag) {
        mRichEditor.setRtTextInitHint(tag.getText());
        currentStage = tag;
    }

    /**
     * 打开相册（替换单张图片）
     */
    private void openImagePicker() {
        // Single image under request code 187. It is used only by the image menu's replace action.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(2)
                .isGif(true)
                .previewVideo(true)
                .previewImage(true)
                .compress(true)
                .enableCrop(false)
                .glideOverride(200, 200)
                .isZoomAnim(true)
                .openClickSound(true)
                .isCamera(true)
                .forResult(187);
    }

    /**
     * 打开相册
     */
    private void openMultiImagePicker() {
        // Up to 50 images under request code 188. onActivityResult adds the pictures already in
        // the body before accepting them.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(50)
                .minSelectNum(1)
                .imageSpanCount(2)
                .isGif(true)
                .previewVideo(true)
                .previewImage(true)
                .compress(true)
                .enableCrop(false)
                .glideOverride(200, 200)
                .isZoomAnim(true)
                .openClickSound(true)
                .isCamera(true)
                .forResult(188);
    }

    /**
     * 选择视频
     */
    private void openVideoPicker() {
        // One video under request code 1890. It is compressed before insertion.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(2)
                .previewVideo(true)
                .previewImage(true)
                .compress(true)
                .enableCrop(false)
                .isZoomAnim(true)
                .openClickSound(true)
                .forResult(1890);
    }

    /**
     * Cancelled results and results without data are ignored. For 188, 48 pictures already present
     * plus 3 picked makes 51, so nothing is inserted; 47 plus 3 makes 50 and is accepted. For
     * 1890, 9 videos plus 1 makes 10 and is accepted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 188) {
                List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                collectUploadItems();
                if ((picCount + mediaList.size()) > 50) {
                    ToastUtil.showLong("最多上传50张图片");
                } else {
                    insertPickedImages(data);
                }
            } else if (requestCode == 187) {
                insertReplacedImage(data);
            } else if (requestCode == AddTopicActivity.requestCode) {
                Topic topic = (Topic) data.getSerializableExtra("intent_topic_selected");
                if (topic != null) {
                    stageHelper.addTopic(topic);
                }
            } else if (requestCode == 1890) {
                List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                collectUploadItems();
                if ((videoCount + mediaList.size()) > 10) {
                    ToastUtil.showLong("最多上传10个视频");
                } else {
                    compressVideo(data);
                }
            }
        }
    }

    /**
     * 压缩视频
     *
     * @param data
     */
    private void compressVideo(Intent data) {
        // The dialog shows on the main thread, compression runs on an io thread, and the result
        // comes back on the main thread to insertSingleVideo. Only the first picked item is
        // compressed, and an empty result just completes.
        compressDialog.show();
        Observable.create(new ObservableOnSubscribe<LocalMedia>() {
            @Override
            public void subscribe(ObservableEmitter<LocalMedia> e) throws Exception {
                try {
                    mRichEditor.measure(0, 0);
                    List<LocalMedia> imgList = PictureSelector.obtainMultipleResult(data);
                    if (imgList.size() > 0) {
                        LocalMedia image = imgList.get(0);
                        // transcodeMedia blocks until compression ends, which is why this emitter
                        // runs on Schedulers.io.
                        e.onNext(transcodeMedia(image));
                    }
                    e.onComplete();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LocalMedia>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LocalMedia value) {
                insertSingleVideo(value);
            }

            @Override
            public void onError(Throwable e) {
                if (compressDialog != null && compressDialog.isShowing()) {
                    compressDialog.dismiss();
                }
                ToastUtil.showShort("视频压缩失败:" + e.getMessage());
            }

            @Override
            public void onComplete() {
                if (compressDialog != null && compressDialog.isShowing()) {
                    compressDialog.dismiss();
                }
            }
        });
    }


    //将视频进行压缩
    private LocalMedia transcodeMedia(LocalMedia image) {
        // Compresses the video at the picked path into the video cache set by initCacheDirectory.
        // The returned item's path stays the original, its compress path is the new video, and its
        // cover path and size come from the thumbnail file in the result.
        Logger.log("开始压缩" + Thread.currentThread());
        // 500 / 3 is integer division and yields 166.
        BaseMediaBitrateConfig bitrateConfig = new CBRMode(500 / 3, 3 * 1000);
        bitrateConfig.setVelocity("ultrafast");
        LocalMediaConfig config = new LocalMediaConfig.Buidler()
                .setVideoPath(image.getPath())
                .captureThumbnailsTime(1)
                .doH264Compress(bitrateConfig)
                .setFramerate(29)
                .setScale(2f)
                .build();
        OnlyCompressOverBean compressResult = new LocalMediaCompress(config).startCompress();
        LocalMedia transcodeImage = new LocalMedia();
        long size = new File(compressResult.getPicPath()).length();
        transcodeImage.setSize(size);
        transcodeImage.setVedioCoverPath(compressResult.getPicPath());
        transcodeImage.setCompressPath(compressResult.getVideoPath());
        transcodeImage.setDuration(image.getDuration());
        transcodeImage.setPath(image.getPath());
        return transcodeImage;
    }

    /**
     * 插入图片替换的文件
     *
     * @param intent
     */
    private void insertReplacedImage(Intent intent) {
        // Acts only when exactly one image came back, and replaces the item at the position the
        // image menu stored.
        List<LocalMedia> imgList = PictureSelector.obtainMultipleResult(intent);
        if (imgList != null && imgList.size() == 1) {
            mRichEditor.replaceImageAt(replaceImagePosition, imgList.get(0));
        }
    }

    /**
     * 解析日记详情时的异步任务
     *
     * @param content
     */
    private void appendContents(List<DiaryDetailBody.DiaryContent> content) {
        // Items are emitted on an io thread and inserted in order on the main thread. Each picture
        // or video gets an empty text line before it, and onComplete focuses the title and appends
        // a final empty text line. Errors are dropped.
        Observable.create(new ObservableOnSubscribe<DiaryDetailBody.DiaryContent>() {
            @Override
            public void subscribe(ObservableEmitter<DiaryDetailBody.DiaryContent> e) throws Exception {
                try {
                    for (DiaryDetailBody.DiaryContent item : content) {
                        e.onNext(item);
                    }
                    e.onComplete();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DiaryDetailBody.DiaryContent>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DiaryDetailBody.DiaryContent value) {
                if (value.type == 2) {
                    //先插入一个空文本行
                    mRichEditor.insertTextAt(mRichEditor.getLastIndex(), "");
                    mRichEditor.insertPictureAt(mRichEditor.getLastIndex(), value.picture);
                } else if (value.type == 3) {
                    mRichEditor.insertTextAt(mRichEditor.getLastIndex(), "");
                    mRichEditor.insertVideoAt(mRichEditor.getLastIndex(), value.video);
                } else {
                    mRichEditor.insertTextAt(mRichEditor.getLastIndex(), value.text);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                etNewTitle.setFocusable(true);
                etNewTitle.setFocusableInTouchMode(true);
                etNewTitle.requestFocus();
                mRichEditor.insertTextAt(mRichEditor.getLastIndex(), "");
            }
        });
    }

    /**
     * 插入图片异步任务
     *
     * @param data
     */
    private void insertPickedImages(Intent data) {
        // Each picked image is inserted at the editor's measured width. The dialog is dismissed on
        // completion or error, and an empty pick completes at once.
        insertImageDialog.show();
        Observable.create(new ObservableOnSubscribe<LocalMedia>() {
            @Override
            public void subscribe(ObservableEmitter<LocalMedia> e) throws Exception {
                try {
                    mRichEditor.measure(0, 0);
                    List<LocalMedia> imgList = PictureSelector.obtainMultipleResult(data);
                    if (ToolBox.isListEmpty(imgList)) {
                        e.onComplete();
                    } else {
                        for (LocalMedia item : imgList) {
                            e.onNext(item);
                        }
                        e.onComplete();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LocalMedia>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LocalMedia value) {
                mRichEditor.insertImage(value, mRichEditor.getMeasuredWidth());
            }

            @Override
            public void onError(Throwable e) {
                if (insertImageDialog != null && insertImageDialog.isShowing()) {
                    insertImageDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {
                if (insertImageDialog != null && insertImageDialog.isShowing()) {
                    insertImageDialog.dismiss();
                }
            }
        });
    }

    /**
     * 插入压缩好的视频
     *
     * @param media
     */
    private void insertSingleVideo(LocalMedia media) {
        // Without subscribeOn this runs on the calling thread, which is the main thread because
        // compressVideo's onNext calls it. A null item is skipped. The isShowing checks stop a
        // second dismiss when compressVideo's onComplete also closes the same dialog.
        Observable.create(new ObservableOnSubscribe<LocalMedia>() {
            @Override
            public void subscribe(ObservableEmitter<LocalMedia> e) throws Exception {
                try {
                    mRichEditor.measure(0, 0);
                    if (CollectionUtil.isNull(media)) {
                        e.onComplete();
                    } else {
                        e.onNext(media);
                        e.onComplete();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
            }
        }).subscribe(new Observer<LocalMedia>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LocalMedia value) {
                mRichEditor.insertVideo(value, mRichEditor.getMeasuredWidth());
            }

            @Override
            public void onError(Throwable e) {
                if (compressDialog != null && compressDialog.isShowing()) {
                    compressDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {
                if (compressDialog != null && compressDialog.isShowing()) {
                    compressDialog.dismiss();
                }
            }
        });

    }

    /**
     * 收集需要上传的图片和视频
     */
    private void collectUploadItems() {
        // Every counter and queue is reset before the editor is read again, so calls can repeat
        // without double counting. Indices in the queues refer to contents after empty text items
        // are removed, and the upload listeners write into that list.
        pendingPicUploads.clear();
        pendingVideoUploads.clear();
        picTotalSize = 0;
        videoTotalSize = 0;
        picCount = 0;
        videoCount = 0;
        contents = mRichEditor.getContents();
        contents = removeEmptyTexts(contents);
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).type == 1) {
                if (!ToolBox.isStringEmpty(contents.get(i).text)) {
                    // Each non-empty text overwrites diaryFirstRow, so the last non-empty text
                    // item in the body is what stays.
                    DiaryDraft.getInstance().getDataMap().put("diaryFirstRow", contents.get(i).text);
                }
            } else if (contents.get(i).type == 2) {
                picCount++;
                if (!(contents.get(i).picture.url.startsWith("http") || contents.get(i).picture.url.startsWith("HTTP"))) {//未传的本地图
                    HashMap<Integer, String> map = new HashMap<>();
                    map.put(contents.indexOf(contents.get(i)), contents.get(i).picture.url);
                    pendingPicUploads.add(map);
                    picTotalSize += contents.get(i).picture.picSize;
                }
            } else if (contents.get(i).type == 3) {
                videoCount++;
                // An aliVideoId without "/" is left alone. One with "/" is queued as a local file,
                // and its cover's videoSize adds to the video progress total.
                if (!contents.get(i).video.aliVideoId.contains("/")) {//已上传至阿里云点播，便不再上传

                } else {
                    HashMap<Integer, String> map = new HashMap<>();
                    map.put(contents.indexOf(contents.get(i)), contents.get(i).video.aliVideoId);
                    pendingVideoUploads.add(map);
                    videoTotalSize += contents.get(i).video.videoCoverImg.videoSize;
                    //记录视频每个视频对应的封面图片，并且放置到图片上传队列里面
                    HashMap<Integer, String> coverMap = new HashMap<>();
                    coverMap.put(contents.indexOf(contents.get(i)), contents.get(i).video.videoCoverImg.url);
                    videoCoverUrls.put(contents.indexOf(contents.get(i)), contents.get(i).video.videoCoverImg.url);
                    // The cover is recorded in videoCoverUrls whether or not it is local. It is
                    // queued as a picture upload only when it does not start with "http" or
                    // "HTTP".
                    if (!(contents.get(i).video.videoCoverImg.url.startsWith("http") || contents.get(i).video.videoCoverImg.url.startsWith("HTTP"))) {
                        pendingPicUploads.add(coverMap);
                        picTotalSize += contents.get(i).video.videoCoverImg.picSize;
                    }
                }
            }
        }
    }

    /**
     * 去除空文本
     *
     * @param contents
     * @return
     */
    private List<DiaryDetailBody.DiaryContent> removeEmptyTexts(List<DiaryDetailBody.DiaryContent> contents) {
        // Removes type-1 items with empty text through the iterator, so the list is changed while
        // being walked without a concurrent-modification error. The same list is returned.
        Iterator<DiaryDetailBody.DiaryContent> it = contents.iterator();
        while (it.hasNext()) {
            DiaryDetailBody.DiaryContent content = it.next();
            if (content.type == 1 && ToolBox.isStringEmpty(content.text)) {
                it.remove();
            }
        }
        return contents;
    }

    /**
     * 上传图片
     *
     * @param token
     */
    private void uploadPics(final StsToken token) {
        // Uploads the queued pictures in order with the image token; results come back through
        // picUploadListener.
        DiaryUploadUtils.uploadPicsByOrder(pendingPicUploads, token, picUploadListener);
    }

    /**
     * Writes each remote URL into contents at the queued index, as the picture URL for type 2 or
     * as a video's cover URL otherwise. UI changes go through runOnUiThread, and the list is
     * locked while it is changed.
     */
    private OrderUploadListener picUploadListener = new OrderUploadListener() {
        @Override
        public void eachPicUploadCompleted(final int index, String remoteUrl) {
            synchronized (contents) {
                if (contents.get(index).type == 2) {
                    contents.get(index).picture.url = remoteUrl;//为了上传视频时的列表信息
                } else {
                    contents.get(index).video.videoCoverImg.url = remoteUrl;
                    // The cover map gets the remote URL so the later video upload sees it in place
                    // of the local path.
                    videoCoverUrls.put(index, remoteUrl);
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadProgressDialog.saveProgress();
                }
            });
        }

        @Override
        public void eachVideoUploadComleted(int index, String remoteUrl) {

        }

        @Override
        public void uploadProgress(final long currentProgress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadProgressDialog.setProgress(currentProgress);
                }
            });
        }

        @Override
        public void uploadFailture() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failure resets progress and posts a status 3 event; onEvent then dismisses
                    // the dialog.
                    uploadProgressDialog.setProgress(0);
                    postErrorMessage("图片上传失败");
                    ToastUtil.showShort("图片上传失败");
                }
            });
        }

        @Override
        public void allPicsUploadComleted() {
            // With no queued videos, clearing both flags lets saveTitleToCache reach publishDiary.
            // Otherwise the dialog switches to the video phase, with videoTotalSize as its
            // maximum, and videos upload with the video token and the cover map.
            if (pendingVideoUploads.size() == 0) {//没有视频，图片上传已结束
                updatePublishHint();
                isPreviewing = false;
                isPublishing = false;
                saveTitleToCache();
            } else {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadProgressDialog.setHintTxt("正在上传视频...");
                            uploadProgressDialog.clearProgress();
                            uploadProgressDialog.setProgressMax(videoTotalSize);
                        }
                    });
                    // An exception thrown while starting the video upload is only logged, and the
                    // dialog stays in the video phase.
                    DiaryUploadUtils.uploadVideoByOrder(pendingVideoUploads, videoCoverUrls, stsTokenBox.getVideoToken(), videoUploadListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void allUploadCompleted() {

        }

    };

    private OrderUploadListener videoUploadListener = new OrderUploadListener() {
        @Override
        public void eachPicUploadCompleted(int index, String remoteUrl) {

        }

        // Stores the remote result in aliVideoId for the video at that index, locking on contents
        // like the picture listener.
        @Override
        public void eachVideoUploadComleted(int index, String remoteUrl) {
            synchronized (contents) {
                contents.get(index).video.aliVideoId = remoteUrl;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadProgressDialog.saveProgress();
                }
            });
        }

        @Override
        public void uploadProgress(final long currentProgress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadProgressDialog.setProgress(currentProgress);
                }
            });
        }

        @Override
        public void uploadFailture() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadProgressDialog.setProgress(0);
                    postErrorMessage("视频上传失败");
                    ToastUtil.showShort("视频上传失败");
                }
            });
        }

        @Override
        public void allPicsUploadComleted() {

        }

        @Override
        public void allUploadCompleted() {
            // Runs after the last video. Flags are cleared so prepareSubmit publishes, and
            // saveTitleToCache runs on the main thread.
            updatePublishHint();
            isPreviewing = false;
            isPublishing = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    saveTitleToCache();
                }
            });
        }
    };

    /**
     * The hint reads as saving when isPublish is present and not 1, and as publishing when it is 1
     * or absent. The exit dialog's save sets 0, so the saving text shows.
     */
    private void updatePublishHint() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Object isPublish = DiaryDraft.getInstance().getDataMap().get("isPublish");
                if (isPublish != null && (int) isPublish != 1) {
                    uploadProgressDialog.setHintTxt("正在保存日记...");
                } else {
                    uploadProgressDialog.setHintTxt("正在发布日记...");
                }
            }
        });
    }

    /**
     * 校验用户输入
     */
    private boolean validateInput() {
        // A title is needed unless isPublish is explicitly not 1, so a draft save may have no
        // title. The body fails when it is empty or is a single text item. The three-media rule
        // itself is checked later in checkMinMedia.
        if (ToolBox.isStringEmpty(etNewTitle.getText().toString())) {
            Object isPublish = DiaryDraft.getInstance().getDataMap().get("isPublish");
            if (isPublish == null || (int) isPublish == 1) {
                ToastUtil.showShort("请输入标题");
                postErrorMessage("请输入标题");
                return false;
            }
        }
        List<DiaryDetailBody.DiaryContent> allContents = mRichEditor.getContents();
        if (!ToolBox.isListEmpty(allContents)
                && (allContents.size() != 1 || allContents.get(0).type != 1)) {
            return validateVideoCovers();
        } else {
            ToastUtil.showLong("日记至少需要3张图哦~");
            postErrorMessage("日记至少需要3张图哦~");
            return false;
        }
    }

    /**
     * 校验视频封面是否存在、
     * 发布日记或用户保存草稿时才需要（预览不需要）
     *
     * @return
     */
    private boolean validateVideoCovers() {
        // Every video item must have a cover with a non-empty URL. The preview path does not call
        // this check.
        List<DiaryDetailBody.DiaryContent> allContents = mRichEditor.getContents();
        for (DiaryDetailBody.DiaryContent item : allContents) {
            if (item.type == 3) {
                if (item.video.videoCoverImg == null || ToolBox.isStringEmpty(item.video.videoCoverImg.url)) {
                    ToastUtil.showShort("请添加视频封面图");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Stores the title only when non-empty and always calls prepareSubmit. Every path to
     * publishing runs through here.
     */
    private void saveTitleToCache() {
        String title = etNewTitle.getText().toString();
        if (!ToolBox.isStringEmpty(title)) {
            DiaryDraft.getInstance().getDataMap().put("title", title);
        }
        prepareSubmit();
    }

    /**
     * Copies the title, the selected stage as phaseTopic, the price parsed from diaryMoney and the
     * panel's topics into the shared detail, if there is one. An exception, such as one from a
     * missing selected tag or a non-numeric diaryMoney, is logged and the fields not yet copied
     * stay unchanged.
     */
    private void syncDiaryDetail() {
        try {
            if (DiaryDraft.getInstance().getDiaryDetail() != null) {
                String title = etNewTitle.getText().toString().trim();
                if (!ToolBox.isStringEmpty(title)) {
                    DiaryDraft.getInstance().getDiaryDetail().title = title;
                }
                Topic topic = new Topic();
                topic.name = stageHelper.getSelectedTag().getName();
                topic.topicId = stageHelper.getSelectedTag().getTagId();
                DiaryDraft.getInstance().getDiaryDetail().phaseTopic = topic;
                if (DiaryDraft.getInstance().getDataMap().get("diaryMoney") != null) {
                    DiaryDraft.getInstance().getDiaryDetail().price = Integer.valueOf(String.valueOf(DiaryDraft.getInstance().getDataMap().get("diaryMoney")));
                }
                if (!ToolBox.isListEmpty(stageHelper.getTopics())) {
                    DiaryDraft.getInstance().getDiaryDetail().topics = stageHelper.getTopics();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log((Object) ("" + e.getMessage()));
        }
    }

    /**
     * 数据已经准备完毕，调用发布接口
     */
    private void publishDiary() {
        // Sends the whole data map. On success it posts status 2 and a refresh event, shows a
        // toast by isPublish, finishes and clears the cache. On error it posts status 3 and resets
        // progress.
        DiaryDraft.getInstance().getDataMap().put("locationIp", NetworkUtils.getIpAddress(true));
        TypedApiRequest request = new TypedApiRequest("/app/api/article/ArticleAction_diaryPublish");
        request.setParams(DiaryDraft.getInstance().getDataMap()).enqueue(new TypedResponseCallback<PublishDiarySuccess>() {
            @Override
            public void onSuccess(PublishDiarySuccess response) {
                postSuccessEvent();
                EventBus.getDefault().post(new RefreshEvent(true));
                // The int cast needs isPublish in the map as an Integer.
                if ((int) DiaryDraft.getInstance().getDataMap().get("isPublish") == 1) {
                    ToastUtil.showShort("发布成功");
                    finish();
                } else {
                    ToastUtil.showLong("保存成功，请到我的-我的草稿箱中查看");
                    finish();
                }
                DiaryCacheTool.clearCache(articleId);
            }

            @Override
            public void onError(int status, String message) {
                postErrorMessage(message);
                if ((int) DiaryDraft.getInstance().getDataMap().get("isPublish") == 1) {
                    ToastUtil.showShort(message);
                } else {
                    ToastUtil.showShort(message);
                }
                uploadProgressDialog.setProgress(0);
            }
        });
    }

    /**
     * 退出编辑时询问是否保存草稿
     */
    private void showExitDialog() {
        // One dialog is reused. Leaving without saving clears the data map and the cache before
        // finishing. Saving first checks video covers, then sets isPublish to 0 and clears both
        // flags so startUpload ends in publishDiary as a draft.
        if (exitDialog == null) {
            exitDialog = new CenterMessageDialog(this);
        }
        exitDialog.setCanceledOnTouchOutside(true);
        exitDialog.setTitle("");
        exitDialog.hideTitle();
        exitDialog.showTwoButtonsWithListeners("您将退出编辑,是否保存草稿?",
                "直接退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        exitDialog.dismissDialog();
                        DiaryDraft.getInstance().getDataMap().clear();
                        DiaryCacheTool.clearCache(articleId);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, "保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (validateVideoCovers()) {
                            exitDialog.dismissDialog();
                            isPublishing = false;
                            isPreviewing = false;
                            DiaryDraft.getInstance().getDataMap().put("isPublish", 0);
                            startUpload();
                        } else {
                            exitDialog.dismissDialog();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    private void showResumeDialog(DiaryDetail detail) {
        if (resumeEditDialog == null) {
            resumeEditDialog = new CenterMessageDialog(this);
        }
        resumeEditDialog.setCanceledOnTouchOutside(true);
        resumeEditDialog.hideTitle();
        resumeEditDialog.showTwoButtonsWithListeners("您有因意外退出尚未编辑完成的日记\n是否继续编辑?",
                "放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The local draft is discarded. An existing article is fetched again from
                        // the server; otherwise autosave starts.
                        DiaryCacheTool.clearCache(articleId);
                        resumeEditDialog.dismissDialog();
                        if (articleId > 0) {
                            showLoading("", false, true);
                            fetchArticle();
                        } else {
                            startAutoSave();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, "编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Restores the cached detail, which also starts autosave in applyDetail.
                        applyDetail(detail);
                        resumeEditDialog.dismissDialog();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    /**
     * The keyboard is closed through the window token of the editor's last focused field, so that
     * field must exist.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRichEditor.getLastFocusEdit().getWindowToken(), 0);
    }

    private void showKeyboard()  {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The field must have focus before showSoftInput will open the keyboard for it.
        mRichEditor.getLastFocusEdit().requestFocus();
        imm.showSoftInput(mRichEditor.getLastFocusEdit(), 0);
    }

    /**
     * Needs contents from collectUploadItems. Clones of every picture and video cover go into one
     * pictures list: 3 pictures and 1 video give 4 entries, picNum 3, videoNum 1, isIncludeVideo
     * 1. An item that cannot be cloned is skipped and not counted. More than 50 pictures or 10
     * videos stops the method before the map is filled.
     */
    private void prepareSubmit() {
        List<Picture> pics = new ArrayList<>();
        int picNum = 0;
        int videoNum = 0;
        DiaryDraft.getInstance().getDataMap().put("isIncludeVideo", 0);
        for (DiaryDetailBody.DiaryContent item : contents) {
            if (item.type == 2) {
                try {
                    pics.add((Picture) item.picture.clone());
                    picNum++;
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            } else if (item.type == 3) {
                // isIncludeVideo is set to 1 when any video is present.
                DiaryDraft.getInstance().getDataMap().put("isIncludeVideo", 1);
                try {
                    pics.add((Picture) item.video.videoCoverImg.clone());
                    videoNum++;
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (picNum > 50) {
            ToastUtil.showLong("最多上传50张图片");
            postErrorMessage("最多上传50张图片");
            return;
        } else if (videoNum > 10) {
            ToastUtil.showLong("最多上传10个视频");
            postErrorMessage("最多上传10个视频");
            return;
        }
        DiaryDraft.getInstance().getDataMap().put("pictures", pics);
        DiaryDetailBody detailBody = new DiaryDetailBody();
        detailBody.content = contents;
        detailBody.pictures = pics;
        // The body goes on the shared detail only when one exists. Its content list is the same
        // list the upload listeners wrote remote URLs into.
        if (DiaryDraft.getInstance().getDiaryDetail() != null) {
            DiaryDraft.getInstance().getDiaryDetail().body = detailBody;
        }
        syncDiaryDetail();
        DiaryDraft.getInstance().getDataMap().put("contents", contents);//最后一步的接口参数都是要准备好的
        // Preview, next step and autosave stop here with the draft assembled; only save and upload
        // paths, with both flags cleared, reach the request.
        if (!(isPreviewing || isPublishing)) {//其他方式（保存）直接走发布
            publishDiary();
        }
    }

    /**
     * Resetting DiaryDraft clears shared state so the next editor starts empty. EventBus is
     * unregistered and autosave stopped, so no callbacks reach this destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stageHelper.onDestroy();
        if (mRichEditor != null) {
            mRichEditor.release();
        }
        DiaryDraft.getInstance().reset();
        EventBus.getDefault().unregister(this);
        if (autoSaveExecutor != null && !autoSaveExecutor.isShutdown()) {
            autoSaveExecutor.shutdown();
        }
    }

    /**
     * Status 1 forces isPublish to 1 and uploads. Status 4 uploads with whatever isPublish is
     * already set. Status 3, which this screen also posts for its own errors, closes the upload
     * dialog and shows the message. Other statuses are ignored.
     */
    public void onEvent(PublishDiaryEvent event) {
        if (event.getStatus() == 1) {
            isPreviewing = false;
            isPublishing = false;
            DiaryDraft.getInstance().getDataMap().put("isPublish", 1);
            startUpload();
        } else if (event.getStatus() == 4) {
            isPreviewing = false;
            isPublishing = false;
            startUpload();
        } else if (event.getStatus() == 3) {
            uploadProgressDialog.dismiss();
            ToastUtil.showShort(event.getMsg());
        }
    }

    /**
     * Another screen can close the editor by posting FinishEvent.
     */
    public void onEvent(FinishEvent event) {
        finish();
    }

    private void postErrorMessage(String msg) {
        EventBus.getDefault().post(new PublishDiaryEvent(3, msg));
    }

    private void postSuccessEvent() {
        EventBus.getDefault().post(new PublishDiaryEvent(2));
    }

    /**
     * With the emoji panel hidden, back closes the keyboard and asks about saving. With it
     * showing, back only closes the panel. In both cases the method returns false without calling
     * the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (faceLL.getVisibility() == View.GONE) {
                    hideKeyboard();
                    showExitDialog();
                } else if (faceLL.getVisibility() == View.VISIBLE) {
                    faceLL.setVisibility(View.GONE);
                    hideKeyboard();
                }
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 压缩视频缓存
     */
    public static void initCacheDirectory() {
        String sdCardDirName = Environment.DIRECTORY_DCIM;
        //sdcard目录
        File sdCardDir = Environment.getExternalStoragePublicDirectory(sdCardDirName);
        if (DeviceUtils.isZte()) {
            if (sdCardDir.exists()) {
                JianXiCamera.setVideoCachePath(sdCardDir + "/mhl_compress/");
            } else {
                JianXiCamera.setVideoCachePath(sdCardDir.getPath().replace("/sdcard/", "/sdcard-ext/") + "/mhl_compress/");
            }
        } else {
            JianXiCamera.setVideoCachePath(sdCardDir + "/mhl_compress/");
        }
        JianXiCamera.initialize(false, null);
    }

    /**
     * A tapped image gets a two-item menu: item 0 stores the position and opens the single-image
     * picker, and item 1 removes the item. The menu is dismissed after either choice or a cancel.
     */
    class ImageActionListener implements RichTextEditor.OnRtImageClickListener {

        private ImageActionListener() {
        }

        @Override
        public void onRtImageClick(final int position, String editData) {
            final ChooseMenuDialog menuDialog = new ChooseMenuDialog(PublishDiaryActivity.this, "替换", "删除");
            menuDialog.setMenuListener(new ChooseMenuDialog.MenuActionListener() {

                @Override
                public void onItemClick(int itemIndex, Dialog dialog) {
                    switch (itemIndex) {
                        case 0:
                            replaceImagePosition = position;
                            openImagePicker();
                            break;
                        case 1:
                            mRichEditor.removeItemAt(position);
                            break;
                    }
                    if (menuDialog != null) {
                        menuDialog.dismiss();
                    }
                }

                @Override
                public void onCancel(Dialog dialog) {
                    if (menuDialog != null && menuDialog.isShowing()) {
                        menuDialog.dismiss();
                    }
                }
            });
            if (!menuDialog.isShowing()) {
                menuDialog.show();
            }
        }

    }

    class AutoSaveTask implements Runnable {

        @Override
        public void run() {
            // This runs on the executor thread and hands the save to the main thread.
            // syncDraftForPreview sets isPreviewing, so the autosave never submits.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs already queued on the main thread may still arrive after shutdown, so
                    // this check drops them.
                    if (autoSaveExecutor == null || autoSaveExecutor.isShutdown()) {
                        return;
                    }
                    EventBus.getDefault().post(new SaveEvent());
                    syncDraftForPreview();
                    DiaryCacheTool.saveToCache(DiaryDraft.getInstance().getDiaryDetail(), articleId);
                }
            });
        }
    }

    /**
     * The first save comes 20 seconds after the start and then every 20 seconds, each run posted
     * to the main thread by AutoSaveTask.
     */
    private void startAutoSave() {
        autoSaveExecutor = Executors.newScheduledThreadPool(1);
        autoSaveExecutor.scheduleAtFixedRate(new PublishDiaryActivity.AutoSaveTask(), 20 * 1000, 20 * 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Stops the schedule, then saves once more at once on the calling thread, so the cache has the
     * current draft before uploads begin.
     */
    private void stopAutoSaveAndCache() {
        if (autoSaveExecutor != null && !autoSaveExecutor.isShutdown()) {
            autoSaveExecutor.shutdown();
        }
        EventBus.getDefault().post(new SaveEvent());
        syncDraftForPreview();
        DiaryCacheTool.saveToCache(DiaryDraft.getInstance().getDiaryDetail(), articleId);
    }

    /**
     * 校验最小图片和视频数量总和的合法性
     *
     * @return
     */
    private boolean checkMinMedia(List<DiaryDetailBody.DiaryContent> contents) {
        // Pictures and videos are added together: 2 pictures and 1 video make 3 and pass, while 2
        // pictures alone fail with a toast and a status 3 event.
        int pics = 0, videos = 0;
        for (DiaryDetailBody.DiaryContent item : contents) {
            if (item.type == 2) {
                pics++;
            } else if (item.type == 3) {
                videos++;
            }
        }
        if ((pics + videos) < 3) {
            ToastUtil.showLong("日记至少需要3张图哦~");
            postErrorMessage("日记至少需要3张图哦~");
            return false;
        }
        return true;
    }
}
