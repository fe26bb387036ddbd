/*
 * Screen for writing a review: a star rating, text and up to nine gallery images, all sent in one
 * comment request. The publish button runs publishEvaluation, and collectPublishData fills
 * requestParams, pictures and picturePaths from the text, the rating and selectedMedia. With no
 * media the comment is submitted at once. Otherwise fetchTokenAndUpload gets an STS token, then
 * DiaryUploadUtils uploads the paths in order and reports to uploadListener. That listener writes
 * each returned URL into pictures by index and, once all pictures are done, calls
 * submitEvaluation. The adapter displays the same selectedMedia list, so both must be given the
 * new list whenever it is replaced.
 */
package com.dream.wedding.ui.publish.evaluate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.PoiItem;
import com.dream.wedding.R;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.GridCommonItemDecoration;
import com.dream.wedding.bean.eventbus.NewEvaluateEvent;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.StsToken;
import com.dream.wedding.bean.response.STSTokenBox;
import com.dream.wedding.module.publish.adapter.GridImageAdapter;
import com.dream.wedding.ui.publish.tool.DiaryUploadUtils;
import com.dream.wedding.ui.publish.tool.OrderUploadListener;
import com.dream.wedding.ui.publish.tool.ProgressBarDialog;
import com.io.emojicon.EmojiconEditText;
import com.luck.picture.lib.entity.LocalMedia;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.TypedApiRequest;
import unnamed.CenterMessageDialog;
import unnamed.PageRecord;
import unnamed.ResponseCallback;
import unnamed.TypedResponseCallback;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import unnamed.WeddingApi;

/**
 * 发表评价
 */
