/*
 * Third step of writing a diary: the screen collects a summary, tips, related sellers, costs, a
 * date, an area and three cover images, and writes them into the shared DiaryDraft singleton, both
 * its data map and its diary detail object. onCreate registers with EventBus and reads the diary
 * tag from the intent. It then builds the views, copies any existing draft detail back into them,
 * and prepares the two hint popups. Seller picks come back through onActivityResult and cover
 * picks through SaveCoverEvent. Posted and received PublishDiaryEvents link this screen to
 * whatever does the publishing, and saveDraft runs on back, next, preview and SaveEvent.
 */
package com.dream.wedding.ui.publish.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsEdittext;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.PublishDiaryEvent;
import com.dream.wedding.bean.eventbus.SaveCoverEvent;
import com.dream.wedding.bean.eventbus.SaveEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.LocationParam;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.PlaceSearchParam;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;
import com.dream.wedding.module.publish.AddSellerActivityNew;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.publish.SelectDiaryCoverActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.CompatPopupWindow;
import unnamed.CityPicker;
import unnamed.ImageLoader;
import unnamed.RoundedCornersTransformation;
import unnamed.PageRecord;
import unnamed.AppConfigHolder;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.OssImageUrlBuilder;
import unnamed.LocationPicker;
import unnamed.DiaryDraft;
import unnamed.DiaryArea;
import unnamed.SellerScoreCache;
import unnamed.ToastUtil;
import unnamed.LocationHelper;
import unnamed.DateUtil;

/**
 * 发布日记第三阶段，补充信息
 */
@NBSInstrumented
public class PublishDiarySupplementActivity extends BaseFragmentActivity {

    /**
     * Opens this screen with the page record and diary tag as extras; readIntentExtras reads the
     * tag back under the same "diary_stage" key, so the two keys must stay equal.
     */
    public static void start(BaseFragmentActivity activity, PageRecord record, DiaryTag diaryTag) {
        Intent intent = new Intent(activity, PublishDiarySupplementActivity.class);
        intent.putExtra("intent_page_jump", record);
        intent.putExtra("diary_stage",diaryTag);
        activity.startActivity(intent);
    }

    /**
     * ButterKnife routes clicks on the listed ids here, so a view id missing from the annotation
     * never reaches this switch.
     */
    @OnClick({R.id.summarize_help_icon, R.id.tips_edit_icon, R.id.add_seller_layout, R.id.date_layout, R.id.meal_unit_tv, R.id.location_layout, R.id.next_btn, R.id.back_btn, R.id.preview_btn, R.id.cover_1, R.id.cover_2, R.id.cover_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.summarize_help_icon:
                // The popup fields are assigned in onCreate after initView, so they exist before
                // any click can arrive; the -10 offset pulls the popup slightly up toward the
                // icon.
                summarizePopup.showAsDropDown(summarizeHelpIcon, 0, -10);
                break;
            case R.id.tips_edit_icon:
                tipsPopup.showAsDropDown(tipsIcon,0,-10);
                break;
            case R.id.add_seller_layout:
                // The current sellers go to the picker; onActivityResult takes a picker result
                // only under request code 122 and then refills this same list.
                AddSellerActivityNew.start(PublishDiarySupplementActivity.this, currentPage, sellers);
                break;
            case R.id.date_layout:
                showDatePicker();
                break;
            case R.id.location_layout:
                showLocationPicker();
                break;
            case R.id.back_btn:
                // The on-screen back button saves before finishing, while the hardware back key
                // goes through onKeyDown, which also saves.
                saveDraft();
                finish();
                break;
            case R.id.meal_unit_tv:

                toggleMealUnit();

                break;
            case R.id.next_btn:
                // Publishing is not done here: after the cover check and a save, a
                // PublishDiaryEvent with status 1 is posted and subscribers elsewhere act on it;
                // the results come back to onEvent(PublishDiaryEvent).
                if(checkCoverSelected()) {
                    saveDraft();
                    EventBus.getDefault().post(new PublishDiaryEvent(1));
                }
                break;
            case R.id.preview_btn:
                saveDraft();
                // saveDraft runs first so the detail object handed to the preview already holds
                // the text and cost fields as currently typed.
                DiaryDetailActivity.startWithPreloadedDiary(this, DiaryDraft.getInstance().getDiaryDetail(), currentPage);
                break;
            case R.id.cover_1:
            case R.id.cover_2:
            case R.id.cover_3:
                // Any of the three cover slots opens the same picker; the chosen pictures return
                // through onEvent(SaveCoverEvent), not through onActivityResult.
                SelectDiaryCoverActivity.start(this,currentPage,null);
                break;
        }
    }

