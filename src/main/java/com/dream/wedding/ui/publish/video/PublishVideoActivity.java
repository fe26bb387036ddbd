/*
 * Runs the screen for posting a video, from picking and compressing a clip to publishing a post
 * with text, topics, mentions and an optional place. A picked video is compressed on a background
 * thread, and the result's cover path, compressed path and duration are copied onto selectedMedia.
 * Publishing is a chain of callbacks: fillUploadParams builds the cover entry and request fields,
 * requestUploadTokens fetches upload tokens, picUploadListener uploads the cover,
 * videoUploadListener uploads the video, and publishPost sends publishParams. The fields pictures,
 * coverPaths, publishParams, stsToken and the two byte totals are shared by those steps, so their
 * order matters.
 */
package com.dream.wedding.ui.publish.video;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.PoiItem;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.EmojiKeyboard;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.FrameEvent;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.StsToken;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.LocationResponse;
import com.dream.wedding.bean.response.STSTokenBox;
import com.dream.wedding.module.publish.FriendSelectActivity;
import com.dream.wedding.ui.publish.PoiAroundSearchActivity;
import com.dream.wedding.ui.publish.VideoTrimmerActivity;
import com.dream.wedding.ui.publish.diary.AddTopicActivity;
import com.dream.wedding.ui.publish.tool.DiaryUploadUtils;
import com.dream.wedding.ui.publish.tool.OrderUploadListener;
import com.dream.wedding.ui.publish.tool.ProgressBarDialog;
import com.io.emojicon.EmojiconEditText;
import com.io.emojicon.emoji.Emojicon;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureMimeType;
import com.mabeijianxi.smallvideorecord2.model.BaseMediaBitrateConfig;
import com.mabeijianxi.smallvideorecord2.model.CBRMode;
import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ImageLoader;
import unnamed.CustomNotifier;
import unnamed.ResponseCallback;
import unnamed.PageRecord;
import unnamed.FileUtils;
import unnamed.SilentLogger;
import unnamed.RichTextUtils;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.CenterMessageDialog;
import unnamed.PublishDraftCache;
import com.luck.picture.lib.PictureSelector;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.mabeijianxi.smallvideorecord2.LocalMediaCompress;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;
import unnamed.TypedResponseCallback;
import unnamed.TypedApiRequest;
import unnamed.Logger;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.WeddingApi;
import unnamed.DeviceUtils;

/**
 * 发视频页
 */