@NBSInstrumented
public class PublishEvaluateActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view) TitleView titleView;
    @BindView(R.id.appraise_star) RatingBar appraiseStar;
    @BindView(R.id.recycler) RecyclerView imageRecycler;
    @BindView(R.id.et_input) EmojiconEditText etInput;

    public NBSTraceUnit traceUnit;

    private GridImageAdapter imageAdapter;//评论界面使用的图片选择适配器
    private List<LocalMedia> selectedMedia;//选中图片或视频时 返回的Media数据
    public static final int MAX_SELECTION_LIMIT = 595;
    /**
     * Compared with what PictureMimeType.isPictureType returns in the item click handler, where
     * the literal 2 is handled as video.
     */
    public static final int PICTURE_TYPE_IMAGE = 1;//自定义的（图片或视频）的类型
    private int maxImageCount;//可选择图片的张数
    public static final int GRID_SPAN_COUNT = 3;//图片选择器GridLayoutManager的 spanCount
    private int starScore;//商品满意度星级评分
    /**
     * Built in the same order as selectedMedia, so the upload callback's index finds the Picture
     * that gets its URL.
     */
    private List<Picture> pictures;//上传图片时需要
    /**
     * Sum of the selected media sizes, used as the progress dialog maximum so per-upload progress
     * can be shown against it.
     */
    private long totalSize;//图片总大小
    private HashMap<String, Object> requestParams;//发布请求参数
    /**
     * Each map holds exactly one entry, whose key is the media's position in selectedMedia and
     * whose value is its local path.
     */
    List<HashMap<Integer, String>> picturePaths;//需要上传的图片地址，下标->地址
    public static final String INTENT_DATA_IMAGES = "intent_data_images";
    private ProgressBarDialog progressDialog;//upload progress dialog
    private InputMethodManager inputMethodManager;//切换软键盘显示/隐藏的管理类
    private STSTokenBox stsToken;
    private CenterMessageDialog exitDialog;
    /**
     * Same value as KeyEvent.KEYCODE_BACK; onKeyDown compares against it.
     */
    public static final int KEYCODE_BACK = 4;
    private PoiItem poiItem;//位置点
    private LocationItem location;//位置
    private String address;//位置信息
    private long sellerId;//需要评价的商家
    private long productId;//需要评价的产品
    private int intentType;//上一个页面跳至当前页面的类型

    /**
     * The extra keys here must match the ones loadIntentExtras reads back.
     */
    public static void launch(BaseFragmentActivity from, PageRecord pageJump, long sellerId, long productId, int intentType) {
        Intent intent = new Intent(from, PublishEvaluateActivity.class);
        intent.putExtra("sellerId", sellerId);
        intent.putExtra("product_id", productId);
        intent.putExtra("intent_type", intentType);
        intent.putExtra("intent_page_jump", pageJump);
        from.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "evaluateRelease";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_appraise;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleView);
        disableTouch();
        sellerId = getIntent().getLongExtra("sellerId", 0);
        // Missing extras leave sellerId and productId at -1, which collectPublishData skips
        // because it only sends ids above zero.
        loadIntentExtras();
        initTitleView();
        initViews();
        NBSTraceEngine.exitMethod();
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        sellerId = intent.getLongExtra("sellerId", -1);
        productId = intent.getLongExtra("product_id", -1);
        intentType = intent.getIntExtra("intent_type", 0);
    }

    private void initTitleView() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_TEXT)
                .setLeftIcon(R.drawable.common_close)
                .setCenterText("发表评价")
                .setRightText("发布")
                .setRightTextSize(17)
                .setRightTextColor(R.color.color_ED3943)
                .showDivider()
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
						showExitConfirm();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }).setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Whitespace-only text counts as empty, so this toast shows and nothing is
                // published.
                if (ToolBox.isStringEmpty(etInput.getText().toString().trim())) {
                    ToastUtil.showLong("请输入内容！");
                } else {
                    publishEvaluation();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initViews() {
        maxImageCount = 9;
        starScore = 5;
        // This list object is handed to the adapter below; onActivityResult and onDeleteClick
        // later replace it, so the field and the adapter must be kept pointing at the same list.
        selectedMedia = new ArrayList<>();

        requestParams = new HashMap<>();
		picturePaths = new ArrayList<>();
        pictures = new ArrayList<>();

        etInput.setFocusable(true);
        etInput.requestFocus();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        imageRecycler.setHasFixedSize(true);
        imageRecycler.setNestedScrollingEnabled(false);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, GRID_SPAN_COUNT, GridLayoutManager.VERTICAL, false);
        imageRecycler.setLayoutManager(manager);
        GridCommonItemDecoration decoration = new GridCommonItemDecoration(
                ToolBox.dp2px(6.0F), getResources().getColor(R.color.white));
        imageRecycler.addItemDecoration(decoration);

        // Both listeners are field initializers, so they are already assigned by the time onCreate
        // reaches this line.
        imageAdapter = new GridImageAdapter(this, addPictureListener, selectionChangeListener);
        imageAdapter.setMediaList(selectedMedia);
        imageAdapter.setMaxCount(maxImageCount);
        imageRecycler.setAdapter(imageAdapter);
        imageAdapter.setItemClickListener(new GridImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The position indexes selectedMedia, the same list the adapter shows.
                LocalMedia localMedia = selectedMedia.get(position);
                // A result of 1 previews the whole list starting at the tapped item; 2 plays that
                // one video; any other value is ignored.
                int mediaType = PictureMimeType.isPictureType(localMedia.getPictureType());
                switch (mediaType) {
                    case PICTURE_TYPE_IMAGE:
                        // 预览图片
                        PictureSelector.create(PublishEvaluateActivity.this).externalPicturePreview(position, selectedMedia);
                        break;
                    case 2:
                        // 预览视频
                        PictureSelector.create(PublishEvaluateActivity.this).externalPictureVideo(localMedia.getPath());
                        break;
                    default:
                        break;
                }
            }
        });

        // Not cancelable by touch or back, so the user cannot hide it while an upload or submit is
        // running; only the callbacks dismiss it.
        progressDialog = new ProgressBarDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        appraiseStar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // The cast truncates, so a rating of 4.5 becomes 4.
                starScore = (int) ratingCount;
            }
        });
    }

    //第一步、打开相册
    private void openPictureSelector() {
        // Request code 188 must match the case in onActivityResult. Passing selectedMedia makes
        // the gallery open with the current picks, and maxSelectNum caps the total at
        // maxImageCount.
        PictureSelector.create(PublishEvaluateActivity.this)
                .openGallery(PictureMimeType.ofImage())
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
                .openClickSound(false)
                .selectionMedia(selectedMedia)
                .forResult(188);
    }

    private GridImageAdapter.AddClickListener addPictureListener = new GridImageAdapter.AddClickListener() {
        @Override
        public void onAddClick() {
            openPictureSelector();
        }
    };//添加按钮监听

    private GridImageAdapter.DeleteClickListener selectionChangeListener = new GridImageAdapter.DeleteClickListener() {
        @Override
        public void onDeleteClick() {
            // Re-reads the adapter's list after a removal so later collection sees the shorter
            // list.
            selectedMedia = imageAdapter.getMediaList();
        }
    };//选中的图片监听

    private OrderUploadListener uploadListener = new OrderUploadListener() {
        @Override
        public void eachPicUploadCompleted(int index, String picUrl) {
            progressDialog.saveProgress();
            // The index is the key from picturePaths, which collectPublishData built alongside
            // pictures, so it points at the matching entry.
            Picture pic = pictures.get(index);
            pic.url = picUrl;
        }

        @Override
        public void eachVideoUploadComleted(int index, String videoUrl) {

        }

        @Override
        public void uploadProgress(long currenetSize) {
            // The size reported here is applied directly as the progress value, measured against
            // the maximum set to totalSize.
            progressDialog.setProgress(currenetSize);
        }

        @Override
        public void allUploadCompleted() {

        }

        @Override
        public void uploadFailture() {
            // Only dismisses the dialog; nothing is submitted, and the user can press publish
            // again.
            ToastUtil.showShort("图片上传失败");
            progressDialog.dismiss();
        }

        @Override
        public void allPicsUploadComleted() {
            // By now each Picture should carry the URL written in eachPicUploadCompleted.
            requestParams.put("pictures",pictures);
            // Only the hint change is posted to the UI thread; submitEvaluation below runs on the
            // thread that called this callback.
            PublishEvaluateActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setHintTxt("正在发布评价...");
                }
            });
            submitEvaluation();
        }
    };//图片上传监听

    /**
     * 退出前询问
     */
    private void showExitConfirm() {
	    // The dialog is created once and reused; cancel only closes it, while the exit button
	    // closes it and finishes the activity.
	    if (null == exitDialog) {
		    exitDialog = new CenterMessageDialog(this);
	    }
	    exitDialog.setCanceledOnTouchOutside(true);
	    exitDialog.setTitle("您的评价还未完成");
	    exitDialog.showTwoButtonsWithListeners("退出后您编辑的内容将被清空，是否确认退出？", "取消",
			    new View.OnClickListener() {
				    @Override
				    public void onClick(View view) {
					    NBSActionInstrumentation.onClickEventEnter(view, this);
					    exitDialog.dismissDialog();
					    NBSActionInstrumentation.onClickEventExit();
				    }
			    }, "直接退出", new View.OnClickListener() {
				    @Override
				    public void onClick(View view) {
					    NBSActionInstrumentation.onClickEventEnter(view, this);
					    exitDialog.dismissDialog();
					    finish();
					    NBSActionInstrumentation.onClickEventExit();
				    }
			    });
    }

    /**
     * 点击发布按钮后执行该方法
     */
    public void publishEvaluation() {
        //1.收集数据：content内容、图片路径、宽、高
        collectPublishData();
	    //2.先上传图片（没有视频）
        if (selectedMedia.size() == 0) {
	        // No upload is needed, so the comment goes straight to the server.
	        showLoading(false);
            submitEvaluation();//没有图片没有视频
        }else{
            // Media present: a token must be fetched before any file can be uploaded.
            fetchTokenAndUpload();
        }
    }

    /**
     * Clears totals and both lists before rebuilding them, so pressing publish again after a
     * failure does not add duplicate entries. Example: two images with sizes 100 and 200 give
     * totalSize 300 and picturePaths [{0: path0}, {1: path1}].
     */
    private void collectPublishData() {
        if (!ToolBox.isStringEmpty(etInput.getText().toString().trim())) {
            // The untrimmed text is sent; trimming only decides emptiness.
            requestParams.put("content", etInput.getText().toString());
		    totalSize = 0;
		    pictures.clear();
		    picturePaths.clear();
            for (int i = 0; i < selectedMedia.size(); i++) {
                Picture pic = new Picture();
                pic.width = selectedMedia.get(i).getWidth();
                pic.height = selectedMedia.get(i).getHeight();
                pic.pictureType = 0;
                pictures.add(pic);
                //获取需要上传的图片列表
                HashMap<Integer, String> pathItem = new HashMap<>();
                pathItem.put(i, selectedMedia.get(i).getPath());
                picturePaths.add(pathItem);
                totalSize += selectedMedia.get(i).getSize();
            }

            // A positive sellerId wins. For example, sellerId -1 with productId 42 sends only
            // productId, and if neither is positive neither key is put.
            if (sellerId > 0) {
                requestParams.put("sellerId", sellerId);
            } else if (productId > 0) {
                requestParams.put("productId", productId);
            }
            // poiItem is dereferenced here, so it must be non-null whenever location is set.
            if (location != null) {
                requestParams.put("location", JSON.toJSONString(location));
                requestParams.put("address", address);
                requestParams.put("latitude", poiItem.getLatLonPoint().getLatitude());
                requestParams.put("longitude", poiItem.getLatLonPoint().getLongitude());
            }
            requestParams.put("type", intentType);
            // The score is read from the star widget at collect time.
            requestParams.put("score", appraiseStar.getStar());

        } else {
            ToastUtil.showLong("请输入内容！");
        }
    }

    private void fetchTokenAndUpload() {
	    // The loading view covers the token request; the progress dialog replaces it once the
	    // token arrives.
	    showLoading(true);
	    new TypedApiRequest("/app/api/user/UserInfoAction_getAllToken")
			    .enqueue(new TypedResponseCallback<STSTokenBox>() {
				    @Override
				    public void onSuccess(STSTokenBox token) {
					    dismissLoading();
					    if (null != token) {
						    stsToken = token;
						    progressDialog.show();
						    // Uploading starts only when there are paths; only the image token is
						    // used.
						    if (picturePaths.size() > 0) {
							    progressDialog.setHintTxt("正在上传图片...");
							    progressDialog.setProgressMax(totalSize);
							    uploadPictures(token.getImageToken());
						    }
					    } else {
						    ToastUtil.showShort("获取token信息失败");
					    }
				    }

				    @Override
				    public void onError(int errCode, String message) {
					    dismissLoading();
					    ToastUtil.showShort("获取token信息失败");
				    }
			    });
    }

    private void uploadPictures(StsToken imageToken) {
	    // Paths are uploaded in list order; results come back through uploadListener.
	    DiaryUploadUtils.uploadPicsByOrder(picturePaths, imageToken, uploadListener);
    }

	/**
	 * 发表评论
	 */
    public void submitEvaluation() {

	    // Each callback returns early if the activity is finishing, so dialogs of a closing screen
	    // are not touched.
	    WeddingApi.publishComment(requestParams, new ResponseCallback<RootPojo>() {

		    @Override
		    public void onError(RootPojo data, String message, int code) {
			    super.onError(data, message, code);
			    if (isFinishing()) return;
			    progressDialog.dismiss();
			    ToastUtil.showShort(message);
			    dismissLoading();
		    }

			@Override
			public void onResponse(RootPojo data, String message, int code) {
				if (isFinishing()) return;
				progressDialog.dismiss();
				//发布成功，通知刷新数据
				EventBus.getDefault().post(new NewEvaluateEvent(""));
				ToastUtil.showShort("发布成功");
				// Calling onBackPressed directly does not go through onKeyDown, so the exit
				// confirmation is not shown after a successful post.
				onBackPressed();
			}

			@Override
			public void onFailure(Throwable t) {
				if (isFinishing()) return;
				// Network failure shows a fixed string resource, while onError shows the server's
				// message.
				ToastUtil.showShortRes(R.string.publish_failed);
				progressDialog.dismiss();
				dismissLoading();
			}

	    });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Results other than RESULT_OK, or with other request codes, leave the current
            // selection unchanged.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 188:
                        //图片选择结果回调
                        selectedMedia = PictureSelector.obtainMultipleResult(data);
                        imageAdapter.setMediaList(selectedMedia);
                        imageAdapter.notifyDataSetChanged();
                        break;
                }
            }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听返回键
        if (keyCode == KEYCODE_BACK && !ToolBox.isKeyboardShowing(this)) {
	        showExitConfirm();
            // Returning true consumes the key, so the activity stays open until the user chooses
            // in the dialog.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // This and the following lifecycle overrides report each stage to the NBS agent around the
        // normal super call.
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
        // The start and stop reports let the NBS state monitor track this activity entering and
        // leaving the foreground.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    }
