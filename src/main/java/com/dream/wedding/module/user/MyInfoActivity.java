/*
 * Shows the signed-in user's avatar, phone and nickname, read from UserSession, and lets the user
 * change the nickname or the avatar. A nickname save runs only while the nickname field is
 * enabled, which the edit icon turns on. The save trims and checks the text, passes it through
 * AvatarUploader and then WeddingApi, stores it in UserSession, posts UpdateUserEvent and closes
 * the screen. For the avatar, a dialog offers camera or album; both open PictureSelector with
 * request code 189, and onActivityResult uploads the cropped file, then registers the returned URL
 * with the server. The activity is registered on EventBus between onCreate and onDestroy, so
 * UpdateUserEvent, including the ones it posts itself, makes it reload the avatar and nickname.
 */
package com.dream.wedding.module.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.UpdateUserEvent;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.UploadCallBack;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureMimeType;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.WeddingApi;
import unnamed.ImageLoader;
import unnamed.AvatarUploader;
import unnamed.ResponseCallback;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.ChooseMenuDialog;
import unnamed.DialogHelper;
import unnamed.BitmapUtils;
import unnamed.OssImageUrlBuilder;
import com.luck.picture.lib.PictureSelector;

@NBSInstrumented
public class MyInfoActivity extends BaseFragmentActivity {

