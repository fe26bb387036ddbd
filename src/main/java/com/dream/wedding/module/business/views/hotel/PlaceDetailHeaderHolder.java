/*
 * Fills the header of a venue detail screen from one PlaceDetailInfo and routes taps on that
 * header to other screens. The constructor takes the hosting activity from the view's context and
 * wires the cover and swipe handlers, then registers one shared click listener on five views. Each
 * bindData call stores the bean in placeDetail and rebuilds every section: phone icon, booking and
 * diary counts, feature and label chips, activity rows, address, cover, media counts, title,
 * rating, price and table range. Every click handler reads placeDetail, so taps only act on data
 * once a bind has happened.
 */
package com.dream.wedding.module.business.views.hotel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.base.widget.SlideEventFrameLayout;
import com.dream.wedding.base.widget.TextViewDrawable;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.business.NativeMapLocationActivity;
import com.dream.wedding.module.business.views.business.SellerActiveItem;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.AllSellerDiaryActivty;
import com.dream.wedding.module.wedding.WebViewActivity;
import com.dream.wedding.tools.dialog.ActiveChooseDialog;
import com.dream.wedding.ui.evaluate.EvaluateListActivity;
import com.dream.wedding.ui.place.PlacePhotoAlbumActivity;
import com.dream.wedding.ui.place.PlaceSiteDetailActivity;
import com.dream.wedding.ui.seller.view.SellerActiveViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppointPresenter;
import unnamed.EventReporter;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.UserSession;
import unnamed.ListViewHolder;
import unnamed.BindNumberDialog;
import unnamed.ToolBox;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;
import unnamed.BindNumberPresenter;

/**
 * Holds one PlaceDetailInfo item; the list machinery calls bindData again whenever the holder
 * shows new data, so each section clears or resets its previous content.
 */
public class PlaceDetailHeaderHolder extends ListViewHolder<PlaceDetailInfo> {

