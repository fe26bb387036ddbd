/*
 * Edits the signed-in user's profile (avatar, nickname, sex, wedding date, birthday and
 * preparation items) and saves it through ProfileEditPresenter. onCreate copies the current values
 * from UserSession into fields, builds the sex and matter dialogs from them, then fills the views.
 * Pickers and dialogs then change those fields as the user edits. The title's right button copies
 * the fields into a MatterRequestParam, requires a nonzero wedding date and birthday, and calls
 * the presenter, whose results come back through the ProfileEditView callbacks. An avatar change
 * runs camera or album, then crop, then upload; onPictureUploaded stores the new URL and posts
 * UpdateUserEvent, which this activity also receives to redraw the avatar.
 */
package com.dream.wedding.module.user;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.CustomDialog_Matter;
import com.dream.wedding.base.widget.FontSsEdittext;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.UpdateUserEvent;
import com.dream.wedding.bean.pojo.MatterItem;
import com.dream.wedding.bean.pojo.MatterRequestParam;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.RootPojo;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.PersonalInfoDialog;
import unnamed.CityPicker;
import unnamed.ConstellationUtils;
import unnamed.ImageLoader;
import unnamed.AvatarUploader;
import unnamed.ProfileEditView;
import unnamed.ProfileEditPresenter;
import unnamed.PageRecord;
import unnamed.AppConfigHolder;
import unnamed.PermissionHelper;
import unnamed.PhotoHelper;
import unnamed.StatusBarHelper;
import unnamed.DateUtil;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.ChooseMenuDialog;
import unnamed.DialogHelper;
import unnamed.BitmapUtils;
import unnamed.OssImageUrlBuilder;
import unnamed.PictureUtils;

/**
 * Registered on the default EventBus from onCreate until onDestroy, so onEvent also receives the
 * UpdateUserEvent this activity posts itself after a save or an avatar upload.
 */
@NBSInstrumented
public class PersonalInfoActivity extends BaseFragmentActivity implements ProfileEditView {


    public NBSTraceUnit _nbs_trace;
    /**
     * Puts the PageRecord into the intent under the "intent_page_jump" extra before starting the
     * activity.
     */
    public static void start(final Context context, final PageRecord pageRecord) {
        Intent starter = new Intent(context, PersonalInfoActivity.class);
        starter.putExtra("intent_page_jump", pageRecord);
        context.startActivity(starter);
    }

    @BindView(R.id.title_view) TitleView titleView;
    @BindView(R.id.iv_head) CircleImageView ivHead;
    @BindView(R.id.personal_icon) RelativeLayout personalIcon;
    @BindView(R.id.tv_phone) FontSsTextView tvPhone;
    @BindView(R.id.tv_id) FontSsTextView tvId;
    @BindView(R.id.personal_id) RelativeLayout personalId;
    @BindView(R.id.tv_marry) FontSsTextView tvMarry;
    @BindView(R.id.personal_marry) RelativeLayout personalMarry;
    @BindView(R.id.tv_matter) FontSsTextView tvMatter;
    @BindView(R.id.personal_matter) RelativeLayout personalMatter;
    @BindView(R.id.tv_birthday) FontSsTextView tvBirthday;
    @BindView(R.id.personal_birthday) RelativeLayout personalBirthday;
    @BindView(R.id.et_nickname) FontSsEdittext etNickname;

    /**
     * Built in the field initializer with this activity passed for both arguments, so it exists
     * before onCreate runs; its results arrive through the ProfileEditView overrides below.
     */
    private ProfileEditPresenter presenter = new ProfileEditPresenter(this, this);

    /**
     * 0 leaves the sex label empty in initViews; 1 selects the first label and any other value the
     * second.
     */
    private int sex = 1;
    /**
     * Holds the avatar URL; after an upload or a save it has no query part, because stripUrlQuery
     * writes its result back here.
     */
    private String headImagePath = "";
    private ChooseMenuDialog photoDialog;

    private PermissionHelper permissionHelper;

    private CustomDialog_Matter matterDialog;
    private List<MatterItem> matterItems;

    private String nickName;
    private String phone;
    private String birthdayLunar;