    public NBSTraceUnit nbsTraceUnit;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.headContainer)
    RelativeLayout headContainer;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_nickname)
    EditText tvNickname;
    /**
     * Built lazily on the first avatar tap, then reused for later taps.
     */
    private ChooseMenuDialog chooseDialog;
    /**
     * Starts this screen with the page record stored under the "intent_page_jump" extra.
     */
    public static void launch(Context context, PageRecord pageRecord) {
        Intent intent = new Intent(context, MyInfoActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // startTracing here and exitMethod at the end bracket the whole of onCreate for the NBS
        // tracer.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, this.titleView);
        // Registration is what lets onEvent receive UpdateUserEvent; it is undone in onDestroy so
        // the bus does not keep calling a destroyed activity.
        EventBus.getDefault().register(this);
        // setupTitleView also assigns inputMethodManager, which finish and the edit icon handler
        // rely on.
        setupTitleView();
        showUserInfo();
        NBSTraceEngine.exitMethod();
    }

    /**
     * Set once in setupTitleView during onCreate; it is null before that.
     */
    InputMethodManager inputMethodManager ;
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        // Hides the soft keyboard tied to the nickname field's window before closing, so it does
        // not stay open after this screen goes away.
        inputMethodManager.hideSoftInputFromWindow(tvNickname.getWindowToken(),0);
        super.finish();
    }

    private void showUserInfo() {
        // Requests an 80dp square image, converted to pixels, for the stored head picture, and
        // shows the default head icon until it loads.
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(UserSession.getUserHeadpic(),ToolBox.dp2px(80.0F),ToolBox.dp2px(80.0F))).placeholder(R.drawable.headicon_default).into(ivHead);
        tvNickname.setText(UserSession.getUserNickname());
        tvPhone.setText(UserSession.getUserPhone());
    }

    @Override
    public String getPageName() {
        // The page name is empty for this screen.
        return "";
    }

    private void setupTitleView() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_TEXT)
                .setCenterText(ToolBox.getString(R.string.modify_info))
                .setRightTextRes(R.string.comm_save)
                .showDivider()
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // A tap on Save is ignored until the edit icon has enabled the nickname
                        // field.
                        if (tvNickname.isEnabled()){
                            saveNickname();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    /**
     * 保存昵称
     */
    private void saveNickname() {
        // Trimming makes an all-space entry empty, so checkNickname rejects it.
        String nickName = tvNickname.getText().toString().trim();
        if(checkNickname(nickName)){
            // AvatarUploader handles the name first; only its success callback goes on to
            // updateNickname, which sends the name through WeddingApi. The failure callback is
            // empty, so the user stays on the screen with the text as typed.
            AvatarUploader.getInstance().updateName(nickName, this, new AvatarUploader.NameUpdateCallback() {
                @Override
                public void onNameUpdated(String name) {
                    updateNickname(name);
                }

                @Override
                public void onNameFailed() {

                }
            });
        }
    }

    /**
     * Returns false and shows the nickname error toast for an empty string, otherwise true; no
     * other rule is checked.
     */
    private boolean checkNickname(String nickName){
        if(ToolBox.isStringEmpty(nickName)){
            ToastUtil.showShort(getString(R.string.nickname_error));
            return false;
        }
        return true;
    }

    /**
     * Both ids are wired to this method by MyInfoActivity_ViewBinding.
     */
    @OnClick({R.id.headContainer,R.id.iv_modity_name})
    void onItemClick(View v){
        switch (v.getId()){
            case R.id.headContainer:
                if(chooseDialog == null){
                    chooseDialog = new ChooseMenuDialog(MyInfoActivity.this, ToolBox.getString(R.string.pai_zhao), ToolBox.getString(R.string.cong_shouji_xiangce_zhong_xuanze));
                    chooseDialog.setOnChooseListener(new ChooseMenuDialog.OnChooseListener() {
                        @Override
                        public void onChooseOnClick(int chooseIdx, Dialog dialog) {
                            // Index 0 is the first option passed to the dialog (camera) and 1 the
                            // second (album). Camera is launched before the dialog closes, and
                            // album after. Any other index leaves the dialog open.
                            if(chooseIdx == 0){
                                openCamera();
                                chooseDialog.dismiss();
                            }else if(chooseIdx == 1){
                                chooseDialog.dismiss();
                                openAlbum();
                            }
                        }
                    });
                }
                chooseDialog.show();
                break;
            case R.id.iv_modity_name:
                // Enables editing, moves the cursor to the end of the current nickname, and opens
                // the keyboard on the field.
                tvNickname.setEnabled(true);
                tvNickname.setSelection(tvNickname.getText().length());
                inputMethodManager.showSoftInput(tvNickname,2);
                break;
        }

    }

    private void openAlbum() {
        // Picks exactly one image, crops it to a 160:160 (square) ratio and returns through
        // onActivityResult with request code 189.
        PictureSelector.create(MyInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(1)// 每行显示个数
                .previewVideo(true)// 是否可预览视频
                .previewImage(true)// 是否可预览图片
                .enablePreviewAudio(true)// 是否可播放音频
                .withAspectRatio(160, 160)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                .isCamera(true)//是否显示拍照按钮
                .compressVideo(false)//视频是否压缩
                .openClickSound(true)//是否开启点击声音
                .showOriginal(true)//是否显示原图
                .customCompress(false)//是否需要自定义压缩
                .previewPhoto(false)//是否预览照片
                .enableCrop(true)//是否裁剪
                .minimumCompressSize(100)//压缩图片大小 kb
                .forResult(189);
    }

    // 启动相机
    private void openCamera() {
        // Same flow as openAlbum but starts from the camera; the crop ratio 200:200 is also
        // square, and the result comes back under the same code 189.
        PictureSelector.create(MyInfoActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(1)// 每行显示个数
                .previewVideo(true)// 是否可预览视频
                .previewImage(true)// 是否可预览图片
                .enablePreviewAudio(true)// 是否可播放音频
                .withAspectRatio(200, 200)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                .isCamera(true)//是否显示拍照按钮
                .compressVideo(false)//视频是否压缩
                .openClickSound(true)//是否开启点击声音
                .showOriginal(true)//是否显示原图
                .customCompress(false)//是否需要自定义压缩
                .minimumCompressSize(100)//压缩图片大小 kb
                .previewPhoto(false)//是否预览照片
                .enableCrop(true).forResult(189);
    }


    /**
     * Called by EventBus for UpdateUserEvent, including those posted by uploadAvatar and
     * updateNickname here, and reloads both values from UserSession.
     */
    public void onEvent(UpdateUserEvent event){
        refreshAvatar();
        tvNickname.setText(UserSession.getUserNickname());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 189:
                // The result code is not checked; an empty selection list means nothing is
                // uploaded.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if(!ToolBox.isListEmpty(selectList)){
                    // Only the first item is used, since both pickers allow one. Its crop path is
                    // uploaded because both pickers enable cropping.
                    LocalMedia l = selectList.get(0);
                    // The file is uploaded first; the URL passed to updateImHeadOk is then
                    // registered as the head image by uploadAvatar.
                    AvatarUploader.getInstance().uploadAvatar(l.getCutPath(), MyInfoActivity.this, new AvatarUploader.AvatarUpdateCallback() {
                        @Override
                        public void updateImHeadOk(String url) {
                            uploadAvatar(url);
                        }
                    });
                }
                break;
        }
    }

    private void uploadAvatar(String url){
        // On success the returned picture URL becomes the session head picture, and the posted
        // event makes onEvent reload ivHead. The loading dialog is dismissed on both outcomes.
        WeddingApi.uploadHeadImage(url,new UploadCallBack() {
            @Override
            public void onSuccessPicture(Picture pictures) {
                DialogHelper.dismissLoading(MyInfoActivity.this);
                UserSession.setUserHeadpic(pictures.url);
                ToastUtil.showShort(ToolBox.getString(R.string.update_headpic_success));
                EventBus.getDefault().post(new UpdateUserEvent());

            }

            @Override
            public void onFailure() {
                ToastUtil.showShort(ToolBox.getString(R.string.update_headpic_fail));
                DialogHelper.dismissLoading(MyInfoActivity.this);
            }
        });
    }


    private void refreshAvatar(){
        // Notifies the media scanner, then reloads the head picture the same way showUserInfo
        // does.
        BitmapUtils.notifyMediaScanner(MyInfoActivity.this);
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(UserSession.getUserHeadpic(),ToolBox.dp2px(80.0F),ToolBox.dp2px(80.0F))).placeholder(R.drawable.headicon_default).into(ivHead);
    }

    /**
     * 更新用户昵称
     */
    public void updateNickname(final String nname) {
        // activityChecker is handed to ResponseCallback from the base activity. All three outcomes
        // dismiss the loading dialog, and only onResponse changes state.
        WeddingApi.updateNickName(nname,new ResponseCallback<RootPojo>(activityChecker){

            @Override
            public void onError(RootPojo errorPojo, String errorMsg, int httpCode) {
                super.onError(errorPojo, errorMsg, httpCode);
                DialogHelper.dismissLoading(MyInfoActivity.this);
            }

            @Override
            public void onResponse(RootPojo json, String successMsg, int httpCode) {
                DialogHelper.dismissLoading(MyInfoActivity.this);
                // Stores the name that was sent, not a value from the response.
                UserSession.setUserNickname(nname);
                EventBus.getDefault().post(new UpdateUserEvent());
                ToastUtil.showShort("保存成功");
                // Goes through the overridden finish, which hides the keyboard first.
                finish();
            }

            @Override
            public void onFailure(Throwable t) {
                DialogHelper.dismissLoading(MyInfoActivity.this);
            }
        });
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
        // The NBS state monitor is told about start and stop before the superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
