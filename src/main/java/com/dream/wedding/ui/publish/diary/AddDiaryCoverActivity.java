/*
 * Lets the user build a diary cover from photos in a puzzle view, then saves and uploads it.
 * Pictures arrive through the launch intent. The preselected ones are loaded into the puzzle on
 * create, and the full list feeds a horizontal strip that appears when a piece is tapped, where
 * picking a photo adds it to the puzzle. Saving fetches a token, has the cover saver write
 * pictures for tags A0 to A2, uploads them in order, and then posts the uploaded list on the
 * EventBus and finishes. The progress dialog covers the whole save chain, and each failure
 * callback in it dismisses the dialog.
 */
package com.dream.wedding.ui.publish.diary;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.SaveCoverEvent;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.response.STSTokenBox;
import com.dream.wedding.ui.publish.diary.puzzle.PuzzleView;
import com.dream.wedding.ui.publish.tool.DiaryUploadUtils;
import com.dream.wedding.ui.publish.tool.OrderUploadListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.ImageLoader;
import unnamed.PictureBitmapLoader;
import unnamed.PageRecord;
import unnamed.ToastUtil;
import unnamed.CenterMessageDialog;
import unnamed.OssImageUrlBuilder;
import unnamed.CropContext;
import unnamed.PuzzleLayoutFactory;
import unnamed.PuzzleCoverSaver;
import unnamed.ToastUtil;
import unnamed.TypedResponseCallback;
import unnamed.TypedApiRequest;
import unnamed.UntaggedLogger;
import unnamed.ToolBox;

@NBSInstrumented
public class AddDiaryCoverActivity extends BaseFragmentActivity implements CancelAdapt {

