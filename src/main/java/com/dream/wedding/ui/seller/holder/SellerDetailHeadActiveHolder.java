/*
 * Fills the header of a seller's detail page: the first video in a card through
 * VideoPlayerManager, avatar, name, rating, appointment and diary counts, average price, address
 * and two rows of tags. The click handlers open evaluations, products or combos, the diary list, a
 * native or web map, the site-detail screen with index 0 or 1, or the phone-binding dialog,
 * falling back to login. bindData sets the sellerDetail field that bindTags, onViewClicked and
 * openMap read, so clicks depend on bindData having run.
 */
package com.dream.wedding.ui.seller.holder;

import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerViewItem;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.base.widget.TextViewDrawable;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.business.NativeMapLocationActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.AllSellerDiaryActivty;
import com.dream.wedding.module.seller.SellerComboActivity;
import com.dream.wedding.module.wedding.WebViewActivity;
import com.dream.wedding.ui.evaluate.EvaluateListActivity;
import com.dream.wedding.ui.seller.SellerProductActivity;
import com.dream.wedding.ui.seller.detail.SellerSiteDetailActivity;

import java.util.ArrayList;

import unnamed.BindNumberDialog;
import unnamed.BindNumberPresenter;
import unnamed.AppointPresenter;
import unnamed.EventReporter;
import unnamed.ImageLoader;
import unnamed.ListViewHolder;
import unnamed.OssImageUrlBuilder;
import unnamed.RoundedCornersTransformation;
import android.text.TextUtils;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.VideoPlayerManager;

/**
 * 商家详情-头部-活动Holder
 */
public class SellerDetailHeadActiveHolder extends ListViewHolder<SellerDetail> {
    /**
     * Got once per holder through getInstance for the host activity, and reused for every phone
     * click.
     */
    private final BindNumberDialog bindNumberDialog;

    @BindView(R.id.cv_video)
    CardView cvVideo;
    @BindView(R.id.video_view)
    AliyunVodPlayerViewItem videoView;
    @BindView(R.id.tv_more_video)
    TextView tvMoreVideo;

    @BindView(R.id.rating_star)
    RatingBar ratingStar;
    @BindView(R.id.iv_seller_head)
    ImageView ivSellerHead;
    @BindView(R.id.tv_seller_name)
    TextView tvSellerName;
    @BindView(R.id.tv_comment_score)
    TextView tvCommentScore;
    @BindView(R.id.tv_appoint_count)
    TextView tvAppointCount;
    @BindView(R.id.tv_diary_count)
    TextView tvDiaryCount;
    @BindView(R.id.tv_price)
    TextView tvCityPrice;
    @BindView(R.id.view2)
    View viewLine;

    @BindView(R.id.tv_location)
    TextViewDrawable tvLocation;

    @BindView(R.id.at_tag)
    AutoLineLayout atTag;
    @BindView(R.id.at_tag2)
    AutoLineLayout atTag2;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;

    private BaseFragmentActivity activity;

    private SellerDetail sellerDetail;
    /**
     * Assigned only when the first video has a non-empty url; otherwise it keeps the value from an
     * earlier bind, which starts as null, and is passed to setupPlayer as is.
     */
    private String videoUrl;

    public SellerDetailHeadActiveHolder(View itemView) {
        super(itemView);
        this.activity = (BaseFragmentActivity) itemView.getContext();
        bindNumberDialog = BindNumberDialog.getInstance(activity);
    }