    /**
     * The host activity, set in the constructor; navigation calls pass it as the caller and read
     * its current page from it.
     */
    private BaseFragmentActivity activity;
    @BindView(R.id.phone)
    ImageView phone;
    @BindView(R.id.tv_location)
    TextViewDrawable tvLocation;
    @BindView(R.id.fl_pic_container)
    SlideEventFrameLayout flPicContainer;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.grade_layout)
    LinearLayout gradeLayout;
    @BindView(R.id.grade_text)
    TextView gradeText;
    @BindView(R.id.grade_text2)
    TextView gradeText2;
    @BindView(R.id.grade_text3)
    TextView gradeText3;
    @BindView(R.id.grade_num)
    TextView gradeNum;
    @BindView(R.id.grade_star)
    RatingBar gradeStar;
    @BindView(R.id.txt_table)
    TextView txtTable;
    @BindView(R.id.tv_ground_title)
    TextView tvTitle;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_pic_count)
    TextView tvPicCount;
    @BindView(R.id.tv_video_count)
    TextView tvVideoCount;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.priceAndCount)
    LinearLayout priceAndCount;
    @BindView(R.id.tv_person_count)
    TextView tvPersonCount;
    @BindView(R.id.tv_diary_count)
    TextView tvDiaryCount;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.config_layout)
    AutoLineLayout configLayout;
    @BindView(R.id.config_layout2)
    AutoLineLayout configLayout2;
    @BindView(R.id.active_container)
    LinearLayout activeContainer;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.seller_active_view_group)
    SellerActiveViewGroup sellerActiveViewGroup;


    /**
     * The bean from the latest bindData call; it is null until then, and the click and swipe
     * handlers read it.
     */
    private PlaceDetailInfo placeDetail;
    private List<SellerActive> activeList;
    private ActiveChooseDialog activeChooseDialog;
    /**
     * Score label format; the %s receives appraiseScore.
     */
    private static final String scoreFormat = "评分：%s";
    /**
     * Review count label format; the %s receives appraiseCount.
     */
    private static final String commentCountFormat = "%s 条评价";

    /**
     * Obtained once per holder from BindNumberDialog.getInstance in the constructor and used by
     * the phone tap.
     */
    private BindNumberDialog bindNumberDialog;
    /**
     * One listener for the phone, location, introduction, tag and config views, told apart by view
     * id.
     */
    private ThrottledClickListener clickListener = new ThrottledClickListener(activity, 1500L) {
        @Override
        public void onThrottledClick(View view) {
            switch (view.getId()) {
                case R.id.phone:
                    EventReporter.newEvent()
                            .addEvent("clickPhonePlace")
                            .addInfo("sellerId", placeDetail.sellerId)
                            .onClick();
                    // A user with a valid certificate goes straight to number binding; anyone else
                    // is sent to login with REQUEST_CODE_112 so the activity can react to the
                    // result.
                    if (UserSession.isCertificateValid()) {
                        bindNumberDialog.requestBind(placeDetail.sellerId, placeDetail.sellerName, BindNumberPresenter.TYPE_FOUR, placeDetail.sellerId, bindNumberDialog);
                    } else {
                        LoginActivity.startForResult(PlaceDetailHeaderHolder.this.activity, AppConstants.REQUEST_CODE_112);
                    }
                    break;

                case R.id.tv_location:
                    if (placeDetail != null) {
                        // Venues with inland == 1 use the native map with raw coordinates; the
                        // others fall back to a web map built from mapUrlTemplate, and a toast
                        // appears when neither is available.
                        if (placeDetail.inland == 1) {
                            NativeMapLocationActivity.start(placeDetail.latitude, placeDetail.longitude, placeDetail.sellerName, placeDetail.area, PlaceDetailHeaderHolder.this.activity);
                        } else if (!ToolBox.isStringEmpty(placeDetail.mapUrlTemplate)) {
                            // Longitude comes before latitude, so longitude 121.5 and latitude
                            // 31.2 give "<template>?position=121.5,31.2".
                            WebViewActivity.start(PlaceDetailHeaderHolder.this.activity, placeDetail.mapUrlTemplate + "?position=" + placeDetail.longitude + "," + placeDetail.latitude, "联系地址");
                        } else {
                            ToastUtil.showShort("暂无相关位置信息");
                        }
                    }
                    break;
                // These three ids share one destination: the site detail screen for the whole
                // bean.
                case R.id.tv_introduction:
                case R.id.ll_tag:
                case R.id.config_layout:
                    PlaceSiteDetailActivity.start(PlaceDetailHeaderHolder.this.activity, PlaceDetailHeaderHolder.this.activity.getCurrentPage(), placeDetail);
                    break;
            }
        }
    };
    /**
     * The cover and the picture container are used directly after super(v), so the bound views
     * must already be set by then.
     */
    public PlaceDetailHeaderHolder(View v) {
        super(v);

        // The view must be hosted by a BaseFragmentActivity; any other context fails this cast.
        activity = (BaseFragmentActivity) v.getContext();

        bindNumberDialog = BindNumberDialog.getInstance(activity);

        // Tapping the cover opens the album only when the venue has at least one picture.
        ivCover.setOnClickListener(new ThrottledClickListener(activity, 1000L) {
            @Override
            public void onThrottledClick(View view) {
                if (placeDetail != null && placeDetail.albumCount > 0) {
                    PlacePhotoAlbumActivity.start(PlaceDetailHeaderHolder.this.activity, PlaceDetailHeaderHolder.this.activity.getCurrentPage(), placeDetail);
                }
            }
        });
        // A swipe in either direction does the same thing as tapping the cover: it opens the album
        // when albumCount > 0.
        flPicContainer.setSwipeListener(new SlideEventFrameLayout.SwipeListener() {
            @Override
            public void onSwipeRight() {
                if (placeDetail != null && placeDetail.albumCount > 0) {
                    PlacePhotoAlbumActivity.start(PlaceDetailHeaderHolder.this.activity, PlaceDetailHeaderHolder.this.activity.getCurrentPage(), placeDetail);
                }
            }

            @Override
            public void onSwipeLeft() {
                if (placeDetail != null && placeDetail.albumCount > 0) {
                    PlacePhotoAlbumActivity.start(PlaceDetailHeaderHolder.this.activity, PlaceDetailHeaderHolder.this.activity.getCurrentPage(), placeDetail);
                }
            }
        });
        initClickListeners();
    }

    private void initClickListeners() {
        tvLocation.setOnClickListener(clickListener);
        phone.setOnClickListener(clickListener);
        tvIntroduction.setOnClickListener(clickListener);
        configLayout.setOnClickListener(clickListener);
        llTag.setOnClickListener(clickListener);
    }

    /**
     * Rebuilds the whole header from the bean. placeDetail must be assigned first, because
     * updateMediaCountVisibility and the click handlers read it.
     */
    @Override
    public void bindData(int pos, final PlaceDetailInfo bean) {
        placeDetail = bean;
        // The number that decides the icon's visibility is the mobile number when bean.phone is
        // one, otherwise the landline number.
        boolean isMobile = ToolBox.isMobileNumber(bean.phone);
        String bindPhone;
        if (isMobile) {
            bindPhone = bean.phone;
        } else {
            bindPhone = bean.landLineNumber;
        }
        // With no usable number the icon becomes INVISIBLE, not GONE, so it keeps its space in the
        // layout.
        if (bindPhone == null || ToolBox.isStringEmpty(bindPhone)) {
            phone.setVisibility(View.INVISIBLE);
        } else {
            phone.setVisibility(View.VISIBLE);
        }
        tvPersonCount.setText(bean.appointTotalCount + "人预约");
        // The person-count and diary-count views get tap handlers only when the venue has diaries;
        // with zero diaries the text also drops the trailing " >".
        if (bean.diaryCount != 0) {
            tvDiaryCount.setText(bean.diaryCount + "篇日记 >");
            tvPersonCount.setOnClickListener(v -> {
                onPersonCountClick(v);
            });
            tvDiaryCount.setOnClickListener(v -> {
                onDiaryCountClick(v);
            });
        } else {
            tvDiaryCount.setText(bean.diaryCount + "篇日记");
        }

        // Both grade views open the same review list for this venue.
        gradeText2.setOnClickListener(v -> onGradeTextClick(bean, v));
        gradeText3.setOnClickListener(v -> onGradeTextThreeClick(bean, v));
        // Features come first and config topics after them, in list order, so features [A] and
        // config [B, C] give the chips A, B, C.
        if (ToolBox.isListEmpty(bean.sellerFeatures) && ToolBox.isListEmpty(bean.sellerConfig)) {
            configLayout.setVisibility(View.GONE);
        } else {
            configLayout.setVisibility(View.VISIBLE);
            List<String> featrueAndConfig = new ArrayList<>();
            if (!ToolBox.isListEmpty(bean.sellerFeatures)) {
                for (Topic p : bean.sellerFeatures) {
                    featrueAndConfig.add(p.name);
                }
            }
            if (!ToolBox.isListEmpty(bean.sellerConfig)) {
                for (Topic p : bean.sellerConfig) {
                    featrueAndConfig.add(p.name);
                }
            }
            if (featrueAndConfig.size() != 0) {
                // Old chips are removed before new ones are added; otherwise a rebind would stack
                // chips from the previous bean.
                configLayout.removeAllViews();
                configLayout.setOneLine(true);
                for (int i = 0; i < featrueAndConfig.size(); i++) {
                    // Inflating with the parent but without attaching uses the parent's layout
                    // params; addView then adds the chip once.
                    View childView = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.activity_sellerdetail_text, configLayout, false);
                    TextView config = childView.findViewById(R.id.tv_site_detail);
                    config.setText(featrueAndConfig.get(i));
                    configLayout.addView(childView);
                }
            }
        }

        if (!ToolBox.isListEmpty(bean.lightLabels)) {
            configLayout2.setVisibility(View.VISIBLE);
            configLayout2.removeAllViews();
            configLayout2.setOneLine(true);
            for (int i = 0; i < bean.lightLabels.size(); i++) {
                View childView = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.activity_sellerdetail_text, configLayout2, false);
                TextView config = childView.findViewById(R.id.tv_site_detail);
                Channel channel = bean.lightLabels.get(i);
                // A channel with showCount 3 reads "name  3场"; with zero or less only the name
                // shows.
                if (channel.showCount > 0) {
                    config.setText(channel.channelName + "  " + channel.showCount + "场");
                } else {
                    config.setText(channel.channelName);
                }
                configLayout2.addView(childView);
            }

        } else {
            configLayout2.setVisibility(View.GONE);
        }
        // The tag row hides only when both chip rows are hidden, and a tap on it opens the site
        // detail screen.
        if (configLayout2.getVisibility() == View.GONE && configLayout.getVisibility() == View.GONE) {
            llTag.setVisibility(View.GONE);
        } else {
            llTag.setVisibility(View.VISIBLE);
        }
        // Activity rows are rebuilt from scratch, one SellerActiveItem per entry; each is added to
        // the container before its data is set.
        if (bean.platformActiveList == null || ToolBox.isListEmpty(bean.platformActiveList)) {
            activeContainer.setVisibility(View.GONE);
        } else {
            activeContainer.setVisibility(View.VISIBLE);
            activeContainer.removeAllViews();
            for (int i = 0; i < bean.platformActiveList.size(); i++) {
                SellerActiveItem sellerActiveItem = new SellerActiveItem(activity, bean.sellerId);
                activeContainer.addView(sellerActiveItem);
                sellerActiveItem.setData(bean.platformActiveList.get(i));
            }
        }
        sellerActiveViewGroup.setData(bean);
        // An address shows in color b1; a missing one shows placeholder text in color b2.
        if (!ToolBox.isStringEmpty(bean.address)) {
            tvLocation.setTextColor(activity.getResources().getColor(R.color.b1));
            tvLocation.setText(bean.address);
        } else {
            tvLocation.setTextColor(activity.getResources().getColor(R.color.b2));
            tvLocation.setText("暂无商家位置信息");
        }
        // The selected state depends only on bean.phone, while visibility above also takes the
        // landline number into account.
        if (!ToolBox.isStringEmpty(bean.phone)) {
            phone.setSelected(true);
        } else {
            phone.setSelected(false);
        }

        // Cover spans the screen width with a 16:9 aspect ratio
        ViewGroup.LayoutParams flParams = flPicContainer.getLayoutParams();
        ViewGroup.LayoutParams params = ivCover.getLayoutParams();
        int screenWidth = ToolBox.getScreenWidth(activity);
        // Integer division truncates: a 1080-pixel screen gives 1080 * 9 / 16 = 607 pixels of
        // height.
        int height = screenWidth * 9 / 16;
        params.width = screenWidth;
        params.height = height;
        flParams.width = screenWidth;
        flParams.height = height;
        ivCover.setLayoutParams(params);
        flPicContainer.setLayoutParams(flParams);

        // The image URL is requested at the exact size just computed for the cover.
        ImageLoader.getInstance()
                .load(OssImageUrlBuilder.getImageUrl(bean.coverImage, params.width, params.height))
                .into(ivCover);

        // Picks the state for updateMediaCountVisibility: albumCount 5 and videoCount 0 give state
        // 2, pictures only.
        if (bean.albumCount > 0 && bean.videoCount > 0) {
            updateMediaCountVisibility(1);
        } else if (bean.albumCount > 0) {
            updateMediaCountVisibility(2);
        } else if (bean.videoCount > 0) {
            updateMediaCountVisibility(3);
        } else {
            updateMediaCountVisibility(4);
        }
        // A null name is replaced by "" on the bean itself, so later users of placeDetail see the
        // empty string.
        bean.sellerName = bean.sellerName == null ? "" : bean.sellerName;
        tvTitle.setText(bean.sellerName);
        // A static field: the last holder bound sets it for every AppointPresenter reader.
        AppointPresenter.defaultText = bean.sellerName;
        // The same score feeds the label, the bare number and the star bar; the star bar is
        // disabled so it only displays.
        gradeText.setText(String.format(scoreFormat, bean.appraiseScore));
        gradeText2.setText(bean.appraiseScore + "");
        gradeStar.setStar(bean.appraiseScore);
        gradeStar.setEnabled(false);
        if (bean.appraiseCount > 0) {
            gradeNum.setVisibility(View.VISIBLE);
            gradeNum.setText(String.format(commentCountFormat, bean.appraiseCount));
        } else {
            gradeNum.setVisibility(View.GONE);
        }

        StringBuilder priceBuilder = new StringBuilder();
        // priceMin 3000 and priceMax 5000 give "¥3000-¥5000/桌"; priceMin 3000 with priceMax 0
        // gives "¥3000/桌"; if neither is positive the builder stays empty.
        if (bean.priceMin > 0 && bean.priceMax > 0) {
            priceBuilder.append("¥");
            priceBuilder.append(bean.priceMin);
            priceBuilder.append("-");
            priceBuilder.append("¥");
            priceBuilder.append(bean.priceMax);
            priceBuilder.append("/桌");
        } else if (bean.priceMin > 0 && bean.priceMax <= 0) {
            priceBuilder.append("¥");
            priceBuilder.append(bean.priceMin);
            priceBuilder.append("/桌");
        } else if (bean.priceMax > 0 && bean.priceMin <= 0) {
            priceBuilder.append("¥");
            priceBuilder.append(bean.priceMax);
            priceBuilder.append("/桌");
        }

        // With no price the price block hides and the count block switches to horizontal layout.
        if (priceBuilder.length() > 0) {
            txtPrice.setText(priceBuilder.toString());
        } else {
            llPrice.setVisibility(View.GONE);
            llCount.setOrientation(LinearLayout.HORIZONTAL);
        }

        StringBuilder tableBuilder = new StringBuilder();
        // Table text is "10-20桌" when the bounds differ and are both positive, or "20桌" when only
        // one bound is positive or both bounds are equal.
        if (bean.tableMin > 0 && bean.tableMax > 0 && bean.tableMin != bean.tableMax) {
            tableBuilder.append(bean.tableMin);
            tableBuilder.append("-");
            tableBuilder.append(bean.tableMax);
            tableBuilder.append("桌");
        } else if (bean.tableMin > 0 && (bean.tableMax <= 0 || bean.tableMin == bean.tableMax)) {
            tableBuilder.append(bean.tableMin);
            tableBuilder.append("桌");
        } else if (bean.tableMax > 0 && bean.tableMin <= 0) {
            tableBuilder.append(bean.tableMax);
            tableBuilder.append("桌");
        }
        // The count block is shown only when tableMax is positive; otherwise it hides and the
        // price block turns horizontal.
        if (bean.tableMax > 0) {
            txtTable.setText(tableBuilder.toString());
        } else {
            llCount.setVisibility(View.GONE);
            llPrice.setOrientation(LinearLayout.HORIZONTAL);
        }

        // The shared row is hidden only when there is no price and tableMax is not positive.
        if (priceBuilder.length() <= 0 && bean.tableMax <= 0) {
            priceAndCount.setVisibility(View.GONE);
        }
    }

    /**
     * Opens all diaries for the venue's seller; the diary-count tap does the same.
     */
    private void onPersonCountClick(View view) {
        AllSellerDiaryActivty.start(activity, activity.getCurrentPage(), placeDetail.sellerId);
    }

    private void onDiaryCountClick(View view) {
        AllSellerDiaryActivty.start(activity, activity.getCurrentPage(), placeDetail.sellerId);
    }

    /**
     * Opens the venue's review list; the third grade view's handler is the same.
     */
    private void onGradeTextClick(PlaceDetailInfo bean, View view) {
        EvaluateListActivity.launchForSeller(activity, activity.getCurrentPage(), bean, null);
    }

    private void onGradeTextThreeClick(PlaceDetailInfo bean, View view) {
        EvaluateListActivity.launchForSeller(activity, activity.getCurrentPage(), bean, null);
    }

    // 1: pictures and videos, 2: pictures only, 3: videos only, 4: neither
    private void updateMediaCountVisibility(int visibledState) {
        switch (visibledState) {
            case 1:
                tvPicCount.setVisibility(View.VISIBLE);
                tvVideoCount.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvPicCount.setVisibility(View.VISIBLE);
                tvVideoCount.setVisibility(View.GONE);
                break;
            case 3:
                tvPicCount.setVisibility(View.GONE);
                tvVideoCount.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvPicCount.setVisibility(View.GONE);
                tvVideoCount.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Counts are written even when their views are hidden; this dereferences placeDetail, so
        // it runs only after bindData has stored the bean.
        tvPicCount.setText(String.valueOf(placeDetail.albumCount));
        tvVideoCount.setText(String.valueOf(placeDetail.videoCount));
    }

    /**
     * Exposes the cover view to callers outside the holder.
     */
    public ImageView getIvCover() {
        return ivCover;
    }

}