    public NBSTraceUnit nbsTraceUnit;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.puzzle_view)
    PuzzleView puzzleView;
    @BindView(R.id.root)
    FrameLayout rootView;
    @BindView(R.id.pic_recyclerview)
    RecyclerView picRecyclerview;//底部选择图片的recyclerview
    @BindView(R.id.pic_layout)
    LinearLayout picLayout;
    @BindView(R.id.cover_guide_iv)
    ImageView guideIv;

    /**
     * Filled by the cover saver in saveCoverPictures. uploadPictures reads indexes 0 to 2 and
     * overwrites each url in place with the uploaded address, and this same list is then posted in
     * SaveCoverEvent.
     */
    private List<Picture> coverPictures = new ArrayList<>();
    private List<Picture> selectedPictures = new ArrayList<>();//选中添加的图片
    private List<Picture> allPictures = new ArrayList<>();//所有的图片

    private CenterMessageDialog confirmDialog;

    private DiaryCoverAdapter picAdapter;//底部适配器

    /**
     * Starts at 0. It is compared with each newly tapped piece so the strip highlight is cleared
     * only when the user moves to a different piece.
     */
    private int selectedPieceIndex;//选中item下标

    private ProgressDialog progressDialog;
    /**
     * Set by requestTokenAndSave just before saveCoverPictures runs. uploadPictures reads its
     * image token, so the upload must not start before a token has arrived.
     */
    private STSTokenBox tokenBox;

    /**
     * The extra keys must match the ones read in readIntentExtras. Both lists are cast to
     * Serializable, so the caller must pass serializable list types such as ArrayList.
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord,
                             List<Picture> list, List<Picture> picturesAll) {
        Intent i = new Intent(activity, AddDiaryCoverActivity.class);
        i.putExtra("intent_page_jump", pageRecord);
        i.putExtra("picturelist", (Serializable) list);
        i.putExtra("allpicturelist", (Serializable) picturesAll);
        activity.startActivity(i);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_diary_cover;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // readIntentExtras must run before initViews and loadPuzzleBitmaps, since the adapter and
        // the first bitmap load read the two lists it fills.
        super.onCreate(savedInstanceState);
        disableTouch();
        readIntentExtras();
        initViews();
        loadPuzzleBitmaps();
        NBSTraceEngine.exitMethod();
    }

    /**
     * Copies both intent lists into the activity's own lists. A missing or empty extra leaves the
     * matching list empty, so the loader and the strip receive an empty list rather than null.
     */
    private void readIntentExtras() {
        List<Picture> selectList = (List<Picture>) getIntent().getSerializableExtra("picturelist");
        List<Picture> allPicture = (List<Picture>) getIntent().getSerializableExtra("allpicturelist");
        if (!ToolBox.isListEmpty(selectList)) {
            selectedPictures.addAll(selectList);
        }
        if (!ToolBox.isListEmpty(allPicture)) {
            allPictures.addAll(allPicture);
        }
    }

    private void initViews() {
        // Tapping the background hides the photo strip. Selecting a puzzle piece shows it again.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                picLayout.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The left text asks before discarding. The right text starts the save chain, which has to
        // obtain a token before anything is written or uploaded.
        titleView.setStyle(TitleView.STYLE_LEFT_TEXT_CENTER_TEXT_RIGHT_TEXT)
                .setCenterText("添加封面图").showDivider()
                .setLeftText("取消").setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                showDiscardDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        }).setRightText("保存").setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                guideIv.setVisibility(View.GONE);
                requestTokenAndSave();//需要先获取token
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        initPuzzleView();
        //保存进度loading
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在保存封面图...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.drawable_loading));

        //初始化底部的图片选择列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        picRecyclerview.setLayoutManager(linearLayoutManager);
        picAdapter = new DiaryCoverAdapter(R.layout.bottom_select_pic_item);
        picRecyclerview.setAdapter(picAdapter);
        LinearPaddingItemDecoration decoration = new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(10.0F));
        picRecyclerview.addItemDecoration(decoration);
        // The strip lists every picture passed in, not only the preselected ones.
        picAdapter.setNewData(allPictures);

        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Mark the tapped photo and redraw the whole strip so the old mark clears, then
                // load that photo into the puzzle.
                picAdapter.setSelectedPosition(i);
                picAdapter.notifyDataSetChanged();

                applyPictureToPuzzle((Picture) picAdapter.getData().get(i));
            }
        });

        guideIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                guideIv.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Loads one picture through the same loader used at start-up and adds its bitmap to the puzzle
     * as a piece. Both failure and completion call dismissLoading, and failure also shows a toast.
     */
    private void applyPictureToPuzzle(Picture picture) {
        setTouchEnabled(false);
        List<Picture> urlList = new ArrayList<>();
        urlList.add(picture);
        PictureBitmapLoader.load(AddDiaryCoverActivity.this, urlList, new PictureBitmapLoader.Callback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                puzzleView.addPiece(bitmap);
            }

            @Override
            public void onFailed() {
                AddDiaryCoverActivity.this.dismissLoading();
                ToastUtil.showShort("加载封面图失败");
            }

            @Override
            public void onFinished() {
                AddDiaryCoverActivity.this.dismissLoading();
            }
        });
    }

    private void initPuzzleView() {
        puzzleView = (PuzzleView) findViewById(R.id.puzzle_view);
        // The puzzle layout comes from the factory with arguments 1, 3 and 5. Each piece tap
        // reports its index to the listener below.
        puzzleView.setPuzzleLayout(PuzzleLayoutFactory.create(1, 3, 5));
        puzzleView.setOnPieceSelectedListener(new PuzzleView.OnPieceSelectedListener() {
            @Override
            public void onPieceSelected(CropContext cropContext, int index) {
                picLayout.setVisibility(View.VISIBLE);
                // Clear the strip highlight only when a different piece is chosen. Reopening the
                // strip for the same piece keeps its mark.
                if (selectedPieceIndex != index) {
                    picAdapter.setSelectedPosition(-1);
                    picAdapter.notifyDataSetChanged();
                }
                selectedPieceIndex = index;
            }

        });
    }

    /**
     * Collects bitmaps as the loader delivers them and passes the whole list to the puzzle in one
     * addPieces call on completion. A failure shows a toast, and any bitmaps already collected are
     * still added if onFinished follows.
     */
    private void loadPuzzleBitmaps() {
        final List<Bitmap> bitmaps = new ArrayList<>();
        PictureBitmapLoader.load(this, selectedPictures, new PictureBitmapLoader.Callback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                bitmaps.add(bitmap);
            }

            @Override
            public void onFailed() {
                ToastUtil.showShort("加载封面图失败");
            }

            @Override
            public void onFinished() {
                puzzleView.addPieces(bitmaps);
            }
        });
    }
    
    /**
     * Reuses one dialog instance and reconfigures it on every call. Cancel only dismisses it,
     * while Confirm finishes the activity without saving. Both the title's left text and the back
     * key lead here.
     */
    private void showDiscardDialog() {
        if (confirmDialog == null) {
            confirmDialog = new CenterMessageDialog(this);
        }
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setTitle("");
        confirmDialog.hideTitle();
        confirmDialog.showTwoButtonsWithListeners("是否确定放弃编辑封面?", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                confirmDialog.dismissDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Clears the piece selection and redraws before the saver renders from rootView, so the
     * pictures are produced with no piece selected. coverPictures is emptied first so a repeated
     * save does not leave older pictures at indexes 0 to 2.
     */
    private void saveCoverPictures() {
        puzzleView.clearSelection();
        //在切割图执行invalidate
        puzzleView.invalidate();
        coverPictures.clear();
        final List<String> coverTags = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            coverTags.add("A" + i);
        }
        // Each saved picture is appended in callback order. onAllSaved then starts the upload, and
        // the dialog stays open through it.
        PuzzleCoverSaver.save(this, rootView, coverTags, puzzleView, new PuzzleCoverSaver.Callback() {
            @Override
            public void onPictureSaved(Picture picture) {
                coverPictures.add(picture);
            }

            @Override
            public void onSaveFailed(IOException e) {
                progressDialog.dismiss();
                ToastUtil.showShort("保存封面图片失败，稍后再试");
            }

            @Override
            public void onPathUnavailable() {
                progressDialog.dismiss();
                ToastUtil.showShort("保存封面图片路径失败，开通存储权限后再试");
            }

            @Override
            public void onAllSaved() {
                ToastUtil.showShort("保存封面图片成功");
                UntaggedLogger.d(coverPictures.toString());
                uploadPictures();
            }
        });
    }

    /**
     * Builds one single-entry map per cover, keyed by index 0 to 2 with that picture's current
     * url, and uploads the maps in order using the image token.
     */
    private void uploadPictures() {
        List<HashMap<Integer, String>> mPicList = new ArrayList<>();
        //上传3种图
        for (int i = 0; i < 3; i++) {
            HashMap<Integer, String> coverMap = new HashMap<>();
            coverMap.put(i, coverPictures.get(i).url);//tag,url
            mPicList.add(coverMap);
        }
        //带有动回调的上传
        DiaryUploadUtils.uploadPicsByOrder(mPicList, tokenBox.getImageToken(),
                new OrderUploadListener() {
            @Override
            public void eachVideoUploadComleted(int i, String str) {

            }

            @Override
            public void eachPicUploadCompleted(int i, String str) {
                // The lock on the list guards the write-back, because upload callbacks may arrive
                // off the UI thread, as the runOnUiThread calls below assume.
                synchronized (coverPictures) {
                    coverPictures.get(i).url = str;
                }
            }

            @Override
            public void uploadProgress(long j) {

            }

            @Override
            public void uploadFailture() {
                AddDiaryCoverActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void allPicsUploadComleted() {//所有图片上传完成
                boolean retry = false;//控制是否重新上传
                for (Picture picture : coverPictures) {//遍历自身全部的coverPictures
                    if (!picture.url.contains("http")) {//生成的图片数据中如果出现url中不包含http，则需要重新上传
                        retry = true;
                    }
                }
                if (retry) {
                    uploadPictures();
                } else {//上传结果ok
                    // Posting, dismissing and finishing all run on the UI thread. Subscribers
                    // receive coverPictures with the uploaded addresses already written in.
                    AddDiaryCoverActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new SaveCoverEvent(coverPictures));
                            progressDialog.dismiss();
                            finish();
                        }
                    });
                }
            }

            @Override
            public void allUploadCompleted() {

            }
        });
    }

    /**
     * Shows the progress dialog, then requests tokens. A non-null box is stored and triggers
     * saveCoverPictures. A null box or an error dismisses the dialog and shows the same toast.
     */
    private void requestTokenAndSave() {
        progressDialog.show();
        new TypedApiRequest("/app/api/user/UserInfoAction_getAllToken")
                .enqueue(new TypedResponseCallback<STSTokenBox>() {
                    @Override
                    public void onSuccess(STSTokenBox stsTokenBox) {
                        if (stsTokenBox != null) {
                            tokenBox = stsTokenBox;
                            saveCoverPictures();
                        } else {
                            progressDialog.dismiss();
                            ToastUtil.showShort("获取token信息失败");
                        }
                    }
                    @Override
                    public void onError(int code, String s) {
                        progressDialog.dismiss();
                        ToastUtil.showShort("获取token信息失败");
                    }
                });
    }

    /**
     * Back opens the discard dialog and returns false without calling super, so the back key alone
     * does not close the activity. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showDiscardDialog();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override reports to the tracing agent around its superclass call.
     */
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

    /**
     * Strip adapter that tracks one highlighted position, with -1 meaning none. Callers set the
     * position and then call notifyDataSetChanged, because setSelectedPosition does not refresh
     * rows itself.
     */
    class DiaryCoverAdapter extends BaseQuickAdapter {
        private int selectedPosition = -1;

        public DiaryCoverAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            bindPicture((WeddingBaseViewHolder) baseViewHolder, (Picture) o);
        }

        protected void bindPicture(final WeddingBaseViewHolder holder, final Picture model) {
            ImageView picIv = holder.getView(R.id.iv_picture);
            ViewGroup.LayoutParams params = picIv.getLayoutParams();
            // The ImageView's layout-param width and height go to the URL builder, which sizes the
            // requested image to them.
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(model.url, params.width, params.height))
                    .into(picIv);
            // Compared with the row's layout position, so the highlight follows the adapter index
            // set by the click listener.
            if (selectedPosition == holder.getLayoutPosition()) {
                picIv.setBackgroundResource(R.color.color_ED3943);
            } else {
                picIv.setBackgroundResource(R.color.transparent);
            }
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }
    }

}