    @Override
    public void bindData(int position, SellerDetail item) {
        sellerDetail = item;
        // 视频区
        if (!ToolBox.isListEmpty(item.videoList) && !ToolBox.isStringEmpty(item.videoList.get(0).aliVideoId)) {
            // The card plays only the first video, so the "more" link appears only when there are
            // two or more. The whole section shows only when the first video has an aliVideoId.
            if (item.videoList.size() > 1) {
                tvMoreVideo.setVisibility(View.VISIBLE);
            } else {
                tvMoreVideo.setVisibility(View.GONE);
            }
            cvVideo.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            String videoId = item.videoList.get(0).aliVideoId;
            if (!TextUtils.isEmpty((CharSequence) item.videoList.get(0).url)) {
                videoUrl = item.videoList.get(0).url;
            }
            // A new manager is built on every bind for the same videoView.
            VideoPlayerManager playerManager = new VideoPlayerManager(activity, videoView);
            playerManager.setupPlayer(videoId, videoUrl, item.sellerId);
        } else {
            cvVideo.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
        bindTags();

        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(item.headImage, ToolBox.dp2px(50),
                ToolBox.dp2px(50)))
                .transform(new RoundedCornersTransformation(ivSellerHead.getContext(), 8))
                .into(ivSellerHead);
        // A null name is replaced with "" in the item itself, so the dialog request and the map
        // screen later see "" too.
        item.sellerName = item.sellerName == null ? "" : item.sellerName;
        tvSellerName.setText(item.sellerName);
        // Writes the seller name into the shared static AppointPresenter.defaultText.
        AppointPresenter.defaultText = item.sellerName;
        ratingStar.setStar(item.appraiseScore);
        tvCommentScore.setText(item.appraiseScore + "分");
        // The colored span covers the last three characters. For example, a count of 12 gives
        // "12个预约" (length 5), so characters 2 to 5 ("个预约") are colored.
        String appCount = String.format("%s个预约", item.appointTotalCount);
        tvAppointCount.setText(buildColoredText(appCount,
                activity.getResources().getColor(R.color.color_666666), appCount.length() - 3, appCount
                        .length()));
        // Same rule as above: 7 diaries gives "7篇日记", and characters 1 to 4 ("篇日记") are colored.
        String diaryCount = String.format("%s篇日记", item.diaryCount);
        tvDiaryCount.setText(buildColoredText(diaryCount,
                activity.getResources().getColor(R.color.color_666666), diaryCount.length() - 3, diaryCount
                        .length()));
        // 商家价格
        if (item.averagePrice > 0) {
            // Only the first two characters, "均价", get the color; the price follows them after
            // "¥".
            String city = String.format("均价¥%s", ToolBox.intToString(item.averagePrice));
            tvCityPrice.setVisibility(View.VISIBLE);
            tvCityPrice.setText(buildColoredText(city,
                    activity.getResources().getColor(R.color.color_666666), 0, 2));
        } else {
            tvCityPrice.setVisibility(View.GONE);
        }

        tvCommentScore.setOnClickListener(v -> onCommentClick(item, v));
        // A zero count gets no listener in this bind, so clicking it opens no list.
        if (item.appointTotalCount != 0) {
            tvAppointCount.setOnClickListener(v -> onAppointClick(item, v));
        }
        if (item.diaryCount != 0) {
            tvDiaryCount.setOnClickListener(v -> onDiaryClick(item, v));
        }
        // 地址
        if (!ToolBox.isStringEmpty(item.address)) {
            tvLocation.setText(item.address);
        } else {
            // Placeholder text shown when the address is empty.
            tvLocation.setText("暂无商家位置信息");
        }
    }

    private void onCommentClick(SellerDetail item, View v) {
        EvaluateListActivity.launchForSeller(activity, activity.getCurrentPage(), item, null);
    }

    private void onAppointClick(SellerDetail item, View v) {
        // Category id 9 goes to SellerProductActivity with the category; every other category goes
        // to SellerComboActivity with the "商品" label.
        if (item.sellerCategoryFirstId == 9) {
            SellerProductActivity.start(activity, activity.getCurrentPage(), item.sellerId, item.sellerCategoryFirstId);
        } else {
            SellerComboActivity.startWithPageJump(activity, activity.getCurrentPage(), item.sellerId, "商品");
        }
    }

    private void onDiaryClick(SellerDetail item, View v) {
        AllSellerDiaryActivty.start(activity, activity.getCurrentPage(), item.sellerId);
    }