@NBSInstrumented
public class PublishVideoActivity extends BaseFragmentActivity implements TextWatcher {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.add_cover_icon)
    FontSsTextView addCoverIcon;
    @BindView(R.id.close_icon)
    ImageView closeIcon;
    @BindView(R.id.select_video_iv)
    ImageView selectVideoIv;
    @BindView(R.id.et_input)
    EmojiconEditText etInput;
    @BindView(R.id.add_emotion_iv)
    ImageView addEmotionIv;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.face_ll)
    EmojiKeyboard faceLl;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.location_layout)
    RelativeLayout locationLayout;
    @BindView(R.id.video_cover_img)
    ImageView videoCoverImg;
    @BindView(R.id.video_play_duration)
    FontSsTextView videoPlayDuration;

    /**
     * Tracing handle declared for the instrumentation hooks; nothing in this class assigns it.
     */
    public NBSTraceUnit traceUnit;
    private ProgressDialog compressDialog;
    /**
     * Each user picked from the friend picker, in pick order; notifyMentionedUsers later checks
     * them against the final text.
     */
    private ArrayList<User> mentionedUsers = new ArrayList<>();//@提及的用户
    /**
     * Topics chosen through the topic picker, sent whole as the "topics" field; topics typed by
     * hand are only coloured, never added here.
     */
    private List<Topic> topics = new ArrayList<>();//话题数据
    /**
     * Matches a '#', one or more characters that are not '#', '|' or '.', then a closing '#'; in
     * "go #trip# now" it matches "#trip#" at 3..9.
     */
    private final Pattern topicPattern = Pattern.compile("#([^\\#|.]+)#");
    /**
     * Request body for publishEssay, rebuilt by fillUploadParams and extended with "pictures" and
     * "aliVideoId" as the uploads finish.
     */
    private HashMap<String, Object> publishParams = new HashMap<>();
    /**
     * One map per picture to upload, keyed by the picture's index in pictures; fillUploadParams
     * puts only the cover, under key 0.
     */
    List<HashMap<Integer, String>> coverPaths = new ArrayList<>();
    /**
     * Pictures sent with the post; index 0 is the cover, whose url is filled in when its upload
     * finishes.
     */
    private List<Picture> pictures = new ArrayList<>();
    /**
     * Size of the cover file, used as the progress bar maximum while the cover uploads; stays 0
     * when there is no cover path.
     */
    private long coverBytes = 0;//封面字节总数
    private long videoBytes = 0;//视频字节总数
    /**
     * Request codes for the friend picker opened from the button and from typing '@';
     * onActivityResult tells the two apart to decide whether to delete the typed '@'.
     */
    public static final int REQUEST_AT_FRIEND = 593;
    public static final int REQUEST_AT_FRIEND_INPUT = 594;
    public static final int REQUEST_LOCATION = 595;
    public static final String EXTRA_IMAGES = "intent_data_images";
    public static final String EXTRA_TOPIC = "intent_data_topic";
    /**
     * The one video being posted; null until a video is picked or passed in, and set back to null
     * by the close icon.
     */
    private LocalMedia selectedMedia;
    private String topicText;

    /**
     * 启动无话题发布视频页
     */
    public static void start(BaseFragmentActivity act, PageRecord diarySource) {
        // The PageRecord rides under "intent_page_jump"; no topic or media extras are set, so
        // initIntentData leaves topicText and selectedMedia null.
        Intent intent = new Intent(act, PublishVideoActivity.class);
        intent.putExtra("intent_page_jump", diarySource);
        act.startActivity(intent);
    }

    /**
     * 启动有默认图片和话题的视频
     */
    public static void startWithImages(BaseFragmentActivity act, List<LocalMedia> list, String topic, PageRecord diarySource) {
        Intent intent = new Intent(act, PublishVideoActivity.class);
        intent.putExtra("intent_page_jump", diarySource);
        intent.putExtra(EXTRA_TOPIC, topic);
        Bundle bundle = new Bundle();
        // The cast needs the caller's list to be Serializable at runtime; only its first element
        // is used later.
        bundle.putSerializable(EXTRA_IMAGES, (Serializable) list);
        intent.putExtras(bundle);
        act.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        // Registers for FrameEvent delivery to onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        disableTouch();
        // Must run before initInput, since initInput may start compressing a passed-in video,
        // which writes into the cache path set here.
        prepareCacheDirs();//初始化缓存目录
        initIntentData();
        initTitleBar();
        initInput();
        NBSTraceEngine.exitMethod();
    }

    private void initIntentData() {
        topicText = getIntent().getStringExtra(EXTRA_TOPIC);
        // Only the first item is kept as the video; an empty or missing list leaves selectedMedia
        // null and nothing is compressed.
        List<LocalMedia> list = (List<LocalMedia>) getIntent().getSerializableExtra(EXTRA_IMAGES);
        if (!ToolBox.isListEmpty(list)) {
            selectedMedia = list.get(0);
        }
    }

    private InputMethodManager inputMethodManager;

    private void initInput() {
        if (!ToolBox.isStringEmpty(topicText)) {
            // A passed topic pre-fills the text as "#topic#" and is coloured at once, because the
            // text watcher is attached only further down.
            etInput.setText("#" + topicText + "#");
            highlightTopics(etInput.getText());
            etInput.setHint("");
        }
        etInput.setFocusable(true);
        etInput.requestFocus();
        inputMethodManager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        etInput.addTextChangedListener(this);
        faceLl.setOnEmojiItemClickListener(new EmojiKeyboard.OnEmojiItemClickListener() {
            @Override
            public void onEmojiSelected(Emojicon emoji) {
                inputEmoji(etInput, emoji);
            }
        });

        // The dialog is built before compressSelectedVideo is called, since that method shows it
        // immediately.
        compressDialog = new ProgressDialog(this);
        compressDialog.setMessage("正在压缩视频...");
        compressDialog.setCanceledOnTouchOutside(false);
        compressDialog.setCancelable(false);
        compressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.drawable_loading));
        if (selectedMedia != null) {
            compressSelectedVideo();
        }

        // Built here, before any publish can start, because the upload callbacks use it without a
        // null check.
        progressBarDialog = new ProgressBarDialog(this);
        progressBarDialog.setCanceledOnTouchOutside(false);
        progressBarDialog.setCancelable(false);
    }

    private void initTitleBar() {
        this.titleView.setStyle(TitleView.STYLE_LEFT_TEXT_CENTER_TEXT_RIGHT_TEXT)
                .setLeftIcon(R.drawable.common_close)
                .setCenterText("发视频")
                .setRightText("发布")
                .setRightTextSize(17)
                .setRightTextColor(R.color.color_ED3943)
                .showDivider()
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        showExitConfirmDialog();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        publishVideo();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    /**
     * One handler for all toolbar and media buttons; add_video_iv and select_video_iv both open
     * the gallery, but only the former first hides the keyboards.
     */
    @OnClick({R.id.add_cover_icon, R.id.select_video_iv, R.id.add_video_iv, R.id.add_topic_iv, R.id.location_layout, R.id.add_emotion_iv,
            R.id.add_at_iv, R.id.close_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                // Clearing the media makes publishVideo refuse to publish until a new video
                // is picked.
                selectedMedia = null;
                selectVideoIv.setVisibility(View.VISIBLE);
                break;
            // Hands the current media, possibly null, to the trimmer screen; a picked frame comes
            // back through onEvent as a FrameEvent.
            case R.id.add_cover_icon:
                VideoTrimmerActivity.start(this, selectedMedia);
                break;
            case R.id.add_emotion_iv://添加表情，切换输入法按钮
                // Toggles between the emoji panel and the system keyboard, swapping the button
                // icon to show which one a tap will bring up next.
                if (faceLl.getVisibility() == View.GONE) {//显示表情键盘
                    faceLl.setVisibility(View.VISIBLE);
                    addEmotionIv.setImageResource(R.drawable.emotion_keyboard_img);
                    hideKeyboard();
                } else if (faceLl.getVisibility() == View.VISIBLE) {//显示系统键盘
                    faceLl.setVisibility(View.GONE);
                    addEmotionIv.setImageResource(R.drawable.add_eassy_emotion_img);
                    showKeyboard();
                }
                break;
            case R.id.add_at_iv://@好友
                hideEmotionAndKeyboard();
                FriendSelectActivity.start(this, this.currentPage, REQUEST_AT_FRIEND);
                break;
            case R.id.add_topic_iv://添加话题
                hideEmotionAndKeyboard();
                openTopicPicker();
                break;
            case R.id.location_layout:
                PoiAroundSearchActivity.start(this, currentPage, REQUEST_LOCATION);
                break;
            case R.id.select_video_iv:
                openVideoPicker();
                break;
            case R.id.add_video_iv:
                hideEmotionAndKeyboard();
                openVideoPicker();
                break;
            default:
                break;
        }
    }

    private void openVideoPicker() {
        // Single-video gallery limited to videos of up to 300 seconds; the result returns with
        // request code 1890, which onActivityResult matches.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())//类型(视频)
                .theme(R.style.picture_QQ_style)//设置风格
                .maxSelectNum(1)//设置选择总数
                .minSelectNum(1)//选择的最小数量
                .imageSpanCount(2)//每行展示个数
                .previewVideo(true)//是否可预览视频
                .previewVideoPlayable(true)//预览视频能不能播放
                .compressVideo(true)//是否压缩视频
                .compress(false)//是否也压缩照片
                .rotateEnabled(true)//是否启动自由旋转屏幕
                .freeStyleCropEnabled(true)//是否启动可拖拽裁剪
                .videoMaxSecond(300)    //视频最大秒数
                .forResult(1890);//回调onActivityResult code
    }

    private void openTopicPicker() {
        AddTopicActivity.start(PublishVideoActivity.this, this.currentPage, null);
    }

    /**
     * Text length captured just before each edit, so onTextChanged can skip deletions.
     */
    private int lengthBeforeChange;

    //输入@检测事件
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before every edit, including edits made by code, such as inserting topics, mentions
        // and emoji.
        lengthBeforeChange = s.toString().length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = s.toString();
        // Only edits that keep or grow the length are checked, so deleting text next to an '@'
        // does not reopen the picker.
        if (content.length() >= lengthBeforeChange) {
            if (etInput.getSelectionEnd() > 0) {
                // Looks at the character just before the cursor; typing "hi@" leaves the cursor at
                // 3, charAt(2) is '@', and the friend picker opens.
                char keyChar = content.charAt(etInput.getSelectionEnd() - 1);
                if (keyChar == '@') {
                    FriendSelectActivity.start(PublishVideoActivity.this, this.currentPage, REQUEST_AT_FRIEND_INPUT);
                }
            }
        }
    }

    /**
     * Runs after every change, so colours are recomputed for the whole text each time.
     */
    @Override
    public void afterTextChanged(Editable s) {
        //监听话题变化, 并变色
        highlightTopics(s);
        //监听@提及的内容, 并变色
        RichTextUtils.highlightMentions(s);
    }

    private void highlightTopics(Editable s) {
        Matcher matcher = topicPattern.matcher(s);
        int length = s.length();
        // Old spans are cleared first, so a topic that loses a '#' also loses its colour.
        ForegroundColorSpan[] spans = s.getSpans(0, length, ForegroundColorSpan.class);
        if (spans != null) {
            for (int i = 0; i < spans.length; i++) {
                s.removeSpan(spans[i]);
            }
        }

        while (matcher.find()) {
            String matchText = matcher.group();
            int startPos = matcher.start();
            // Spans cover the whole match including both '#'; EXCLUSIVE_EXCLUSIVE keeps text typed
            // at either edge from taking the colour.
            int endPos = startPos + matchText.length();
            s.setSpan(new ForegroundColorSpan(ToolBox.getColor(R.color.skin_mhl_color_s1)), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Static so it can be used with any EditText; null text fields or emoji are ignored.
     */
    public static void inputEmoji(EditText editText, Emojicon emojicon) {
        if (editText != null && emojicon != null) {
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            // A negative selection start means no cursor, so the emoji is appended at the end.
            if (start < 0) {
                editText.append(emojicon.getEmoji());
            } else {
                final Editable editable = editText.getText();
                // min and max allow for a selection made backwards; a selected range is replaced
                // by the emoji, and an empty one simply inserts it.
                editable.replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0, emojicon.getEmoji().length());
            }
        }
    }

    private CenterMessageDialog exitDialog;

    private void showExitConfirmDialog() {
        // The dialog is created once and reused on every later back press or close tap.
        if (exitDialog == null) {
            exitDialog = new CenterMessageDialog(PublishVideoActivity.this);
        }
        String title = "您的" + getResources().getString(R.string.post) + "还未完成";
        exitDialog.setCanceledOnTouchOutside(true);
        exitDialog.setTitle(title);
        // When the screen was opened with a topic, the title is hidden and only the message shows.
        if (!ToolBox.isStringEmpty(topicText))
            exitDialog.hideTitle();
        exitDialog.showTwoButtonsWithListeners("退出后您编辑的内容将被清空，是否确认退出？", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        exitDialog.dismissDialog();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }
                , "直接退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        exitDialog.dismissDialog();
                        PublishVideoActivity.this.finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    /**
     * Static, so any caller can set up the compressor's output folder before compressing.
     */
    public static void prepareCacheDirs() {
        File dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // When DeviceUtils.isZte() holds and the DCIM folder is missing, "/sdcard/" in its path is
        // replaced with "/sdcard-ext/" before "/mhl_compress/" is added.
        if (DeviceUtils.isZte()) {
            if (dcimPath.exists()) {
                JianXiCamera.setVideoCachePath(dcimPath + "/mhl_compress/");
            } else {
                JianXiCamera.setVideoCachePath(dcimPath.getPath().replace("/sdcard/", "/sdcard-ext/") + "/mhl_compress/");
            }
        } else {
            JianXiCamera.setVideoCachePath(dcimPath + "/mhl_compress/");
        }
        JianXiCamera.initialize(false, null);
    }

    /**
     * 插入话题
     *
     * @param topic
     */
    private void insertTopic(Topic topic) {
        if (etInput == null || topic == null) {
            return;
        }
        // The topic object is kept for the request, and its formatted text goes in at the cursor,
        // where highlightTopics colours it on the next change.
        topics.add(topic);
        int cursor = etInput.getSelectionStart();
        etInput.getText().insert(cursor, PublishDraftCache.formatTopic(topic.name));
    }

    /**
     * 插入@用户
     *
     * @param user
     */
    public void insertMention(User user) {
        // A user with no nickname is dropped: nothing is inserted and nothing is recorded for
        // notification.
        if (etInput == null || ToolBox.isStringEmpty(user.nickName)) {
            return;
        }
        mentionedUsers.add(user);
        int cursor = etInput.getSelectionStart();
        // A space is added after the mention; notifyMentionedUsers relies on it, since its pattern
        // ends a mention at the first space.
        etInput.getText().insert(cursor, PublishDraftCache.formatAt(user.nickName));
        etInput.getText().insert(etInput.getSelectionEnd(), " ");
        // Moves the cursor past the added space so typing continues after the mention.
        etInput.setSelection(etInput.getSelectionEnd());
    }

    /**
     * 校验表单并上传图片
     */
    public void publishVideo() {
        // A compressed path exists only after compressSelectedVideo succeeds, so a video still
        // compressing, or one whose compression failed, cannot be published.
        if (selectedMedia == null || ToolBox.isStringEmpty(selectedMedia.getCompressPath())) {
            ToastUtil.showLong("请选择一个视频");
            return;
        }
        fillUploadParams();
        showLoading(true);
        requestUploadTokens();
    }

    private void fillUploadParams() {
        // Publishing can be retried after a failure, so every shared upload field is reset here;
        // without this, a second try would upload and send the cover twice.
        pictures.clear();//清空之前的数据，防止重复添加
        coverPaths.clear();
        publishParams.clear();
        coverBytes = 0;
        videoBytes = 0;

        //封面图片上传
        Picture cover = new Picture();
        if (!ToolBox.isStringEmpty(selectedMedia.getVedioCoverPath())) {
            File fileCover = new File(selectedMedia.getVedioCoverPath());
            coverBytes += fileCover.length();
            int[] widthHeight = getImageSize(selectedMedia.getVedioCoverPath());
            cover.width = widthHeight[0];
            cover.height = widthHeight[1];
        } else {//没有取到封面的情况
            // Without a cover, the size is estimated from the screen; on a 1080 px screen where 30
            // dp is 90 px, the width is (1080 - 90) * 1.3 = 1287 and the height 9 * 1287 / 16 =
            // 723.
            cover.width = (int) ((ToolBox.getAppScreenWidth() - ToolBox.dp2px(30f)) * 1.3);
            cover.height = 9 * cover.width / 16;//缺省显示尝试取16：9的封面
        }
        cover.pictureType = 1;//1表示封面
        pictures.add(cover);

        HashMap<Integer, String> coverPathMap = new HashMap<>();
        // The cover goes under key 0 to match its slot in pictures, because eachPicUploadCompleted
        // writes each url back by that index.
        coverPathMap.put(0, selectedMedia.getVedioCoverPath());
        coverPaths.add(coverPathMap);

        //视频上传
        File fileVideo = new File(selectedMedia.getCompressPath());
        videoBytes += fileVideo.length();

        if (!ToolBox.isStringEmpty(etInput.getText().toString())) {
            publishParams.put("content", etInput.getText().toString());
        }
        if (!ToolBox.isListEmpty(this.topics)) {
            publishParams.put("topics", this.topics);
        }
        // Certified accounts post as a seller id, others as a user id; exactly one of the two keys
        // is sent.
        if (UserSession.isCertified()) {
            publishParams.put("sellerId", UserSession.getSellerId());
        } else {
            publishParams.put("userId", UserSession.getUserId());
        }

        // location is set only when reportLocation's server reply has arrived, so a publish made
        // before that reply goes out without any place fields.
        if (location != null) {
            publishParams.put("location", JSON.toJSONString(location));
            publishParams.put("address", address);
            publishParams.put("latitude", poiItem.getLatLonPoint().getLatitude());
            publishParams.put("longitude", poiItem.getLatLonPoint().getLongitude());
        }
    }

    /**
     * Reads only the image header, so the size is known without loading the pixels.
     */
    public static int[] getImageSize(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Returns null, sizes are in the options variable
        NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        return new int[]{width, height};
    }

    /**
     * Token bundle from the token request, kept because the video token is read later in
     * allPicsUploadComleted.
     */
    private STSTokenBox stsToken;

    /**
     * First network step of publishing; on success it starts the cover upload, which starts the
     * video upload in its turn.
     */
    private void requestUploadTokens() {
        TypedApiRequest apiRequest = new TypedApiRequest("/app/api/user/UserInfoAction_getAllToken");
        apiRequest.enqueue(new TypedResponseCallback<STSTokenBox>() {
            @Override
            public void onSuccess(STSTokenBox response) {
                // The loading spinner from publishVideo gives way here to the progress bar dialog,
                // whose maximum is set from coverBytes.
                dismissLoading();
                if (response != null) {
                    stsToken = response;
                    progressBarDialog.show();
                    // fillUploadParams always adds exactly one cover map, so this branch runs
                    // after every publishVideo.
                    if (coverPaths.size() > 0){
                        progressBarDialog.setHintTxt("正在上传封面图...");
                        progressBarDialog.setProgressMax(coverBytes);
                        uploadPictures(response.getImageToken());
                    }
                } else {
                    ToastUtil.showShort("获取token信息失败");
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShort("获取token信息失败");
                dismissLoading();
            }
        });
    }

    private void uploadPictures(StsToken stsToken) {
        DiaryUploadUtils.uploadPicsByOrder(coverPaths, stsToken, picUploadListener);
    }

    private ProgressBarDialog progressBarDialog;
    /**
     * Receives cover upload events; the UI calls are posted with runOnUiThread so they work
     * whichever thread the uploader calls back on.
     */
    private OrderUploadListener picUploadListener = new OrderUploadListener() {
        @Override
        public void eachPicUploadCompleted(int coverIndex, String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBarDialog.saveProgress();
                }
            });
            // coverIndex is the key from coverPaths, so the url lands on the matching Picture,
            // which is index 0 for the cover.
            pictures.get(coverIndex).url = url;//保存上传后的地址
        }

        @Override
        public void eachVideoUploadComleted(int indexVideo, String url) {
        }

        @Override
        public void uploadProgress(final long progress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBarDialog.setProgress(progress);
                }
            });
        }

        @Override
        public void uploadFailture() {
            ToastUtil.showShort("图片上传失败");
            progressBarDialog.dismiss();
        }

        @Override
        public void allPicsUploadComleted() {
            // Stores the list itself, so the urls already written into it are what publishPost
            // sends.
            publishParams.put("pictures", pictures);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBarDialog.setHintTxt("正在上传视频...");
                    progressBarDialog.clearProgress();
                    progressBarDialog.setProgressMax(videoBytes);
                }
            });
            // The video upload starts only once the cover has a url, since that url is passed
            // along with the compressed file and the video token.
            DiaryUploadUtils.ossUploadVideoSingle(selectedMedia.getCompressPath(), pictures.get(0).url, stsToken.getVideoToken(), videoUploadListener);
        }

        @Override
        public void allUploadCompleted() {
        }
    };

    /**
     * Receives video upload events; only the per-video completion moves the chain on, and the
     * all-done callbacks are left empty.
     */
    private OrderUploadListener videoUploadListener = new OrderUploadListener() {
        @Override
        public void eachPicUploadCompleted(int indexOfPic, String url) {
        }

        @Override
        public void eachVideoUploadComleted(int indexVideo, String videoId) {
            // The id returned for the uploaded video is the last field added before the post is
            // sent.
            publishParams.put("aliVideoId", videoId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBarDialog.setHintTxt("正在发布帖子...");
                }
            });
            publishPost();
        }

        @Override
        public void allPicsUploadComleted() {
        }

        @Override
        public void allUploadCompleted() {
        }

        @Override
        public void uploadProgress(final long progress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBarDialog.setProgress(progress);
                }
            });
        }

        @Override
        public void uploadFailture() {
            progressBarDialog.dismiss();
            ToastUtil.showShort("视频上传失败");
        }
    };

    /**
     * Final step of the chain; on success it notifies the mentioned users and closes the screen,
     * and any failure closes only the progress dialog.
     */
    public void publishPost() {
        WeddingApi.publishEssay(publishParams, new ResponseCallback<RootPojo>() {
            @Override
            public void onError(RootPojo resp, String msg, int code) {
                super.onError(resp, msg, code);
                progressBarDialog.dismiss();
                ToastUtil.showShort(msg);
            }

            @Override
            public void onResponse(RootPojo resp, String msg, int code) {
                progressBarDialog.dismiss();
                ToastUtil.showShort("发布成功");
                notifyMentionedUsers();
                PublishVideoActivity.this.finish();
            }

            @Override
            public void onFailure(Throwable error) {
                progressBarDialog.dismiss();
                ToastUtil.showShortRes(R.string.publish_failed);
            }
        });
    }

    /**
     * 通知@提及的用户
     */
    private void notifyMentionedUsers() {
        // Nothing to do when the text is empty or no mention was inserted through the picker.
        if (ToolBox.isStringEmpty(etInput.getText().toString())
                || ToolBox.isListEmpty(mentionedUsers)) {
            return;
        }
        // Collects the text after each '@' up to the next space, which is the space insertMention
        // added after each mention.
        List<String> mentions = ToolBox.findAllGroups(etInput.getText().toString(), "\\@(.*?) ");
        User user = null;
        for (int i = 0; i < mentionedUsers.size(); i++) {
            user = mentionedUsers.get(i);
            String nickName = user.nickName;
            // Nicknames are cut at their first space to match what the pattern can capture; "Ann
            // Lee" is compared as "Ann".
            if (nickName.indexOf(" ") > 0) {
                nickName = nickName.substring(0, nickName.indexOf(" "));
            }
            for (String match : mentions) {
                // A user whose mention was deleted from the text is not notified; an entry present
                // twice in mentionedUsers is notified for each entry and each matching occurrence.
                if (match.equals(nickName)) {//在输入框找得到，才推送通知给他
                    SilentLogger.logError("==im@通知==", "=nickName="+user.nickName+"/=userId="+user.guid);
                    if (!UserSession.isCurrentUserId(user.guid)) {//不通知自己
                        CustomNotifier.sendCustomNotification(String.valueOf(user.guid), "mhl_at");
                    }
                }
            }
        }
    }

    private void showSelectedVideo() {
        // Shows the duration as its raw number with no formatting.
        videoPlayDuration.setText("" + selectedMedia.getDuration());
        selectVideoIv.setVisibility(View.GONE);
        // Clears pictures left from an earlier publish try; fillUploadParams rebuilds the list
        // anyway.
        pictures.clear();
        ImageLoader.getInstance().load(selectedMedia.getVedioCoverPath()).into(videoCoverImg);
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
    }

    private void showKeyboard() {
        inputMethodManager.showSoftInput(etInput, 0);
    }

    private void hideEmotionAndKeyboard() {
        hideKeyboard();
        faceLl.setVisibility(View.GONE);
        addEmotionIv.setImageResource(R.drawable.add_eassy_emotion_img);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the screen unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_AT_FRIEND_INPUT:
                // the '@' typed gives way to the mention's own
                etInput.getText().delete(etInput.getSelectionStart() - 1, etInput.getSelectionStart());
            case REQUEST_AT_FRIEND://通知用户ID
                insertMention((User) data.getSerializableExtra("intent_user_selected"));
                break;
            case 1890://选择视频回调
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // A non-empty result replaces the current video and starts compressing it; the old
                // compressed output is no longer used.
                if (result.size() > 0) {
                    selectedMedia = result.get(0);
                    compressSelectedVideo();
                }
                break;
            case REQUEST_LOCATION:
                poiItem = data.getParcelableExtra("poi_item");
                // Choosing no place clears both location and address, so fillUploadParams leaves
                // out all place fields.
                if (poiItem == null) {
                    location = null;
                    address = null;
                    locationTv.setText("不显示地点");
                } else {
                    locationTv.setText(poiItem.getTitle());
                    address = poiItem.getTitle();
                    // address and poiItem are set now, but location is filled only when the server
                    // reply arrives.
                    reportLocation(poiItem.getLatLonPoint().getLongitude(), poiItem.getLatLonPoint().getLatitude());
                }
                break;
            case AddTopicActivity.requestCode://话题选择页回调
                // Returns early on a missing intent, because the topic is read from its extras.
                if (data == null) return;
                insertTopic((Topic) data.getSerializableExtra("intent_topic_selected"));
                break;
        }
    }

    private LocationItem location;
    private String address;
    private PoiItem poiItem;

    /**
     * Sends the chosen coordinates to the server and keeps the returned LocationItem for
     * fillUploadParams; when offline it only shows a toast.
     */
    private void reportLocation(double longitude, double latitude) {
        if (!ToolBox.isNetworkAvailable()) {
            ToastUtil.showLong("网络异常");
            return;
        }
        WeddingApi.uploadLocation(longitude, latitude,
                new ResponseCallback<LocationResponse>(activityChecker) {

                    @Override
                    public void onPreLoaded(String msg, LocationResponse locationResponse) {
                        super.onPreLoaded(msg, locationResponse);
                    }

                    @Override
                    public void onResponse(LocationResponse locationResponse, String msg, int code) {
                        // A reply without resp leaves location unchanged, so the place fields are
                        // then left out of the post.
                        if (locationResponse.resp != null) {
                            location = locationResponse.resp;
                        }
                    }

                    @Override
                    public void onError(LocationResponse locationResponse, String msg, int code) {
                        if (ToolBox.isNetworkAvailable()) {
                            ToastUtil.showShort(msg);
                        } else {
                            ToastUtil.showShort("网络异常");
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (ToolBox.isNetworkAvailable()) {
                            ToastUtil.showShort("上报地理位置失败");
                        } else {
                            ToastUtil.showShort("网络异常");
                        }
                    }
                }
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here only while the soft keyboard is hidden: it closes the emoji panel
        // if open, or else asks whether to exit; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && !ToolBox.isKeyboardShowing(this)) {
            if (faceLl.getVisibility() == View.VISIBLE) {
                addEmotionIv.setImageResource(R.drawable.add_eassy_emotion_img);
                faceLl.setVisibility(View.GONE);
            } else {
                showExitConfirmDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return "publishVideo";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_video;
    }

    /**
     * 后台压缩视频
     */
    private void compressSelectedVideo() {
        // The dialog is not cancelable, so the screen stays blocked until onComplete or onError
        // dismisses it.
        compressDialog.show();
        Observable.create(new ObservableOnSubscribe<LocalMedia>() {
            @Override
            public void subscribe(ObservableEmitter<LocalMedia> subscriber) throws Exception {
                try {
                    // selectedMedia is read on the io thread when the work starts, and
                    // compressVideo blocks that thread until the compressor finishes.
                    LocalMedia media = compressVideo(selectedMedia);
                    subscriber.onNext(media);
                    subscriber.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LocalMedia>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(LocalMedia value) {
                // Results are copied onto the existing selectedMedia instead of replacing it, so
                // its original path and other fields stay as picked.
                selectedMedia.setCompressPath(value.getCompressPath());
                selectedMedia.setVedioCoverPath(value.getVedioCoverPath());
                selectedMedia.setDuration(value.getDuration());
                showSelectedVideo();
            }

            @Override
            public void onError(Throwable e) {
                // Errors leave selectedMedia without a compressed path, so publishVideo keeps
                // refusing to publish until another video is picked.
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

    /**
     * 阻塞式视频压缩 耗时
     */
    private LocalMedia compressVideo(LocalMedia media) {
        Logger.log("开始压缩" + Thread.currentThread());
        // Bitrate settings are passed to the compressor as they stand, with the "ultrafast" speed
        // preset.
        BaseMediaBitrateConfig baseMediaBitrateConfig = new CBRMode(166, 3000);   //如果要压缩视频,那这是一个参数,需要传进去.
        baseMediaBitrateConfig.setVelocity("ultrafast");
        LocalMediaConfig.Buidler builder = new LocalMediaConfig.Buidler();
        LocalMediaConfig localMediaConfig = builder
                .setVideoPath(media.getPath()) //视频获取来源路径.
                .captureThumbnailsTime(1)
                .doH264Compress(baseMediaBitrateConfig)//输出视频大小信息配置.
                .setFramerate(29)
                .setScale(2.0F)
                .build();//构建

        LocalMediaCompress onlyCompressOverBean = new LocalMediaCompress(localMediaConfig);
        OnlyCompressOverBean savePathBean = onlyCompressOverBean.startCompress();

        // A new object carries the compressor's output paths plus the source path and duration,
        // leaving the caller's media unchanged on this thread.
        LocalMedia newMedia = new LocalMedia();
        newMedia.setVedioCoverPath(savePathBean.getPicPath());
        newMedia.setCompressPath(savePathBean.getVideoPath());
        newMedia.setPath(media.getPath());
        newMedia.setDuration(media.getDuration());

        Logger.log("压缩完成" + Thread.currentThread() + "---" + newMedia.toString());
        return newMedia;
    }

    //封面拖拽事件
    public void onEvent(FrameEvent event) {
        try {
            if (event.getBitmap() != null) {
                String path = FileUtils.saveFrameBitmap(event.getBitmap(), "" + System.currentTimeMillis());
                selectedMedia.setVedioCoverPath(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so later FrameEvents are no longer delivered to
        // this finished screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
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
