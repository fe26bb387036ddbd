/*
 * Composes and publishes a post made of text, up to 30 images or videos, #topic# tags, @mentions,
 * one recommended seller and an optional location. Text edits pass through the TextWatcher
 * callbacks, which open the friend picker when '@' is typed and recolor topic tags. Pickers report
 * back through onActivityResult. Publishing is a fixed chain: publishPost checks for media and
 * collectPublishParams fills requestParams, pictures, imagePaths and totalSize. fetchUploadToken
 * then gets upload tokens and uploadPictures sends the files. The upload listener fills each
 * picture URL before submitPost sends the post and notifies mentioned users.
 */
package com.dream.wedding.ui.publish.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spanned;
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
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.EmojiKeyboard;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.GridCommonItemDecoration;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.StsToken;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.LocationResponse;
import com.dream.wedding.bean.response.STSTokenBox;
import com.dream.wedding.module.publish.FriendSelectActivity;
import com.dream.wedding.module.publish.SearchSellerActivity;
import com.dream.wedding.module.publish.adapter.GridImageAdapter;
import com.dream.wedding.ui.publish.PoiAroundSearchActivity;
import com.dream.wedding.ui.publish.diary.AddTopicActivity;
import com.dream.wedding.ui.publish.tool.DiaryUploadUtils;
import com.dream.wedding.ui.publish.tool.OrderUploadListener;
import com.dream.wedding.ui.publish.tool.ProgressBarDialog;
import com.io.emojicon.EmojiconEditText;
import com.io.emojicon.emoji.Emojicon;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureMimeType;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CenterMessageDialog;
import unnamed.CustomNotifier;
import com.luck.picture.lib.PictureSelector;
import unnamed.Logger;
import unnamed.PageRecord;
import unnamed.PublishDraft;
import unnamed.PublishDraftCache;
import unnamed.ResponseCallback;
import unnamed.TypedResponseCallback;
import unnamed.RichTextUtils;
import unnamed.PublishSellerCardHolder;
import unnamed.SellerScore;
import unnamed.TypedApiRequest;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.WeddingApi;

/**
 * 婚嫁话题发布
 */
@NBSInstrumented
public class PublishPostActivity extends BaseFragmentActivity implements TextWatcher, PublishSellerCardHolder.OnDeleteListener {

    /**
     * Request codes for the friend picker opened from the toolbar (593), the friend picker opened
     * by typing '@' (594) and the location search (595); onActivityResult tells them apart from
     * each other and from 188 and 258.
     */
    public static final int INTENT_REQUEST_FRIEND_AT = 256 + 337;
    public static final int REQUEST_FRIEND_MENTION = 256 + 338;
    public static final int REQUEST_POI_SEARCH = 256 + 339;

    /**
     * Extra keys written by launch and read back by initIntentData; both sides must use the same
     * key.
     */
    public static final String INTENT_DATA_IMAGES = "intent_data_images";
    public static final String INTENT_DATA_TOPIC = "intent_data_topic";