    /**
     * Only checks that a cover list is stored in the draft map; that entry is written only when
     * exactly three pictures exist (in fillDraftData or the SaveCoverEvent handler), so a present
     * entry implies three covers.
     */
    private boolean checkCoverSelected() {
        if(DiaryDraft.getInstance().getDataMap().get("diaryCoverImageList") == null) {
            ToastUtil.showShort("请选择三张封面图!");
            return false;
        }
        return true;
    }

    /**
     * Switches on the character "人": "元 / 人" becomes "元 / 桌", and any other text, including the
     * empty label initView sets, becomes "元 / 人". saveDraft reads the same character to choose
     * mealFeesType 1 or 0.
     */
    private void toggleMealUnit() {
        if(mealUnitTv.getText().toString().contains("人")) {
            mealUnitTv.setText("元 / 桌");
        } else {
            mealUnitTv.setText("元 / 人");
        }
    }

    public NBSTraceUnit traceUnit;

    @BindView(R.id.summarize_help_icon)
    TextView summarizeHelpIcon;
    @BindView(R.id.summarize_help_edit)
    FontSsEdittext summarizeHelpEdit;
    @BindView(R.id.tips_edit)
    FontSsEdittext tipsEdit;
    @BindView(R.id.seller_recyclerview)
    RecyclerView sellerRecyclerview;
    @BindView(R.id.cost_edit)
    FontSsEdittext costEdit;
    @BindView(R.id.date_tv)
    FontSsTextView dateTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.next_btn)
    Button submitBtn;
    @BindView(R.id.back_btn)
    ImageButton backBtn;

    /**
     * Seller list shown by the adapter and stored as the draft's relatedMerchant; it is cleared
     * and refilled in place, or shrunk by the adapter's delete button, so those users keep seeing
     * one list object.
     */
    private List<SellerBase> sellers = new ArrayList<>();
    /**
     * Location tree from the app config; stays null when the config or its location block is
     * missing, and showLocationPicker then refuses to open.
     */
    private List<LocationItem> locationItems;
    private CompatPopupWindow summarizePopup;
    private CompatPopupWindow tipsPopup;
    /**
     * Holds the current area's id and joined name; its location is passed to the picker as the
     * starting selection and replaced by the picker's result.
     */
    private PlaceSearchParam searchParam = new PlaceSearchParam();
    private PublishDiarySupplementActivity.SellerAdapter sellerAdapter;
    private DiaryTag diaryTag;
    /**
     * Starts as the globally selected locations from LocationHelper and is replaced by each picker
     * result; saveAreaModel turns it into the draft's area entry.
     */
    private LinkedList<LocationItem> selectedLocations;

    @BindView(R.id.meal_cost_layout)
    RelativeLayout mealCostLayout;
    @BindView(R.id.place_cost_layout)
    RelativeLayout placeCostLayout;
    @BindView(R.id.meal_unit_tv)
    TextView mealUnitTv;
    @BindView(R.id.place_unit_tv)
    TextView placeUnitTv;
    @BindView(R.id.meel_cost_edit)
    FontSsEdittext meelCostEdit;
    @BindView(R.id.place_cost_edit)
    FontSsEdittext placeCostEdit;
    @BindView(R.id.total_cost_layout)
    RelativeLayout totalCostLayout;
    @BindView(R.id.total_unit_tv)
    TextView totalUnitTv;

    @BindView(R.id.cover_1)
    ImageView cover1;
    @BindView(R.id.cover_2)
    ImageView cover2;
    @BindView(R.id.cover_3)
    ImageView cover3;
    @BindView(R.id.preview_btn)
    Button previewBtn;
    @BindView(R.id.tips_edit_icon)
    TextView tipsIcon;

    /**
     * Order matters: readIntentExtras must run before initView and the popup builders because they
     * read diaryTag, and fillDraftData must follow initView because it uses the adapter and text
     * watchers created there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initBaseView();
        readIntentExtras();

        initView();

        // Only a draft that already has a detail object is copied into the views; otherwise the
        // fields start empty.
        if (DiaryDraft.getInstance().getDiaryDetail() != null) {
            fillDraftData();
        }

        showSummarizePopup();

        showTipsPopup();

        // Keeps the soft keyboard closed on entry even though the page contains edit fields.
        hideKeyboard();
        NBSTraceEngine.exitMethod();
    }

    /**
     * Builds the summary popup without showing it; onViewClicked shows it later. The hint reads
     * "格式实例" followed by the tag's summary, or keeps the layout's default text when there is no
     * tag.
     */
    private void showSummarizePopup() {
        View view = ToolBox.getLayoutInflater().inflate(R.layout.summlize_pop_layout, null);
        TextView hintTv = (TextView) view.findViewById(R.id.hint_tv);

        if (null != diaryTag) {
            hintTv.setText("格式实例\n" + this.diaryTag.getSummarize());
        }

        summarizePopup = new CompatPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        summarizePopup.setTouchable(true);
        summarizePopup.setOutsideTouchable(true);

        // Tapping anywhere on the popup's content closes it, in addition to outside touches
        // enabled just above.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (null != summarizePopup) {
                    summarizePopup.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Same layout as the summary popup, filled with the tag's tips instead; tapping its content
     * dismisses it.
     */
    private void showTipsPopup() {
        View view = ToolBox.getLayoutInflater().inflate(R.layout.summlize_pop_layout, null);
        TextView hintTv = (TextView) view.findViewById(R.id.hint_tv);

        if (null != diaryTag) {
            hintTv.setText("" + this.diaryTag.getTips());
        }

        tipsPopup = new CompatPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tipsPopup.setTouchable(true);
        tipsPopup.setOutsideTouchable(true);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (null != tipsPopup) {
                    tipsPopup.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    private void readIntentExtras() {
        // diaryTag may be null when the extra is absent; every later use checks for null before
        // reading it.
        diaryTag = (DiaryTag) getIntent().getSerializableExtra("diary_stage");
    }


    /**
     * The tag with id 43 gets separate meal and site cost rows with empty unit labels; every other
     * tag, or no tag, gets a single total cost row.
     */
    private void initView() {
        initHintsAndSellerList();
        addTextWatchers();
        initLocation();
        if(diaryTag!=null &&diaryTag.getTagId()==43){
            totalCostLayout.setVisibility(View.GONE);
            mealUnitTv.setText("");
            mealCostLayout.setVisibility(View.VISIBLE);
            placeUnitTv.setText("");
            placeCostLayout.setVisibility(View.VISIBLE);

        } else {
            totalCostLayout.setVisibility(View.VISIBLE);
            totalUnitTv.setText("");
            mealCostLayout.setVisibility(View.GONE);
            placeCostLayout.setVisibility(View.GONE);
        }

    }

    private void initHintsAndSellerList() {


        ViewGroup.LayoutParams params = summarizeHelpEdit.getLayoutParams();
        // Keeps a 345:250 shape for the summary box within the screen minus 30dp; for example a
        // 1080px wide screen at density 3 gives (1080 - 90) * 250 / 345 = 717px with integer
        // division.
        params.height = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(30.0F)) * 250 / 345;
        summarizeHelpEdit.setLayoutParams(params);

        // With no tag or an empty summary, both the help icon and the summary field are hidden, so
        // nothing can be typed there and saveDraft finds an empty field.
        if (null == diaryTag || ToolBox.isStringEmpty(diaryTag.getSummarize())) {
            summarizeHelpIcon.setVisibility(View.GONE);
            summarizeHelpEdit.setVisibility(View.GONE);
        } else {
            SpannableString hint = new SpannableString(diaryTag.getSummarize());
            int defaultTextSize = 12;
            // The second argument true makes the size 12 read as dip, so the hint text stays small
            // no matter what text size the field uses.
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(defaultTextSize, true);
            hint.setSpan(absoluteSizeSpan, 0, hint.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            summarizeHelpEdit.setHint(hint);
        }

        // Tips follow the same rule as the summary: hidden entirely unless the tag has tip text.
        if (null == diaryTag || ToolBox.isStringEmpty(diaryTag.getTips())) {
            tipsIcon.setVisibility(View.GONE);
            tipsEdit.setVisibility(View.GONE);
        } else {
            SpannableString hint = new SpannableString(diaryTag.getTips());
            int defaultTextSize = 12;
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(defaultTextSize, true);
            hint.setSpan(absoluteSizeSpan, 0, hint.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsEdit.setHint(hint);
        }


        // Nested scrolling is off so the seller list moves with the outer page instead of
        // scrolling on its own.
        sellerRecyclerview.setNestedScrollingEnabled(false);
        sellerRecyclerview.setHasFixedSize(true);
        sellerRecyclerview.setLayoutManager(new MyLinearLayoutManager(PublishDiarySupplementActivity.this, 1, false));

        sellerAdapter = new PublishDiarySupplementActivity.SellerAdapter(R.layout.selected_seller_item);
        sellerRecyclerview.setAdapter(sellerAdapter);
        sellerRecyclerview.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(10.0F)));

        // Starts with the empty sellers list; fillDraftData and onActivityResult fill it later.
        sellerAdapter.setNewData(sellers);

    }

    /**
     * 检查输入是否有效
      */
    private void addTextWatchers() {
        // The cost watchers warn but never truncate: typing the ninth digit, e.g. "123456789",
        // shows the toast, and every later edit at that length shows it again.
        costEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                if (!ToolBox.isStringEmpty(content) && content.length() >= 9) {
                    ToastUtil.showLong("最多输入9位数");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the "元" unit next to the total only while the field has text, and hides it
                // again when the field is cleared.
                if(s.toString().length()>0){

                    totalUnitTv.setVisibility(View.VISIBLE);
                    totalUnitTv.setText("元");
                }else{

                    totalUnitTv.setVisibility(View.INVISIBLE);
                    totalUnitTv.setText("");
                }

            }
        });

        // The meal cost watcher only warns about length; its unit label is driven by
        // toggleMealUnit and fillDraftData instead of the typed text.
        meelCostEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                if (!ToolBox.isStringEmpty(content) && content.length() >= 9) {
                    ToastUtil.showLong("最多输入9位数");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        placeCostEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                if (!ToolBox.isStringEmpty(content) && content.length() >= 9) {
                    ToastUtil.showLong("最多输入9位数");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the total cost rule for the site cost: the "元" unit is visible only
                // while the field is non-empty.
                if(s.toString().length()>0){

                    placeUnitTv.setVisibility(View.VISIBLE);
                    placeUnitTv.setText("元");
                }else{
                    placeUnitTv.setText("");
                    placeUnitTv.setVisibility(View.INVISIBLE);
                }

            }
        });
        // Warns once the summary passes 150 characters, i.e. from the 151st on, without cutting
        // the text.
        summarizeHelpEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                if (!ToolBox.isStringEmpty(content) && content.length() > 150) {
                    ToastUtil.showLong("最多输入150个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if(placeCostEdit.getText().toString().length()>0){

                    placeUnitTv.setVisibility(View.VISIBLE);
                }else{

                    placeUnitTv.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 填充草稿数据
      */
    private void fillDraftData() {
        // Copies the draft detail into the views. diaryTime, the price and a three-picture cover
        // list are also written into the data map, so they survive even if the user never touches
        // those fields.
        if (!ToolBox.isStringEmpty(DiaryDraft.getInstance().getDiaryDetail().summarize)) {
            summarizeHelpEdit.setText(DiaryDraft.getInstance().getDiaryDetail().summarize);
        }

        if (!ToolBox.isStringEmpty(DiaryDraft.getInstance().getDiaryDetail().diaryTips)) {
            tipsEdit.setText(DiaryDraft.getInstance().getDiaryDetail().diaryTips);
        }
        // Closes the keyboard and drops focus after filling the text fields, so entering the page
        // with a draft does not leave an edit field active.
        hideKeyboard();

        summarizeHelpEdit.clearFocus();
        tipsEdit.clearFocus();


        if (!ToolBox.isListEmpty(DiaryDraft.getInstance().getDiaryDetail().relatedMerchant)) {
            // Clears and refills the existing list rather than replacing it, then refreshes the
            // seller score cache and shows the list.
            sellers.clear();
            sellers.addAll(DiaryDraft.getInstance().getDiaryDetail().relatedMerchant);

            SellerScoreCache.getInstance().saveSellers(sellers);

            sellerRecyclerview.setVisibility(View.VISIBLE);
            sellerAdapter.setNewData(sellers);
        }

        if (DiaryDraft.getInstance().getDiaryDetail().diaryTime > 0) {
            DiaryDraft.getInstance().getDataMap().put("diaryTime", DiaryDraft.getInstance().getDiaryDetail().diaryTime);
            dateTv.setText(DateUtil.formatDashDate(DiaryDraft.getInstance().getDiaryDetail().diaryTime));
        }

        if (DiaryDraft.getInstance().getDiaryDetail().price > 0) {
            DiaryDraft.getInstance().getDataMap().put("diaryMoney", DiaryDraft.getInstance().getDiaryDetail().price);
            // Setting the text fires the cost watcher, which makes the "元" unit visible.
            costEdit.setText(DiaryDraft.getInstance().getDiaryDetail().price + "");
        }

        if (DiaryDraft.getInstance().getDiaryDetail().mealFees > 0) {
            // The fees pass through Double.intValue, which truncates, so a stored 1999.9 shows as
            // 1999.
            meelCostEdit.setText(new Double(DiaryDraft.getInstance().getDiaryDetail().mealFees).intValue() + "");
        }

        if (DiaryDraft.getInstance().getDiaryDetail().siteFees > 0) {
            placeCostEdit.setText(new Double(DiaryDraft.getInstance().getDiaryDetail().siteFees).intValue() + "");
        }

        // Type 0 is shown as per table and anything else as per person, matching saveDraft, which
        // stores 1 when the label contains "人".
        if (DiaryDraft.getInstance().getDiaryDetail().mealFeesType == 0) {
            mealUnitTv.setText("元/桌");
        } else {
            mealUnitTv.setText("元/人");
        }

        List<Picture> coverImages = DiaryDraft.getInstance().getDiaryDetail().diaryCoverImageList;
        // Covers are restored only when exactly three are stored; any other count leaves the slots
        // and the map entry untouched, and checkCoverSelected will ask for a selection.
        if(!ToolBox.isListEmpty(coverImages) && coverImages.size()==3) {
            DiaryDraft.getInstance().getDataMap().put("diaryCoverImageList",coverImages);
            ImageLoader.getInstance().scaleType(ImageView.ScaleType.CENTER_CROP).load(coverImages.get(0).url).into(cover1);
            ImageLoader.getInstance().scaleType(ImageView.ScaleType.CENTER_CROP).load(coverImages.get(1).url).into(cover2);
            ImageLoader.getInstance().scaleType(ImageView.ScaleType.CENTER_CROP).load(coverImages.get(2).url).into(cover3);
        }
    }

    /**
     * 初始化城市选择
     */
    private void initLocation() {
        // The app config may not be loaded yet; locationItems then stays null.
        AppConfigResponse.AppConfigBean appConfig = AppConfigHolder.getConfig();
        if (null != appConfig && null != appConfig.location) {
            locationItems = appConfig.location.place;
        }

        // Reuses the area chosen globally elsewhere and saves it to the draft right away, so the
        // draft has an area even if the picker is never opened.
        selectedLocations = LocationHelper.selectedLocations;
        if (!ToolBox.isListEmpty(selectedLocations)) {
            //初始化日记地区
            saveAreaModel(selectedLocations);
        }

        String location = LocationHelper.joinLocationNames(LocationHelper.selectedLocations);
        if (!ToolBox.isStringEmpty(location)) {
            locationTv.setText(location);
        }

        // Seeds the picker's starting point with an id derived by LocationHelper and the joined
        // names of the current selection.
        searchParam.location.locationId = LocationHelper.getLastLocationId(selectedLocations);
        searchParam.location.locationAllName = LocationHelper.joinLocationNames(LocationHelper.selectedLocations);
    }


    private void showLocationPicker() {
        // 获取城市选项卡内容
        if (ToolBox.isListEmpty(locationItems)) {
            ToastUtil.showLong("数据异常，请重试");
            return;
        }

        final LocationPicker picker = new LocationPicker(this);
        picker.setCancelTextColor(getResources().getColor(R.color.b2));
        picker.setSubmitTextColor(getResources().getColor(R.color.S1));
        picker.setTitleTextColor(getResources().getColor(R.color.b2));
        picker.bindData(locationItems, selectedLocations, searchParam.location);
        // On confirm, the field, the search parameter, the label and the draft area are all
        // updated from the picker's selection before it closes.
        picker.setCallback(new LocationPicker.LocationCallback() {
            @Override
            public void onLocationSelected(LinkedList<LocationItem> selectedLocations, LocationParam locationParam) {
                PublishDiarySupplementActivity.this.selectedLocations = selectedLocations;
                searchParam.location = locationParam;
                searchParam.location.selectedList = selectedLocations;
                locationTv.setText(LocationHelper.joinLocationNames(selectedLocations));
                saveAreaModel(selectedLocations);
                picker.dismiss();
            }
        });
        picker.show();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Any view in the window supplies a usable token; the summary field is used here.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(summarizeHelpEdit.getWindowToken(), 0);
    }

    /**
     * Stores the selected area into the diary draft.
     *
     * @param locations selected area data
     */
    private void saveAreaModel(LinkedList<LocationItem> locations) {
        // Maps list positions to area levels: a list of three gives country id and name, province
        // id and city id, leaving district unset; entries past index 3 are ignored, and an empty
        // list stores an empty DiaryArea.
        DiaryArea diaryAreaModel = new DiaryArea();
        for (int i = 0; i < locations.size(); i++) {
            LocationItem item = locations.get(i);
            switch (i) {
                case 0: // country
                    diaryAreaModel.setDiaryCountryId(item.locationId);
                    diaryAreaModel.setDiaryCountryName(item.locationName);
                    break;
                case 1: // province
                    diaryAreaModel.setDiaryProvinceId(item.locationId);
                    break;
                case 2: // city
                    diaryAreaModel.setDiaryCityId(item.locationId);
                    break;
                case 3: // district
                    diaryAreaModel.setDiaryDistrictId(item.locationId);
                    break;
            }
        }
        DiaryDraft.getInstance().getDataMap().put("diaryAreaModel", diaryAreaModel);
    }

    /**
     * Saves the entered values into the diary draft.
     */
    private void saveDraft() {
        // Each field is written only when its trimmed text is non-empty, so a blank field leaves
        // whatever the draft already held; the stored text itself is not trimmed.
        if (!ToolBox.isStringEmpty(summarizeHelpEdit.getText().toString().trim())) {
            DiaryDraft.getInstance().getDataMap().put("summarize", summarizeHelpEdit.getText().toString());
            DiaryDraft.getInstance().getDiaryDetail().summarize = summarizeHelpEdit.getText().toString();
        }

        if (!ToolBox.isStringEmpty(tipsEdit.getText().toString().trim())) {
            DiaryDraft.getInstance().getDataMap().put("diaryTips", tipsEdit.getText().toString());
            DiaryDraft.getInstance().getDiaryDetail().diaryTips = tipsEdit.getText().toString();
        }

        if (!ToolBox.isStringEmpty(costEdit.getText().toString().trim())) {
            DiaryDraft.getInstance().getDataMap().put("diaryMoney", costEdit.getText().toString());
            // The map keeps the cost as typed text while the detail gets the parsed integer, so
            // both places are updated together.
            DiaryDraft.getInstance().getDiaryDetail().price = Integer.valueOf(costEdit.getText().toString());
        }

        if (!ToolBox.isStringEmpty(meelCostEdit.getText().toString().trim())) {
            DiaryDraft.getInstance().getDataMap().put("mealFees", meelCostEdit.getText().toString());
            DiaryDraft.getInstance().getDiaryDetail().mealFees = Integer.valueOf(meelCostEdit.getText().toString());
            // "元 / 人" or "元/人" gives type 1; "元 / 桌", "元/桌" or an empty label gives type 0.
            if (mealUnitTv.getText().toString().contains("人")) {
                DiaryDraft.getInstance().getDataMap().put("mealFeesType", 1);
                DiaryDraft.getInstance().getDiaryDetail().mealFeesType = 1;
            } else {
                DiaryDraft.getInstance().getDataMap().put("mealFeesType", 0);
                DiaryDraft.getInstance().getDiaryDetail().mealFeesType = 0;
            }
        }

        if (!ToolBox.isStringEmpty(placeCostEdit.getText().toString().trim())) {
            DiaryDraft.getInstance().getDataMap().put("siteFees", placeCostEdit.getText().toString());
            DiaryDraft.getInstance().getDiaryDetail().siteFees = Integer.valueOf(placeCostEdit.getText().toString());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 122 and data is handled; other results fall
        // through after the base class call.
        if (resultCode == RESULT_OK && data != null && requestCode == 122) {
            List<SellerBase> sellers = (List<SellerBase>) data.getSerializableExtra("intent_selected_seller_list");
            // A list of more than ten sellers, e.g. eleven, is rejected as a whole and the
            // previous list stays in place.
            if (sellers.size() > 10) {
                ToastUtil.showLong("日记最多关联10个商家哦~");
                return;
            }
            this.sellers.clear();
            this.sellers.addAll(sellers);

            SellerScoreCache.getInstance().saveSellers(this.sellers);

            sellerRecyclerview.setVisibility(View.VISIBLE);
            sellerAdapter.setNewData(this.sellers);
            // The draft detail is pointed at the same list the adapter shows, so later deletions
            // in the adapter reach the draft too.
            DiaryDraft.getInstance().getDiaryDetail().relatedMerchant = this.sellers;
        }
    }

    /**
     * 选择日期
     */
    private void showDatePicker() {
        // A CityPicker configured as a date wheel, starting at today's date from DateUtil; the
        // confirmed date updates the label and is parsed to a time for both the draft map and
        // detail.
        int[] re = DateUtil.getCurrentDate();
        final CityPicker cityPicker = new CityPicker(this);
        cityPicker.setTopLineVisible(true);
        cityPicker.setOffset(2);
        cityPicker.setTopLineColor(getResources().getColor(R.color.color_ED3943));
        cityPicker.setDividerColor(getResources().getColor(R.color.color_ED3943));
        cityPicker.setCycleDisable(true);
        cityPicker.setTextSize(10);
        cityPicker.setContentPadding(10, 0);

        cityPicker.setRangeEnd(2050, 1, 1);
        cityPicker.setRangeStart(2000, 8, 29);
        cityPicker.setDefaultDate(re[0], re[1], re[2]);
        cityPicker.setResetWhileWheel(false);

        cityPicker.setCancelTextColor(getResources().getColor(R.color.b2));
        cityPicker.setSubmitTextColor(getResources().getColor(R.color.color_ED3943));
        cityPicker.setTitleTextColor(getResources().getColor(R.color.b2));
        cityPicker.setTextColor(getResources().getColor(R.color.color_ED3943));

        // The label keeps the picker's strings joined with dashes, and the same string is parsed
        // with the "yyyy-MM-dd" pattern for the stored time.
        cityPicker.setPickListener(new CityPicker.DatePickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                dateTv.setText(year + "-" + month + "-" + day);
                DiaryDraft.getInstance().getDataMap().put("diaryTime", DateUtil.parseDate(year + "-" + month + "-" + day, "yyyy-MM-dd"));
                DiaryDraft.getInstance().getDiaryDetail().diaryTime = DateUtil.parseDate(year + "-" + month + "-" + day, "yyyy-MM-dd");
            }
        });

        // Each wheel change rebuilds the title from the wheel that moved plus the current values
        // of the other two, so the title always shows the full pending date.
        cityPicker.setWheelChangeListener(new CityPicker.WheelChangeListener() {
            @Override
            public void onItemSelected(int itemPos, String year) {
                String selectedDateNew = year + "-" + cityPicker.getSelectedMonth() + "-" + cityPicker.getSelectedDay();
                cityPicker.setTitleText(selectedDateNew);
            }

            @Override
            public void onItemScrolled(int itemPos, String month) {
                String selectedDateNew = cityPicker.getSelectedYear() + "-" + month + "-" + cityPicker.getSelectedDay();
                cityPicker.setTitleText(selectedDateNew);
            }

            @Override
            public void onItemChanged(int itemPos, String day) {
                String selectedDateNew = cityPicker.getSelectedYear() + "-" + cityPicker.getSelectedMonth() + "-" + day;
                cityPicker.setTitleText(selectedDateNew);
            }
        });
        cityPicker.show();
    }

    /**
     * Non-static inner adapter so the delete handler can reach the activity's sellers list and
     * recycler view.
     */
    class SellerAdapter extends BaseQuickAdapter<SellerBase, BaseViewHolder> {

        public SellerAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected BaseViewHolder createBaseViewHolder(View view) {
            return new WeddingBaseViewHolder(view);
        }

        @Override
        public void convert(BaseViewHolder helper, SellerBase item) {
            bindItem((WeddingBaseViewHolder) helper, item);
        }

        protected void bindItem(final WeddingBaseViewHolder helper, SellerBase item) {
            //head image
            ImageView headImageIv = (ImageView) helper.getView(R.id.cover_img);
            ViewGroup.LayoutParams headImageViewParams = headImageIv.getLayoutParams();
            // The image URL is built twice, first for a 60dp square and then for the view's layout
            // width and height.
            String headImageUrl = OssImageUrlBuilder.getImageUrl(item.headImage, ToolBox.dp2px(60.0F), ToolBox.dp2px(60.0F));
            headImageUrl = OssImageUrlBuilder.getImageUrl(headImageUrl, headImageViewParams.width, headImageViewParams.height);
            ImageLoader.getInstance().load(headImageUrl).transform(new RoundedCornersTransformation(headImageIv.getContext(), 4)).into(headImageIv);

            //name
            if (!ToolBox.isStringEmpty(item.nickName)) {
                helper.setText(R.id.seller_name_tv, item.nickName + "");
            } else if (!ToolBox.isStringEmpty(item.sellerName)) {
                helper.setText(R.id.seller_name_tv, item.sellerName + "");
            } else {
                helper.setText(R.id.seller_name_tv, "");
            }


            // Sellers whose first category id is 2 show a price range per table: min 3000 and max
            // 5000 give "¥3000-¥5000/桌", only max 5000 gives "¥5000/桌", and neither gives empty
            // text. Others show an average price when it is positive.
            if (item.sellerCategoryFirstId == 2) {
                StringBuilder priceTextSb = new StringBuilder();
                if (item.priceMin > 0) {
                    priceTextSb.append("¥");
                    priceTextSb.append(item.priceMin);
                }
                if (item.priceMax > 0) {
                    if (priceTextSb.length() > 0) {
                        priceTextSb.append("-");
                        priceTextSb.append("¥");
                        priceTextSb.append(item.priceMax);
                    } else {
                        priceTextSb.append("¥");
                        priceTextSb.append(item.priceMax);
                    }
                }

                if (priceTextSb.length() > 0) {
                    priceTextSb.append("/" + "桌");
                }

                if (priceTextSb.length() > 0) {
                    helper.setText(R.id.price_tv, priceTextSb.toString());

                } else {
                    helper.setText(R.id.price_tv, "");
                }

            } else {
                if (item.averagePrice > 0) {
                    helper.setText(R.id.price_tv, "均价" + " ¥" + item.averagePrice);
                } else {
                    helper.setText(R.id.price_tv, "");
                }
            }


            // The mention count line is shown only for a positive count and removed from layout
            // otherwise.
            if (item.sellerMentionDiaryCount > 0) {
                // 该商家已上的日记
                helper.setVisibleOrGone(R.id.diary_count_tv, true);
                helper.setText(R.id.diary_count_tv, item.sellerMentionDiaryCount + "篇提及日记");
            } else {
                helper.setVisibleOrGone(R.id.diary_count_tv, false);
            }

            helper.getView(R.id.delete_ibtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);

                    // Reads the holder's position at click time, so the right row is removed even
                    // after earlier deletions; notifyDataSetChanged then rebinds every row.
                    sellers.remove(helper.getLayoutPosition());
                    notifyDataSetChanged();

                    // An empty list hides the recycler view; the cache and the draft are updated
                    // with the shortened list.
                    if (sellers.size() <= 0) {
                        sellerRecyclerview.setVisibility(View.GONE);
                    }

                    SellerScoreCache.getInstance().saveSellers(sellers);

                    DiaryDraft.getInstance().getDiaryDetail().relatedMerchant = sellers;
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
    }


    /**
     * Status 2 closes the screen and status 3 shows the event's message; other statuses, including
     * the 1 this screen posts, are ignored here.
     */
    public void onEvent(PublishDiaryEvent event) {
        if (event.getStatus() == 2) {
            finish();
        } else if (event.getStatus() == 3) {
            ToastUtil.showShort(event.getMsg());
        }
    }

    private void syncDraft() {
        if (null != DiaryDraft.getInstance().getDiaryDetail()) {
            if (!ToolBox.isStringEmpty(summarizeHelpEdit.getText().toString())) {
                DiaryDraft.getInstance().getDiaryDetail().summarize = summarizeHelpEdit.getText().toString();
            }

            if (!ToolBox.isListEmpty(sellers)) {
                DiaryDraft.getInstance().getDiaryDetail().relatedMerchant = sellers;
            }

            if (!ToolBox.isStringEmpty(costEdit.getText().toString())) {
                DiaryDraft.getInstance().getDiaryDetail().price = Integer.valueOf(costEdit.getText().toString());
            }



            if (!ToolBox.isStringEmpty(dateTv.getText().toString())) {
                DiaryDraft.getInstance().getDiaryDetail().diaryTime = DateUtil.parseDate(dateTv.getText().toString(), "yyyy-MM-dd");
            }
        }
    }

    /**
     * 保存草稿
     *
     * @param event
     */
    public void onEvent(SaveEvent event) {
        saveDraft();
    }

    public void onEvent(SaveCoverEvent event) {
        // Accepts only exactly three pictures, storing them in both the draft map and the detail
        // and loading them into the three slots in order.
        if(!ToolBox.isListEmpty(event.getPictures()) && event.getPictures().size() == 3) {
            DiaryDraft.getInstance().getDataMap().put("diaryCoverImageList",event.getPictures());
            DiaryDraft.getInstance().getDiaryDetail().diaryCoverImageList = event.getPictures();
            ImageLoader.getInstance().scaleType(ImageView.ScaleType.CENTER_CROP).load(((Picture) event.getPictures().get(0)).url).into(cover1);
            ImageLoader.getInstance().scaleType(ImageView.ScaleType.CENTER_CROP).load(((Picture) event.getPictures().get(1)).url).into(cover2);
            ImageLoader.getInstance().scaleType(ImageView.ScaleType.CENTER_CROP).load(((Picture) event.getPictures().get(2)).url).into(cover3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key saves the draft and then falls through to the default handling, which
            // closes the screen.
            case KeyEvent.KEYCODE_BACK:
                saveDraft();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        // Fixed page name that identifies this screen as the third publishing step.
        return "publishDiaryThirdStep";
    }

    @Override
    public int getLayoutId() {
        return R.layout.publish_diary_supplement_activity;
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The lifecycle overrides from here on only report each stage to the tracing agent around
        // the normal base class call.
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