    /**
     * Dates are millisecond values that DateUtil formats and parses; 0 means unset, and the save
     * button refuses to submit while either date is 0.
     */
    private long birthDay;
    private long marryDate;
    /**
     * The four region ids are only copied from UserSession into the request; this screen has no
     * control that changes them.
     */
    private long provinceId;
    private long cityId;
    private long districtId;
    private long countryId;
    private MatterRequestParam requestParam;
    private PersonalInfoDialog sexPicker;
    /**
     * onViewClicked sets this just before showDatePicker; onDatePicked then writes marryDate when
     * it is 1 and birthDay for any other value.
     */
    private int pickerType;//1是婚期 2是生日
    InputMethodManager inputMethodManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // Paints the status bar white, passing titleView.
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, 0xffffffff, true, titleView);

        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);

        permissionHelper = PermissionHelper.create(this);
        // Routes permission results back to this activity, which ends in onPermissionGranted.
        permissionHelper.setCallback(this);

        // Order matters: initPickers builds the sex dialog from sex and the matter dialog from
        // matterItems, so loadUserInfo must run first, and initViews displays the loaded fields.
        initRequestParam();
        loadUserInfo();
        initPickers();
        initViews();
NBSTraceEngine.exitMethod();    }

    @Override
    public String getPageName() {
        return "";
    }

    private void initRequestParam() {
        requestParam = new MatterRequestParam();
    }

    private void loadUserInfo() {
        matterItems = UserSession.getUserMaterList();
        // If the session has no saved matter list, the default list from the app config is offered
        // instead.
        if (matterItems == null) {
            matterItems = AppConfigHolder.getConfig().prepareItemList;
        }
        phone = UserSession.getUserPhone();
        birthDay = UserSession.getBirthDay();
        sex = UserSession.getSex();
        marryDate = UserSession.getMarryDate();
        headImagePath = UserSession.getUserHeadpic();
        nickName = UserSession.getUserNickname();
        cityId = UserSession.getCityId();
        provinceId = UserSession.getProvinceId();
        countryId = UserSession.getCountryId();
        districtId = UserSession.getDistrictId();
    }

    private void initPickers() {
        // The dialog opens with the loaded sex preselected; its listener updates both the label
        // and the field.
        sexPicker = new PersonalInfoDialog.Builder(this)
                .setListener((sex, text) -> {
                    updateSex(sex, text);
                })
                .build(sex);
        CustomDialog_Matter.Builder builder = new CustomDialog_Matter.Builder(this).setListener(new CustomDialog_Matter.OnMatterSelectedListener() {
            @Override
            public void onMatterSelected(List<MatterItem> matterItems, String str) {
                // Replaces the whole list with the dialog's selection, which the save button then
                // sends.
                PersonalInfoActivity.this.matterItems = matterItems;
                tvMatter.setText(str);
            }
        });
        // matterItems must be non-null here; an empty list hides the row, so the dialog can't be
        // opened.
        if (matterItems.size() <= 0) {
            personalMatter.setVisibility(View.GONE);
        } else {
            personalMatter.setVisibility(View.VISIBLE);
        }
        matterDialog = builder.create(matterItems);
    }

    private void updateSex(int sex, String text) {
        tvId.setText(text);
        this.sex = sex;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaved() {

    }

    private void initViews() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_TEXT).setCenterText(ToolBox.getString(R.string.modify_info)).setRightTextRes(R.string.comm_save).showDivider().setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The nickname is read only at save time, trimmed of surrounding spaces.
                nickName = etNickname.getText().toString().trim();
                // The avatar is sent only when a path exists; stripUrlQuery also stores its result
                // back into headImagePath.
                if (!ToolBox.isStringEmpty(headImagePath)) {
                    requestParam.headImage = stripUrlQuery(headImagePath);
                }
                requestParam.nickName = nickName;
                requestParam.sex = sex;
                requestParam.countryId = countryId;
                requestParam.provinceId = provinceId;
                requestParam.cityId = cityId;
                requestParam.districtId = districtId;
                // The wedding date is checked before the birthday, so only the first missing one
                // is reported. Each early return still calls onClickEventExit to balance the enter
                // call above.
                if (marryDate == 0) {
                    ToastUtil.showShort("请选择婚期.");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                requestParam.marryDate = marryDate;

                if (birthDay == 0) {
                    ToastUtil.showShort("请选择生日.");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                requestParam.birthDay = birthDay;
                // An empty or null list leaves prepareMatters as it was, null on the first save.
                if (matterItems != null && matterItems.size() > 0) {
                    requestParam.prepareMatters = matterItems;
                }

                // Two separate presenter calls: one for the nickname, one for the full request.
                presenter.changeNickname(nickName);
                presenter.saveMatter(requestParam);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Requests a 50dp by 50dp rendition of the avatar, showing the default head icon until it
        // loads.
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(headImagePath, ToolBox.dp2px(50.0F), ToolBox.dp2px(50.0F))).placeholder(R.drawable.headicon_default).into(ivHead);
        etNickname.setText(nickName);
        tvPhone.setText(phone);
        tvMarry.setText(marryDate == 0 ? "" : DateUtil.formatWithPattern(marryDate, "yyyy年MM月dd日"));
        // With sex 0 the label is left unset.
        if (sex != 0) tvId.setText(sex == 1 ? "帅气的新郎" : "美丽的新娘");
        // birthdayLunar is only computed for a set birthday; when birthDay is 0 the text is empty
        // and it is not read.
        if (birthDay != 0) {
            birthdayLunar = ConstellationUtils.getConstellation(DateUtil.formatWithPattern(birthDay, "yyyy-MM-dd"), true);
        }
        // The text shows the date in the year-month-day pattern with the constellation text
        // appended directly after it.
        tvBirthday.setText(birthDay == 0 ? "" : DateUtil.formatWithPattern(birthDay, "yyyy年MM月dd日") + birthdayLunar);
        tvMatter.setText(CustomDialog_Matter.getSelectedMatterNames(matterItems));
    }

    private void pickFromAlbum() {
        PhotoHelper.openAlbum(this);
    }

    private void takePhoto() {
        PhotoHelper.openCamera(this);
    }


    /**
     * Reached through EventBus's onEvent naming convention. It reloads the avatar from
     * headImagePath and the nickname from UserSession, both updated before the event is posted.
     */
    public void onEvent(UpdateUserEvent event) {
        refreshHeadImage();
        etNickname.setText(UserSession.getUserNickname());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // This branch crops the image at the URI carried in the result intent.
            case 5002:
                if (resultCode == RESULT_OK) {
                    PhotoHelper.cropImage(data.getData(), this);
                }
                break;
            // This branch crops the image at PhotoHelper.cameraUri and does not read the result
            // intent.
            case 5001:
                if (resultCode == RESULT_OK) {
                    PhotoHelper.cropImage(PhotoHelper.cameraUri, this);
                }
                break;
            // This branch sends the cropped file's path to AvatarUploader; its callback then
            // passes the same intent to uploadAvatar.
            case 69:

                if (resultCode == RESULT_OK) {
                    AvatarUploader.getInstance().uploadAvatar(
                            PictureUtils.getUriFromIntent(data).getPath(),
                            PersonalInfoActivity.this,
                            (path) -> {
                                uploadAvatar(data, path);
                            });

                }
                break;
        }

        // Runs for every request code, including ones not handled above, so the superclass sees
        // all results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the cropped file path from the intent again and has the presenter upload it; success
     * or failure returns through onPictureUploaded or onPictureUploadFailed.
     */
    private void uploadAvatar(Intent data, String path) {
        presenter.uploadPicture(PictureUtils.getUriFromIntent(data).getPath());
    }

    /**
     * Calls BitmapUtils.notifyMediaScanner before reloading the 50dp avatar from the current
     * headImagePath.
     */
    private void refreshHeadImage() {
        BitmapUtils.notifyMediaScanner(this);
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(headImagePath, ToolBox.dp2px(50.0F), ToolBox.dp2px(50.0F)))
                .placeholder(R.drawable.headicon_default).into(ivHead);
    }

    @Override
    public void finish() {
        // inputMethodManager is assigned in initViews, so this relies on onCreate having
        // completed. It hides the keyboard before the window goes away.
        inputMethodManager.hideSoftInputFromWindow(etNickname.getWindowToken(), 0);
        super.finish();
    }

    @Override
    public void onNicknameChanged(String nickname) {
        presenter.submitProfile(nickname);
    }

    @Override
    public void showNicknameError(String message) {
        ToastUtil.showShort(message);
    }

    @Override
    public void onSubmitSuccess(RootPojo pojo, String nickName) {
        DialogHelper.dismissLoading(this);
        UserSession.setUserNickname(nickName);
        EventBus.getDefault().post(new UpdateUserEvent());
        ToastUtil.showShort("保存成功");
        finish();
    }

    @Override
    public void showSaveError(String message) {
        DialogHelper.dismissLoading(this);
        // A transport failure passes an empty message, which the toast would drop.
        ToastUtil.showShort(ToolBox.isStringEmpty(message) ? "保存失败." : message);
    }

    @Override
    public void onPictureUploaded(Picture pojo) {
        DialogHelper.dismissLoading(this);
        // pojo.url must be non-null. For example, "a/b.jpg?w=1" is stored as "a/b.jpg", both here
        // and in UserSession.
        headImagePath = stripUrlQuery(pojo.url);
        UserSession.setUserHeadpic(headImagePath);
        ToastUtil.showShort(ToolBox.getString(R.string.update_headpic_success));
        EventBus.getDefault().post(new UpdateUserEvent());


    }

    /**
     * Cuts the URL at its first '?' and keeps the whole string when there is none. It assigns the
     * result to headImagePath as well as returning it, so any call changes the displayed avatar
     * path too.
     */
    private String stripUrlQuery(String url) {
        if (url.contains("?")) {
            headImagePath = url.substring(0, url.indexOf("?"));
        } else {
            headImagePath = url;
        }
        return headImagePath;
    }

    @Override
    public void onPictureUploadFailed() {
        ToastUtil.showShort(ToolBox.getString(R.string.update_headpic_fail));
        DialogHelper.dismissLoading(this);
    }

    /**
     * ButterKnife's generated binding routes clicks on these five rows here.
     */
    @OnClick({R.id.personal_icon, R.id.personal_id, R.id.personal_marry, R.id.personal_matter, R.id.personal_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_icon:
                showPhotoDialog();
                break;
            case R.id.personal_id:
                sexPicker.show();
                break;
            case R.id.personal_marry:
                pickerType = 1;
                showDatePicker();
                break;
            case R.id.personal_matter:
                matterDialog.show();
                break;
            case R.id.personal_birthday:
                // Both date rows share one picker; only pickerType tells onDatePicked which field
                // to write.
                pickerType = 2;
                showDatePicker();
                break;
        }
    }

    @Override
    public void onPermissionGranted(String message, int status, boolean init) {
        super.onPermissionGranted(message, status, init);
        photoDialog.dismiss();
        takePhoto();

    }

    private void showPhotoDialog() {
        if (photoDialog == null) {
            // Built once and reused; item 0 is the camera option and item 1 the album option.
            photoDialog = new ChooseMenuDialog(this, ToolBox.getString(R.string.pai_zhao), ToolBox.getString(R.string.cong_shouji_xiangce_zhong_xuanze));
            photoDialog.setOnChooseListener((which, dialog) -> onPhotoDialogClick(which, dialog));
        }
        photoDialog.show();
    }


    private void onPhotoDialogClick(int which, Dialog dialog) {
        if (which == 0) {
            // Without camera permission the dialog stays open and the camera opens later, from
            // onPermissionGranted.
            if (!permissionHelper.hasPermissions(Manifest.permission.CAMERA)) {
                permissionHelper.requestPermissions(Manifest.permission.CAMERA);
            } else {
                photoDialog.dismiss();
                takePhoto();
            }
        } else if (which == 1) {
            pickFromAlbum();
            photoDialog.dismiss();
        }
    }

    private void showDatePicker() {
        // The picker starts at the current date unless the field being edited already has a value,
        // in which case it starts there.
        int[] date = DateUtil.getCurrentDate();
        if (birthDay != 0 && pickerType == 2) {
            date = splitDate(birthDay);
        }
        if (marryDate != 0 && pickerType == 1) {
            date = splitDate(marryDate);
        }

        CityPicker picker = new CityPicker(this, 0);
        picker.setCycleDisable(false);
        picker.setUseWeight(true);
        picker.setOffset(2);
        picker.setTopLineColor(getResources().getColor(R.color.S1));
        picker.setDividerColor(getResources().getColor(R.color.S1));
        picker.setDate("年", "月", "日");
        picker.setContentPadding(10, 0);
        picker.setTextSize(15);
        // The range runs from 1970-01-01 to 30 years past the starting date's year, with the same
        // month and day, so a stored date of Y-M-D ends the range at (Y+30)-M-D.
        picker.setRangeStart(1970, 1, 1);
        picker.setRangeEnd(date[0] + 30, date[1], date[2]);
        picker.setDefaultDate(date[0], date[1], date[2]);
        picker.setSmoothScroll(false);
        picker.setTextColor(getResources().getColor(R.color.b2));
        picker.setTextColor(getResources().getColor(R.color.S1));
        picker.setTextColor(getResources().getColor(R.color.S1), getResources().getColor(R.color.b2));
        picker.setDividerColor(getResources().getColor(R.color.S1));
        // The cast picks the date-listener overload of setPickListener.
        picker.setPickListener((CityPicker.DatePickListener) (year, month, day) -> {
            onDatePicked(year, month, day);
        });
        CityPicker finalPicker = picker;
        // Each callback rebuilds the title as year-month-day, with its value in place of one part:
        // the year in onItemSelected, the month in onItemScrolled, and the day in onItemChanged.
        picker.setWheelChangeListener(new CityPicker.WheelChangeListener() {
            @Override
            public void onItemSelected(int index, String value) {
                finalPicker.setTitleText(value + "-" + finalPicker.getSelectedMonth() + "-" + finalPicker.getSelectedDay());
            }

            @Override
            public void onItemScrolled(int index, String value) {
                finalPicker.setTitleText(finalPicker.getSelectedYear() + "-" + value + "-" + finalPicker.getSelectedDay());
            }

            @Override
            public void onItemChanged(int index, String value) {
                finalPicker.setTitleText(finalPicker.getSelectedYear() + "-" + finalPicker.getSelectedMonth() + "-" + value);
            }
        });
        picker.show();
    }

    /**
     * Joins the non-empty parts with "-": for example ("", "a", "", "c") gives "-a-c", and three
     * empty parts give "".
     */
    private String joinParts(String split, String first, String second, String third) {
        String result = "";
        if (!ToolBox.isStringEmpty(first)) {
            result += first;
        }
        if (!ToolBox.isStringEmpty(second)) {
            result += "-" + second;
        }
        if (!ToolBox.isStringEmpty(third)) {
            result += "-" + third;
        }
        if (ToolBox.isStringEmpty(first) && ToolBox.isStringEmpty(second) && ToolBox.isStringEmpty(third)) {
            result = "";
        }
        return result;
    }

    /**
     * The strings come from the picker wheels. They are joined with dots and parsed with the
     * "yyyy.MM.dd" pattern into milliseconds.
     */
    private void onDatePicked(String year, String month, String day) {
        if (pickerType == 1) {
            tvMarry.setText(String.format("%s年%s月%s日", year, month, day));
            marryDate = DateUtil.parseDate(year + "." + month + "." + day, "yyyy.MM.dd");
        } else {
            birthDay = DateUtil.parseDate(year + "." + month + "." + day, "yyyy.MM.dd");
            birthdayLunar = ConstellationUtils.getConstellation(year + "-" + month + "-" + day, true);
            tvBirthday.setText(String.format("%s年%s月%s日", year, month, day) + birthdayLunar);
        }
    }

    /**
     * Formats the millis and splits on '-', so a value that formats as Y-M-D returns {Y, M, D}
     * with the month 1-based as shown.
     */
    private int[] splitDate(long birthDay) {
        String[] split = DateUtil.formatWithPattern(birthDay, "yyyy-MM-dd").split("-");
        return new int[]{Integer.valueOf(split[0]), Integer.valueOf(split[1]), Integer.valueOf(split[2])};
    }


    @Override
    public void showMatterSaveError(String message) {
        ToastUtil.showShort(message);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * These lifecycle overrides report each stage to the NBS tracing agent alongside the
     * superclass call.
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
}