    @BindView(R.id.recycler)
    RecyclerView imageRecycler;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.face_ll)
    EmojiKeyboard faceLl;
    @BindView(R.id.et_input)
    EmojiconEditText etInput;
    @BindView(R.id.add_emotion_iv)
    ImageView addEmotionIv;
    @BindView(R.id.publish_seller_container)
    CardView publishSellerContainer;
    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.location_layout)
    RelativeLayout locationLayout;

    @BindView(R.id.location_tv)
    TextView locationTv;

    private InputMethodManager inputMethodManager;
    private ProgressBarDialog progressDialog;
    private CenterMessageDialog exitDialog;
    /**
     * Text length recorded in beforeTextChanged so that onTextChanged can tell an insertion from a
     * deletion.
     */
    private int lastTextLength;

    /**
     * 唯一的话题
     */
    private Topic selectedTopic;
    /**
     * Recommended seller; at most one at a time, and null means none, which lets the add-seller
     * button open the search again.
     */
    private SellerBase seller;
    private PublishSellerCardHolder sellerHelper;
    /**
     * Filled by reportLocation; location fields are sent only when both this and poiItem are set.
     */
    private LocationItem location;

    private GridImageAdapter imageAdapter;

    private ArrayList<User> atUsers = new ArrayList<>();
    private List<Topic> topics = new ArrayList<>();
    /**
     * The same list instance is handed to the image adapter, so reassigning it (after a picker
     * result or a delete) must be paired with setMediaList or with reading the adapter's list
     * back.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Cap passed to both the adapter and the picture selector, so the grid and the picker agree on
     * the limit.
     */
    private int maxImageCount = 30;//最大图片数量

    /**
     * Place chosen in the location search; set to null when the user picks no location.
     */
    private PoiItem poiItem;

    private String address;

    /**
     * 话题匹配规则
     */
    private final Pattern topicPattern = Pattern.compile("#([^\\#|.]+)#");

    /**
     * Body of the publish request, cleared and rebuilt by each collectPublishParams call; the
     * "pictures" key is added only after all uploads finish.
     */
    private HashMap<String, Object> requestParams = new HashMap<>();
    /**
     * Upload queue: one single-entry map per media item, from its index to its local path, in
     * selectedMedia order.
     */
    List<HashMap<Integer, String>> imagePaths = new ArrayList<>();
    /**
     * Parallel to imagePaths: entry i holds the size of item i and, after upload, its URL.
     */
    private List<Picture> pictures = new ArrayList<>();

    /**********
     * 上传图片token
     **********/
    private STSTokenBox stsTokenBox;
    /**
     * Sum of the byte sizes of all selected media, used as the progress dialog's maximum.
     */
    private long totalSize = 0;

    /**
     * Opens the screen with preselected media and an optional topic. The media list goes into a
     * Bundle through a Serializable cast, so the list passed in must be a serializable type such
     * as ArrayList, or the cast throws.
     */
    public static void launch(BaseFragmentActivity activity, List<LocalMedia> medias, Topic topic, PageRecord pageRecord) {
        Intent intent = new Intent(activity, PublishPostActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra(INTENT_DATA_TOPIC, topic);
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_DATA_IMAGES, (Serializable) medias);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The trace started here is closed by exitMethod at the end, so it brackets all of the
        // setup.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        disableTouch();
        // initIntentData must run before initViews, which reads selectedTopic and binds
        // selectedMedia to the adapter.
        initIntentData();
        initTitleBar();
        initViews();
        NBSTraceEngine.exitMethod();
    }

    /**
     * Copies the launch media into the existing selectedMedia list instead of replacing it, so the
     * instance stays the same; a null or empty extra leaves the list empty.
     */
    private void initIntentData() {
        selectedTopic = (Topic) getIntent().getSerializableExtra(INTENT_DATA_TOPIC);
        List<LocalMedia> temp = (List<LocalMedia>) getIntent().getSerializableExtra(INTENT_DATA_IMAGES);
        if (!ToolBox.isListEmpty(temp)) {
            selectedMedia.clear();
            selectedMedia.addAll(temp);
        }
    }

    private void initViews() {
        // The topic is inserted before the TextWatcher is attached below, so this insertion fires
        // none of the watcher callbacks.
        if (null != selectedTopic) {
            insertTopic(selectedTopic);
        }
        etInput.setFocusable(true);
        etInput.requestFocus();
        // Cached here for hideKeyboard and showKeyboard, which use it without a null check.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        etInput.addTextChangedListener(this);
        faceLl.setOnEmojiItemClickListener(new EmojiKeyboard.OnEmojiItemClickListener() {
            @Override
            public void onEmojiSelected(Emojicon emojicon) {
                insertEmoji(etInput, emojicon);
            }
        });
        imageRecycler.setHasFixedSize(true);
        imageRecycler.setNestedScrollingEnabled(false);
        // Three-column vertical grid with 6dp white gaps between cells.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        imageRecycler.setLayoutManager(manager);
        imageRecycler.addItemDecoration(new GridCommonItemDecoration(ToolBox.dp2px(6.0F), getResources().getColor(R.color.white)));
        // Both listeners are field initializers, so they are already set here: one opens the
        // picker from the grid's add cell and the other resyncs selectedMedia after a delete.
        imageAdapter = new GridImageAdapter(this, pictureAddListener, pictureChangeListener);
        imageAdapter.setMediaList(selectedMedia);
        imageAdapter.setMaxCount(maxImageCount);
        imageRecycler.setAdapter(imageAdapter);
        imageAdapter.setItemClickListener(new GridImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                LocalMedia media = selectedMedia.get(position);
                // Type 1 opens the image preview at the tapped position over the whole list, and
                // type 2 plays the video from its path; any other value is ignored.
                int type = PictureMimeType.isPictureType(media.getPictureType());
                switch (type) {
                    case 1:
                        PictureSelector.create(PublishPostActivity.this).externalPicturePreview(position, selectedMedia);
                        break;
                    case 2:
                        PictureSelector.create(PublishPostActivity.this).externalPictureVideo(media.getPath());
                        break;
                }
            }
        });
        // The seller card holder reports a removal back through onDelete.
        sellerHelper = new PublishSellerCardHolder(publishSellerContainer, currentPage);
        sellerHelper.setListener(this);

        // The user cannot dismiss the progress dialog, so once an upload starts it stays up until
        // an upload or publish callback dismisses it.
        progressDialog = new ProgressBarDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    /**
     * Reloads the cached draft if one exists. Its mentions, media and topics are appended to the
     * current lists and its seller replaces the field. Its content is set, recolored, and the
     * cursor is placed at its end. The seller card is shown only when the draft has a seller.
     */
    private void restoreDraft() {
        if (!PublishDraftCache.isDraftEmpty(1)) {
            PublishDraft draft = PublishDraftCache.loadDraft(1);
            atUsers.addAll(draft.getAtUserList());
            seller = draft.getSeller();
            selectedMedia.addAll(draft.getSelectMedia());
            topics.addAll(draft.getTopics());

            if (!ToolBox.isStringEmpty(draft.getContent())) {
                etInput.setText(draft.getContent());
                highlightTopics(etInput.getText());
                RichTextUtils.highlightMentions(etInput.getText());
                etInput.setSelection(draft.getContent().length());
            }
            imageAdapter.setMediaList(selectedMedia);
            imageAdapter.notifyDataSetChanged();
            if (seller != null) {
                publishSellerContainer.setVisibility(View.VISIBLE);
                sellerHelper.bind(seller);
            }
        }
    }

    /**
     * The left close icon asks before leaving, and the right "发布" text starts publishPost. Each
     * click is bracketed by NBS enter and exit calls for tracing.
     */
    private void initTitleBar() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_TEXT)
                .setLeftIcon(R.drawable.common_close)
                .setCenterText((CharSequence) ("写" + getResources().getString(R.string.post)))
                .setRightText("发布")
                .setRightTextSize(17)
                .setRightTextColor(R.color.color_ED3943)
                .showDivider()
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        confirmExit();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        publishPost();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    /**
     * Every button except the location row and the emoji toggle closes the emoji panel and the
     * keyboard before opening its picker.
     */
    @OnClick({R.id.add_at_iv, R.id.add_topic_iv, R.id.add_pic_iv, R.id.add_emotion_iv, R.id.add_seller_iv,R.id.location_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.location_layout:
                PoiAroundSearchActivity.start(this, currentPage, REQUEST_POI_SEARCH);
                break;
            case R.id.add_at_iv:
                hideEmotionPanel();
                FriendSelectActivity.start(this, currentPage, INTENT_REQUEST_FRIEND_AT);
                break;
            case R.id.add_topic_iv:
                hideEmotionPanel();
                openTopicPicker();
                break;
            case R.id.add_pic_iv:
                hideEmotionPanel();
                openPictureSelector();
                break;
            case R.id.add_emotion_iv:
                // Toggles between the emoji panel and the soft keyboard so that only one shows,
                // and swaps the icon to match; a panel state other than GONE or VISIBLE changes
                // nothing.
                if (faceLl.getVisibility() == View.GONE) {
                    faceLl.setVisibility(View.VISIBLE);
                    addEmotionIv.setImageResource(R.drawable.emotion_keyboard_img);
                    hideKeyboard();
                } else if (faceLl.getVisibility() == View.VISIBLE) {
                    faceLl.setVisibility(View.GONE);
                    addEmotionIv.setImageResource(R.drawable.add_eassy_emotion_img);
                    showKeyboard();
                }
                break;
            case R.id.add_seller_iv:
                hideEmotionPanel();
                // Only one seller can be attached; tapping again while one is set shows a toast
                // instead of the search.
                if (seller == null) {
                    SearchSellerActivity.start(this, currentPage);
                } else {
                    ToastUtil.showLong("只可以添加一个商家");
                }
                break;
        }
    }

    private void openTopicPicker() {
        AddTopicActivity.start(this, currentPage, null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastTextLength = s.toString().length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        // Reacts only when the text did not shrink and the character just before the cursor is
        // '@'. Example: typing '@' after "hi" gives length 3 ≥ 2 and cursor 3, so charAt(2) is '@'
        // and the picker opens. Deleting back to an '@' does nothing, since the text shrank.
        if (text.length() >= lastTextLength) {
            // A cursor at 0 has no preceding character, so the check is skipped to keep charAt in
            // range.
            if (etInput.getSelectionEnd() > 0) {
                char tempChar = text.charAt(etInput.getSelectionEnd() - 1);
                if (tempChar == '@') {
                    FriendSelectActivity.start(this, currentPage, REQUEST_FRIEND_MENTION);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // highlightTopics strips every ForegroundColorSpan before recoloring, so mentions are
        // highlighted after it; in the opposite order, any such span set for a mention would be
        // removed.
        highlightTopics(s);
        RichTextUtils.highlightMentions(s);
    }

    /**
     * 高亮话题文字部分
     */
    private void highlightTopics(Editable text) {
        // The pattern matches '#', then one or more characters other than '#', '|' or '.', then
        // '#'. All ForegroundColorSpans are removed first so that highlights on edited tags do not
        // linger, then each match is recolored. Example: in "hi #a# and #b#" the spans cover 3–6
        // and 11–14, with the end exclusive.
        final Matcher matcherText = topicPattern.matcher(text);
        int textLength = text.length();
        ForegroundColorSpan[] colorSpansTopic = text.getSpans(0, textLength, ForegroundColorSpan.class);
        if (colorSpansTopic != null) {
            for (int i = 0; i < colorSpansTopic.length; i++) {
                text.removeSpan(colorSpansTopic[i]);
            }
        }
        while (matcherText.find()) {
            String api = matcherText.group();
            int start = matcherText.start();
            text.setSpan(new ForegroundColorSpan(ToolBox.getColor(R.color.skin_mhl_color_s1)),
                    start,
                    start + api.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Replaces the current selection with the emoji, or inserts it at the cursor when nothing is
     * selected. min and max order the bounds because a backwards selection can have start greater
     * than end; for example, start 5 and end 2 replaces 2–5. With no cursor (start < 0) the emoji
     * is appended.
     */
    public static void insertEmoji(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            editText.getText().replace(Math.min(start, end),
                    Math.max(start, end), emojicon.getEmoji(), 0,
                    emojicon.getEmoji().length());
        }
    }

    /**
     * The dialog is created once and reused. Only the second button finishes the activity, and it
     * does so without keeping the text or media. The title is hidden when a topic was passed at
     * launch.
     */
    private void confirmExit() {
        if (exitDialog == null) {
            exitDialog = new CenterMessageDialog(this);
        }

        String title = "您的" + getResources().getString(R.string.post) + "还未完成";

        exitDialog.setCanceledOnTouchOutside(true);
        exitDialog.setTitle(title);
        if (selectedTopic != null) {
            exitDialog.hideTitle();
        }

        exitDialog.showTwoButtonsWithListeners(
                "退出后您编辑的内容将被清空，是否确认退出？",
                "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        exitDialog.dismissDialog();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                },
                "直接退出",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        exitDialog.dismissDialog();
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }
        );
    }

    /**
     * 打开图片选择器
     */
    private void openPictureSelector() {
        // Opens the gallery for all media types, with camera, compression and GIFs enabled.
        // selectionMedia preselects the current items, so the result is the full new selection.
        // onActivityResult handles code 188 by replacing selectedMedia with that result.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(maxImageCount)
                .minSelectNum(1)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .isGif(true)
                .openClickSound(true)
                .selectionMedia(selectedMedia)
                .forResult(188);
    }

    /**
     * Records the topic and inserts its formatted text at the cursor; a null topic or a missing
     * input view is ignored.
     */
    private void insertTopic(Topic topic) {
        if (etInput == null || topic == null) {
            return;
        }
        topics.add(topic);
        int cursor = etInput.getSelectionStart();
        etInput.getText().insert(cursor, PublishDraftCache.formatTopic(topic.name));
    }

    /**
     * Inserts the formatted mention at the cursor, adds a space after it, then collapses the
     * selection past the space. The trailing space ends the mention, which notifyMentionedUsers
     * relies on when it takes the text after '@' up to the next space. Users with an empty
     * nickname are neither inserted nor recorded.
     */
    public void insertAtUser(User user) {
        if (etInput == null) {
            return;
        }

        if (ToolBox.isStringEmpty(user.nickName)) {
            return;
        }

        atUsers.add(user);

        int cursor = etInput.getSelectionStart();
        etInput.getText().insert(cursor, PublishDraftCache.formatAt(user.nickName));
        etInput.getText().insert(etInput.getSelectionEnd(), " ");
        etInput.setSelection(etInput.getSelectionEnd());
    }

    //点击发布后跳转入口方法
    public void publishPost() {
        // Publishing requires at least one image or video; with none, nothing is collected or
        // uploaded.
        if (selectedMedia.size() == 0) {
            ToastUtil.showLong("至少上传一张图片");
            return;
        }
        // Params must be collected before the token request, because the token callback reads
        // imagePaths and totalSize.
        collectPublishParams();
        fetchUploadToken();
    }

    /**
     * Resets all per-publish state first, so a second tap after a failure does not append to the
     * previous attempt's lists. Item i yields pictures entry i with its size, and an imagePaths
     * map from i to its path. Example: items of 1000 and 2500 bytes give totalSize 3500 and the
     * maps {0: path0}, {1: path1}.
     */
    private void collectPublishParams() {
        totalSize = 0;
        pictures.clear();
        imagePaths.clear();
        requestParams.clear();
        for (int i = 0; i < selectedMedia.size(); i++) {
            Picture picture = new Picture();
            picture.width = selectedMedia.get(i).getWidth();
            picture.height = selectedMedia.get(i).getHeight();
            picture.pictureType = 0;
            pictures.add(picture);
            HashMap<Integer, String> item = new HashMap<>();
            item.put(i, selectedMedia.get(i).getPath());
            imagePaths.add(item);
            totalSize = totalSize + selectedMedia.get(i).getSize();
        }

        // Empty text sends no "content" key at all.
        if (!ToolBox.isStringEmpty(etInput.getText().toString())) {
            requestParams.put("content", etInput.getText().toString());
        }

        if (seller != null) {
            putSellerList();
        }

        // A seller account posts under its seller id and any other account under its user id; only
        // one of the two keys is sent.
        if (UserSession.isSeller()) {
            requestParams.put("sellerId", UserSession.getSellerId());
        } else {
            requestParams.put("userId", UserSession.getUserId());
        }

        // All four location keys are added only when both the reported location and the chosen
        // place exist; picking no location leaves poiItem null and drops them.
        if (location != null && poiItem != null) {
            requestParams.put("location", JSON.toJSONString(location));
            requestParams.put("address", address);
            requestParams.put("latitude", poiItem.getLatLonPoint().getLatitude());
            requestParams.put("longitude", poiItem.getLatLonPoint().getLongitude());
        }
    }

    //添加推荐商家
    private void putSellerList() {
        List<SellerScore> params = new ArrayList<>();
        SellerBase seller = sellerHelper.getSeller();
        params.add(new SellerScore(seller.sellerId, seller.myScore));
        requestParams.put("sellerList", params);
    }

    /**
     * Receives progress for the imagePaths upload. UI work is posted with runOnUiThread because
     * these callbacks may arrive off the main thread.
     */
    private OrderUploadListener uploadListener = new OrderUploadListener() {

        @Override
        public void allUploadCompleted() {
        }

        @Override
        public void eachVideoUploadComleted(int completeNum, String uploadPath) {
        }

        // Stores the uploaded URL at pictures index completeNum, so completeNum must equal the
        // item's position in imagePaths.
        @Override
        public void eachPicUploadCompleted(int completeNum, String uploadPath) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.saveProgress();
                }
            });
            pictures.get(completeNum).url = uploadPath;
        }

        @Override
        public void uploadProgress(final long totalLength) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setProgress(totalLength);
                }
            });

        }

        @Override
        public void uploadFailture() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShort("图片上传失败");
                }
            });
            progressDialog.dismiss();
        }

        // Only at this point does "pictures", now holding the URLs, join requestParams, and the
        // publish request starts.
        @Override
        public void allPicsUploadComleted() {
            requestParams.put("pictures", pictures);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setHintTxt("正在发布帖子...");
                }
            });
            submitPost();
        }

    };

    //发布请求token
    private void fetchUploadToken() {
        // The loading indicator covers the token request; the progress dialog takes over once
        // tokens arrive.
        showLoading(true);
        new TypedApiRequest("/app/api/user/UserInfoAction_getAllToken")
                .enqueue(new TypedResponseCallback<STSTokenBox>() {
                    @Override
                    public void onSuccess(STSTokenBox data) {
                        dismissLoading();
                        // A null body is treated as a failure and stops the chain before any
                        // upload.
                        if (data != null) {
                            stsTokenBox = data;
                        } else {
                            ToastUtil.showShort("获取token信息失败");
                            return;
                        }
                        progressDialog.show();
                        // imagePaths has one entry per selected item, so this branch runs whenever
                        // the chain starts from publishPost.
                        if (imagePaths.size() > 0) {
                            progressDialog.setHintTxt("正在上传图片...");
                            progressDialog.setProgressMax(totalSize);
                            uploadPictures(stsTokenBox.getImageToken());
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        dismissLoading();
                        ToastUtil.showShort("获取token信息失败");
                    }
                });
    }

    /**
     * Uploads the queued paths in order with the image token and reports to uploadListener.
     */
    private void uploadPictures(StsToken token) {
        DiaryUploadUtils.uploadPicsByOrder(imagePaths, token, uploadListener);
    }


    //真正发布接口
    public void submitPost() {
        // On success the dialog closes, mentioned users are notified and the screen finishes.
        // Server errors show their message and transport failures show a generic string; both
        // leave the screen open for another try.
        WeddingApi.publishEssay(requestParams, new ResponseCallback<RootPojo>() {
            @Override
            public void onResponse(RootPojo obj, String desc, int hintRes) {
                progressDialog.dismiss();
                ToastUtil.showShort("发布成功");
                notifyMentionedUsers();
                finish();
            }

            @Override
            public void onError(RootPojo obj, String message, int code) {
                super.onError(obj, message, code);
                progressDialog.dismiss();
                ToastUtil.showShort(message);
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtil.showShortRes(R.string.publish_failed);
                progressDialog.dismiss();
            }
        });
    }


    /**
     * 通知被at的用户
     */
    private void notifyMentionedUsers() {
        if (ToolBox.isStringEmpty(etInput.getText().toString()) || ToolBox.isListEmpty(atUsers)) {
            return;
        }

        List<String> atUserNames = ToolBox.findAllGroups(etInput.getText().toString(), "\\@(.*?) ");

        for (int i = 0; i < atUsers.size(); i++) {
            String realNickName = atUsers.get(i).nickName;
            String roughNickName = realNickName.indexOf(" ") > 0 ? realNickName.substring(0, realNickName.indexOf(" ")) : realNickName;
            for (String at : atUserNames) {
                if (at.equals(roughNickName)) {
                    Logger.logError("==im@通知==", "=nickName=" + realNickName + "/=userId=" + atUsers.get(i).guid);
                    if (UserSession.isCurrentUserId(atUsers.get(i).guid)) {
                        continue;
                    }
                    CustomNotifier.sendCustomNotification(String.valueOf(atUsers.get(i).guid), "mhl_at");
                }
            }
        }
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
    }

    private void showKeyboard() {
        inputMethodManager.showSoftInput(etInput, 0);
    }

    private GridImageAdapter.AddClickListener pictureAddListener = new GridImageAdapter.AddClickListener() {
        @Override
        public void onAddClick() {
            openPictureSelector();
        }
    };

    private GridImageAdapter.DeleteClickListener pictureChangeListener = new GridImageAdapter.DeleteClickListener() {
        @Override
        public void onDeleteClick() {
            // Points selectedMedia at the adapter's current list after a delete, so that later
            // previews and uploads see the same items as the grid.
            selectedMedia = imageAdapter.getMediaList();
        }
    };

    /**
     * Closes both the keyboard and the emoji panel and resets the emoji icon, so neither input
     * surface is left open.
     */
    private void hideEmotionPanel() {
        hideKeyboard();
        faceLl.setVisibility(View.GONE);
        addEmotionIv.setImageResource(R.drawable.add_eassy_emotion_img);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed pickers are ignored, so the existing text, media and location stay as
        // they were.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 188:
                    // The picker result replaces the list outright, since the picker was opened
                    // with the current selection preselected.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    imageAdapter.setMediaList(selectedMedia);
                    imageAdapter.notifyDataSetChanged();
                    break;


                // Both mention requests, from the toolbar button and from typing '@', end in the
                // same insertion; the '@' typed gives way to the mention's own.
                case REQUEST_FRIEND_MENTION:
                    // Deletes the single character before the cursor, which assumes the cursor
                    // still sits right after the '@' that opened the picker.
                    etInput.getText().delete(etInput.getSelectionStart() - 1, etInput.getSelectionStart());
                case INTENT_REQUEST_FRIEND_AT:
                    insertAtUser((User) data.getSerializableExtra("intent_user_selected"));
                    break;

                case AddTopicActivity.requestCode:
                    if (data == null) {
                        return;
                    }
                    Topic topic = (Topic) data.getSerializableExtra("intent_topic_selected");
                    insertTopic(topic);
                    break;

                case REQUEST_POI_SEARCH:
                    // A null place means no location is to be shown; poiItem then stays null, so
                    // collectPublishParams sends no location.
                    poiItem = data.getParcelableExtra("poi_item");
                    //不显示位置
                    if (null == poiItem) {
                        locationTv.setText("不显示地点");
                    } else {
                        locationTv.setText(poiItem.getTitle());
                        address = poiItem.getTitle();
                        // Longitude goes first to match reportLocation's parameter order; the
                        // reply fills the location field.
                        reportLocation(poiItem.getLatLonPoint().getLongitude(),poiItem.getLatLonPoint().getLatitude());
                    }
                    break;

                case 258:
                    // A selected seller replaces any current one and shows the card; a null result
                    // changes nothing.
                    SellerBase sellerL = (SellerBase) data.getSerializableExtra("intent_seller_list");
                    if (sellerL != null) {
                        seller = sellerL;
                        sellerHelper.bind(sellerL);
                        publishSellerContainer.setVisibility(View.VISIBLE);
                    }
                    break;

            }
        }
    }

    /**
     * Skips the request when there is no network. On success, res.resp is stored as location,
     * which collectPublishParams needs together with poiItem. Errors show the server hint or a
     * network message and leave location unchanged.
     */
    private void reportLocation(double longitude, double latitude) {
        if (!ToolBox.isNetworkAvailable()) {
            ToastUtil.showLong("网络异常");
            return;
        }
        WeddingApi.uploadLocation(longitude, latitude, new ResponseCallback<LocationResponse>(this.activityChecker) {
            @Override
            public void onPreLoaded(String desc, LocationResponse response) {
                super.onPreLoaded(desc, response);
            }

            @Override
            public void onResponse(LocationResponse res, String desc, int hintRes) {
                if (null != res.resp) {
                    location = res.resp;
                }
            }

            @Override
            public void onError(LocationResponse res, String hint, int hintRes) {
                if (ToolBox.isNetworkAvailable()) {
                    ToastUtil.showShort(hint);
                } else {
                    ToastUtil.showShort("网络异常");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (ToolBox.isNetworkAvailable()) {
                    ToastUtil.showShort("上报地理位置失败");
                } else {
                    ToastUtil.showShort("网络异常");
                }
            }
        });
    }

    @Override
    public void onDelete() {
        // Clearing the seller hides the card and lets the add-seller button open the search again;
        // putSellerList is then skipped on publish.
        seller = null;
        publishSellerContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only in the main process, where this screen runs. It first closes
        // the emoji panel, otherwise asks before leaving, and consumes the key either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && ToolBox.isMainProcess(this)) {
            if (faceLl.getVisibility() == View.VISIBLE) {
                addEmotionIv.setImageResource(R.drawable.add_eassy_emotion_img);
                faceLl.setVisibility(View.GONE);
            } else {
                confirmExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public String getPageName() {
        return "publishPost";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_post;
    }


    /**
     * NetworkBench trace unit. The lifecycle overrides below report each event to the agent before
     * calling super, and onRestart also reports after it.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }


}