    /**
     * Topic names fill the first row and lightLabels the second. Each row is rebuilt from scratch
     * and set to one line, or hidden when it has nothing to show.
     */
    private void bindTags() {
        ArrayList<String> tagList = new ArrayList<>();
        if (sellerDetail.sellerTopics != null && sellerDetail.sellerTopics.size() > 0) {
            for (Topic topic : sellerDetail.sellerTopics) {
                tagList.add(topic.name);
            }
        }
        if (tagList.size() != 0) {
            atTag.setVisibility(View.VISIBLE);
            atTag.removeAllViews();
            atTag.setOneLine(true);
            for (int i = 0; i < tagList.size(); i++) {
                View subTagView = ToolBox.getActivityLayoutInflater(activity).inflate(
                        R.layout.activity_sellerdetail_text, atTag, false);
                TextView tvTag = subTagView.findViewById(R.id.tv_site_detail);
                tvTag.setText(tagList.get(i));
                atTag.addView(subTagView);
            }
        } else {
            atTag.setVisibility(View.GONE);
        }

        if (!ToolBox.isListEmpty(sellerDetail.lightLabels)) {
            atTag2.setVisibility(View.VISIBLE);
            atTag2.removeAllViews();
            atTag2.setOneLine(true);
            for (int i = 0; i < sellerDetail.lightLabels.size(); i++) {
                View subTagView2 = ToolBox.getActivityLayoutInflater(activity).inflate(
                        R.layout.activity_sellerdetail_text, atTag2, false);
                TextView tv_site_detail = subTagView2.findViewById(R.id.tv_site_detail);
                Channel channel = sellerDetail.lightLabels.get(i);
                // 当场次数大于0,显示当场次数
                if (channel.showCount > 0) {
                    // For example, channelName "A" with showCount 3 shows "A  3场"; a count of 0 or
                    // less shows only the name.
                    tv_site_detail.setText(channel.channelName + "  " + channel.showCount + "场");
                } else {
                    tv_site_detail.setText(channel.channelName);
                }
                atTag2.addView(subTagView2);
            }
        } else {
            atTag2.setVisibility(View.GONE);
        }

        // This method only ever hides llTag; it never makes it visible again.
        if (atTag.getVisibility() == View.GONE && atTag2.getVisibility() == View.GONE) {
            llTag.setVisibility(View.GONE);
        }
    }

    /**
     * Colors characters from start (inclusive) to end (exclusive). The span is
     * exclusive-exclusive, so text inserted at either edge is not colored.
     */
    private SpannableString buildColoredText(String text, int color, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @OnClick({R.id.iv_phone, R.id.see_location_map, R.id.tv_more_video, R.id.at_tag, R.id.iv_introduction, R.id.ll_tag})
    public void onViewClicked(View view) {
        // The phone click always logs an event first. With a valid certificate it asks the dialog
        // to bind a number with TYPE_THREE; otherwise it starts login for a result with request
        // code 112.
        switch (view.getId()) {
            case R.id.iv_phone:
                EventReporter.newEvent().addEvent("clickPhoneSeller").addInfo("sellerId", sellerDetail.sellerId).onClick();
                if (UserSession.isCertificateValid()) {
                    bindNumberDialog.requestBind(sellerDetail.sellerId, sellerDetail.sellerName, BindNumberPresenter
                            .TYPE_THREE, sellerDetail.sellerId, bindNumberDialog);
                } else {
                    LoginActivity.startForResult(activity, 112);
                }
                break;
            case R.id.see_location_map:
                openMap();
                break;
            case R.id.tv_more_video:
                // 跳转视频列表
                SellerSiteDetailActivity.launch(activity, activity.getCurrentPage(), sellerDetail, 0);
                break;
            case R.id.ll_tag:
            case R.id.iv_introduction:
            case R.id.at_tag:
                SellerSiteDetailActivity.launch(activity, activity.getCurrentPage(), sellerDetail, 1);
                break;
        }
    }

    private void openMap() {
        // An empty area stops here, even for sellers where inland is 1.
        if (sellerDetail == null || ToolBox.isStringEmpty(sellerDetail.area)) {
            return;
        }
        // inland == 1 opens the native map at latitude and longitude. Otherwise the web URL puts
        // longitude first: template "T", longitude 1.5 and latitude 2.5 give "T?position=1.5,2.5".
        if (sellerDetail.inland == 1) {
            NativeMapLocationActivity.start(sellerDetail.latitude, sellerDetail.longitude, sellerDetail
                    .sellerName, sellerDetail.area, activity);
        } else {
            if (!ToolBox.isStringEmpty(sellerDetail.mapUrlTemplate)) {
                String url = sellerDetail.mapUrlTemplate + "?position=" + sellerDetail.longitude + "," + sellerDetail
                        .latitude;
                WebViewActivity.start(activity, url, "联系地址");
            } else {
                ToastUtil.showShort("暂无商家位置信息");
            }
        }
    }

    /**
     * Gives outside code the header's player and its card, for example to control playback or
     * visibility.
     */
    public AliyunVodPlayerViewItem getVideoView() {
        return videoView;
    }

    public CardView getVideoCard() {
        return cvVideo;
    }
}
