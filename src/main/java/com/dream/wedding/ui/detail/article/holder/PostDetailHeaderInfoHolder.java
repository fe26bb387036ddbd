/*
 * Fills the header of a post detail screen from an EssayDetailData. bindData parses the post's
 * JSON content into an EssayDetailBody, then shows either a picture pager or a video cover, and
 * fills in the avatar, nickname, topics, address, read count, first linked seller and follow
 * button. The pager calls back through PagerPictureCallback: loadPicture fetches each picture with
 * Glide, and onPageChanged updates the "n / total" index. Clicks on the avatar, nickname, video
 * cover and follow button arrive in onViewClicked, which opens seller, place or user pages, starts
 * playback, or forwards to the FocusClickListener. essayData and detailBody are stored by bindData
 * and read later by clicks and pager callbacks, so those paths rely on bindData having run.
 */
package com.dream.wedding.ui.detail.article.holder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.alivideo.AliVideoPlayActivity;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.viewpager.wrapper.AutoWrapViewPager;
import com.dream.wedding.bean.pojo.EssayDetailBody;
import com.dream.wedding.bean.pojo.EssayDetailData;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.preview.helper.SubsamplingScaleImageViewDragClose;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.dream.wedding.ui.topic.TopicDetailActivity;
import com.dream.wedding.video.VideoH5Activity;
import com.io.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.io.File;

import unnamed.PagerPictureCallback;
import unnamed.ImageLoader;
import unnamed.ClickSpanMovementMethod;
import unnamed.RichTextUtils;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.OssImageUrlBuilder;
import unnamed.BaseHolder;
import unnamed.RatedSellerCardHolder;
import unnamed.FocusClickListener;
import unnamed.HtmlCleaner;

public class PostDetailHeaderInfoHolder extends BaseHolder<EssayDetailData> implements PagerPictureCallback {

    /**
     * Fields are filled by the view binding before use. initViews dereferences viewpager and
     * sellerContainer, so they must already be set when the constructor calls it.
     */
    @BindView(R.id.viewpager)
    AutoWrapViewPager viewpager;
    @BindView(R.id.page_index)
    FontSsTextView pageIndexTv;
    @BindView(R.id.user_header)
    ImageView headImage;
    @BindView(R.id.nickname_view)
    FeedNameView nicknameView;
    @BindView(R.id.tv_content)
    EmojiconTextView tvContent;
    @BindView(R.id.topics_layout)
    AutoLineLayout topicsLayout;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.seller_container)
    LinearLayout sellerContainer;
    @BindView(R.id.pic_layout)
    FrameLayout picLayout;
    @BindView(R.id.video_cover_img)
    ImageView videoCoverImg;
    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;
    @BindView(R.id.no_pic_layout)
    ImageView noPicLayout;
    @BindView(R.id.read_count_tv)
    FontSsTextView readCountTv;
    @BindView(R.id.focus_btn_in_detail)
    RelativeLayout focusBtnInDetail;

    /**
     * Supplies the current-page value passed to every launched screen, and also serves as the
     * Glide context, the resource source and the inflater source.
     */
    private BaseFragmentActivity activity;

    /**
     * Holds the post last passed to bindData and is null before that. Avatar and nickname clicks
     * check it for null, and playVideo, onPageChanged and populateTopics read it directly.
     */
    private EssayDetailData essayData;

    /**
     * Optional. While it is null, a tap on the follow button does nothing.
     */
    private FocusClickListener focusListener;

    /**
     * The activity is stored before initViews runs because initViews reads its current page for
     * the seller card.
     */
    public PostDetailHeaderInfoHolder(View rootView, BaseFragmentActivity activity) {
        super(rootView);
        this.activity = activity;
        initViews();
    }

    /**
     * Built once over sellerContainer. Each bindSellers call only rebinds it with a seller and
     * never recreates it.
     */
    private RatedSellerCardHolder sellerAdapter;

    private void initViews() {
        viewpager.requestFocus();
        sellerAdapter = new RatedSellerCardHolder(sellerContainer, activity.getCurrentPage());
    }

    public void setFocusListener(FocusClickListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * INVISIBLE keeps the button's layout space, unlike GONE. The next bindData overrides this,
     * because its last step sets the button to GONE or VISIBLE.
     */
    public void setFocusButtonVisible(boolean visible) {
        focusBtnInDetail.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * All four ids share this handler, which dispatches on the clicked view's id.
     */
    @OnClick({R.id.nickname_view, R.id.user_header, R.id.video_cover_img, R.id.focus_btn_in_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nickname_view:
            case R.id.user_header:
                // Before bindData, or for a post with no user, avatar and nickname taps are
                // ignored.
                if (essayData != null) {
                    if (essayData.user != null) {
                        //判断该用户是否是商家用户，根据certificateStatus判断是否跳转商家主页
                        if (essayData.user.certificateStatus == 4) {
                            // A certificateStatus of 4 leads to a business page keyed by sellerId.
                            // A first-level seller category of 2 opens the place page, and any
                            // other category opens the seller page.
                            if (essayData.user.sellerCategoryFirstId == 2)
                                PlaceDetailActivity.launch(activity, activity.getCurrentPage(), essayData.user.sellerId);
                            else
                                SellerDetailActivity.start(activity, activity.getCurrentPage(), essayData.user.sellerId);
                        } else {
                            // Any other certificate status opens the personal homepage, looked up
                            // by the user's guid.
                            UserHomepageActivity.start(activity, activity.getCurrentPage(), essayData.user.guid, 1);
                        }
                    }
                }
                break;
            case R.id.focus_btn_in_detail:
                if (focusListener != null) {
                    focusListener.onFocusClick();
                }
                break;
            case R.id.video_cover_img:
                playVideo();
                break;
        }
    }

    /**
     * Tries sources in a fixed order and uses the first non-empty one: essayData.aliVideoId, then
     * essayData.videoUrl (both through AliVideoPlayActivity), then essayData.videoId (through
     * VideoH5Activity), then the videoUrl parsed from the content JSON. For example, a post with
     * an empty aliVideoId but a set videoUrl plays that URL. The cover passed is always
     * essayData.videoCover, not the parsed body's cover.
     */
    private void playVideo() {
        if (!ToolBox.isStringEmpty(essayData.aliVideoId)) {
            AliVideoPlayActivity.start(activity, activity.getCurrentPage(), essayData.aliVideoId, "星河影像", essayData.videoCover);
        } else if (!ToolBox.isStringEmpty(essayData.videoUrl)) {
            AliVideoPlayActivity.start(activity, activity.getCurrentPage(), essayData.videoUrl, "星河影像", essayData.videoCover);
        } else if (!ToolBox.isStringEmpty(essayData.videoId)) {
            VideoH5Activity.launch(activity, essayData.videoId);
        } else if (detailBody != null && detailBody.videoUrl != null && !ToolBox.isStringEmpty(detailBody.videoUrl)) {
            AliVideoPlayActivity.start(activity, activity.getCurrentPage(), detailBody.videoUrl, "星河影像", essayData.videoCover);
        } else {
            // A long toast is shown when none of the four sources has a value.
            ToastUtil.showLong("当前视频无法播放");
        }

    }

    /**
     * Parsed from essayData.content in bindData. When a later post's content is null, this field
     * is not reassigned and keeps the previous post's body.
     */
    EssayDetailBody detailBody;

    /**
     * Order matters: the content and media area come first, then the author, topics, address, read
     * count and seller. The follow button is handled last so its final visibility wins over the
     * earlier hide.
     */
    @Override
    public void bindData(EssayDetailData data) {
        this.essayData = data;
        String newContent;
        // With null content the whole text and media block is skipped, and those views keep
        // whatever state they had before.
        if (this.essayData.content != null) {
            detailBody = JSON.parseObject(this.essayData.content, EssayDetailBody.class);
            if (detailBody != null) {
                if (!ToolBox.isStringEmpty(detailBody.content)) {
                    // The HTML is cleaned to plain text first, and mention and topic links are
                    // then applied as spans tied to the current page. If the body text is empty,
                    // tvContent keeps its previous text.
                    newContent = HtmlCleaner.clean(detailBody.content);
                    SpannableString spannableString = new SpannableString(newContent);
                    RichTextUtils.applyMentionAndTopicLinks(spannableString, activity.getCurrentPage());
                    tvContent.setText(spannableString);
                    tvContent.setMovementMethod(ClickSpanMovementMethod.getInstance());
                }
                //判断是否是视频
                if (ToolBox.isStringEmpty(detailBody.aliVideoId) && ToolBox.isStringEmpty(detailBody.videoId) && ToolBox.isStringEmpty(detailBody.videoUrl)) {
                    videoLayout.setVisibility(View.GONE);
                    noPicLayout.setVisibility(View.GONE);
                    picLayout.setVisibility(View.VISIBLE);
                    // With pictures, the pager gets the list and this holder as its callback, and
                    // the index starts at "1 / n". The offscreen limit equals the count, so with 5
                    // pictures all 5 pages stay loaded.
                    if (!ToolBox.isListEmpty(this.essayData.pictures)) {
                        viewpager.setPictures(this.essayData.pictures, this);
                        pageIndexTv.setText("1 / " + this.essayData.pictures.size());
                        viewpager.setOffscreenPageLimit(this.essayData.pictures.size());
                    } else {
                        // With no pictures, the picture area is swapped for the placeholder image.
                        picLayout.setVisibility(View.GONE);
                        noPicLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    videoLayout.setVisibility(View.VISIBLE);
                    picLayout.setVisibility(View.GONE);
                    noPicLayout.setVisibility(View.GONE);
                    // The cover is sized to screen width at 4:3. A 1080 px screen gives 1080 * 3 /
                    // 4 = 810 px of height. Only the height is written to the layout params, and
                    // the width is used only for the image URL.
                    ViewGroup.LayoutParams lp = videoCoverImg.getLayoutParams();
                    int w = ToolBox.getAppScreenWidth();
                    int h = ToolBox.getAppScreenWidth() * 3 / 4;

                    lp.height = h;
                    videoCoverImg.setLayoutParams(lp);
                    // The body's own videoCover is used first, then the first picture. If neither
                    // exists, nothing is loaded into the cover.
                    if (!ToolBox.isStringEmpty(detailBody.videoCover)) {
                        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(detailBody.videoCover, w, h)).into(videoCoverImg);
                    } else {
                        if (!ToolBox.isListEmpty(this.essayData.pictures)) {
                            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(this.essayData.pictures.get(0).url, w, h)).into(videoCoverImg);
                        }
                    }
                }
            }
        }

        if (this.essayData.user != null) {
            // The avatar is requested at a 50 dp square and shows the default head icon until it
            // loads.
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(this.essayData.user.headImage, ToolBox.dp2px(50.0F), ToolBox.dp2px(50.0F))).placeholder(R.drawable.headicon_default).into(headImage);

            if (this.essayData.user != null) {
                nicknameView.setCertificateStatus(this.essayData.user.certificateStatus);
            }
            // A null nickname clears the view, so a rebind never shows the previous author's name.
            if (this.essayData.user != null && this.essayData.user.nickName != null) {
                nicknameView.setText(this.essayData.user.nickName);
            } else {
                nicknameView.setText("");
            }

            // The author's own post hides the follow button. The final block repeats this check,
            // so the outcome is the same either way.
            if (UserSession.isCurrentUser(this.essayData.user)) {
                focusBtnInDetail.setVisibility(View.GONE);
            }

        }
        populateTopics();

        if (ToolBox.isStringEmpty(this.essayData.address)) {
            locationTv.setVisibility(View.GONE);
        } else {
            locationTv.setVisibility(View.VISIBLE);
            locationTv.setText(this.essayData.address);
        }

        // A zero or negative count hides the label. Otherwise the formatted count is shown
        // followed by a fixed suffix.
        if (this.essayData.readCount <= 0) {
            readCountTv.setVisibility(View.GONE);
        } else {
            readCountTv.setVisibility(View.VISIBLE);
            readCountTv.setText(ToolBox.formatCount(this.essayData.readCount) + "浏览");
        }

        bindSellers();

        // An isFocused value of 1, or a post by the current user, hides the button; otherwise,
        // or with a null user, it shows.
        if (this.essayData.user != null && (this.essayData.user.isFocused == 1 || UserSession.isCurrentUser(this.essayData.user))) {
            focusBtnInDetail.setVisibility(View.GONE);
        } else {
            focusBtnInDetail.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Converts the pager's zero-based position to one-based. Position 2 of 5 pictures shows "3 /
     * 5".
     */
    @Override
    public void onPageChanged(int position) {
        pageIndexTv.setText((position + 1) + " / " + this.essayData.pictures.size());
    }

    @Override
    public void loadPicture(final SubsamplingScaleImageViewDragClose dragCloseView, final ImageView imageView, Picture picture, final int position) {
        try {
            //如果是gif图的话，按图片的方式加载
            if (picture.url.contains(".gif") || picture.url.contains(".GIF")) {
                dragCloseView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                // Display is left to viewpager.showGif. setResource is empty, so the target itself
                // never sets a drawable.
                Glide.with(activity).asGif().load(picture.url).into(new ImageViewTarget<GifDrawable>(imageView) {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        viewpager.showGif(resource, position, imageView);
                    }

                    @Override
                    protected void setResource(@Nullable GifDrawable resource) {

                    }
                });
            } else {
                dragCloseView.setVisibility(View.VISIBLE);
                //将其他的imageView隐藏
                imageView.setVisibility(View.GONE);
                // Ratio is height over width, and it is 0 when either dimension is 0, which makes
                // the view height 0. A 800x1200 picture gives 1.5, so a 1080 px wide screen yields
                // 1620 px. That height is then capped at screen height / 3 * 2, with the integer
                // division done first: a 1920 px screen caps it at 640 * 2 = 1280.
                float aspectRatio;
                if (picture.width == 0 || picture.height == 0) {
                    aspectRatio = 0;
                } else {
                    aspectRatio = (float) picture.height / (float) picture.width;
                }
                ViewGroup.LayoutParams lp = dragCloseView.getLayoutParams();
                lp.width = ToolBox.getAppScreenWidth();
                lp.height = (int) (ToolBox.getAppScreenWidth() * (aspectRatio));
                if (lp.height > ToolBox.getAppScreenHeight() / 3 * 2) {
                    lp.height = ToolBox.getAppScreenHeight() / 3 * 2;
                }
                dragCloseView.setLayoutParams(lp);

                // The URL is built from the laid-out box size together with the picture's own
                // size.
                final String imageUrl = OssImageUrlBuilder.buildImageUrlByWidth(picture.url, lp.width, lp.height, picture.width, picture.height);
                dragCloseView.setBackgroundResource(R.color.b5);
                // High priority, full disk caching and a logo placeholder. The load targets a
                // File, which showImageFile hands to the subsampling view along with the page
                // position.
                RequestOptions imageOption = new RequestOptions().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.logo_thum);

                Glide.with(activity).asFile().apply(imageOption).load(imageUrl).into(new SimpleTarget<File>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        //加载失败后不带请求选项重试一次
                        Glide.with(activity).asFile().load(imageUrl).into(new SimpleTarget<File>() {

                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // A failure of the retry ends here: nothing more is tried and the
                                // page shows no image.
                                super.onLoadFailed(errorDrawable);
                            }

                            @Override
                            public void onResourceReady(@NonNull final File resource, @Nullable Transition<? super File> transition) {
                                viewpager.showImageFile(resource, position, dragCloseView);
                            }
                        });
                    }

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        viewpager.showImageFile(resource, position, dragCloseView);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the topic chips from scratch. removeAllViews keeps repeated binds from duplicating
     * them, and an empty or null list hides the whole row.
     */
    private void populateTopics() {
        if (!ToolBox.isListEmpty(essayData.topics)) {
            topicsLayout.setVisibility(View.VISIBLE);
            topicsLayout.removeAllViews();
            for (int i = 0; i < essayData.topics.size(); i++) {
                TextView topicView = (TextView) ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.topic_item, topicsLayout, false);
                final Topic topic = essayData.topics.get(i);
                // The chip text is "# " plus the name. The span covers only index 0, so only the
                // "#" is drawn in red.
                String content = "# " + topic.name;
                SpannableString spannable = new SpannableString(content);
                spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ED3943)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                topicView.setText(spannable);
                topicView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the topic page on its post tab, with false as the leading
                        // argument.
                        TopicDetailActivity.start(false, activity, topic.topicId, activity.getCurrentPage(), TopicDetailActivity.TAB_POST);
                    }
                });
                topicsLayout.addView(topicView);
            }
        } else {
            topicsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first seller in the list is shown, and an empty or null list hides the container.
     */
    private void bindSellers() {
        if (ToolBox.isListEmpty(essayData.sellerList)) {
            sellerContainer.setVisibility(View.GONE);
        } else {
            sellerContainer.setVisibility(View.VISIBLE);
            sellerAdapter.bindSeller(essayData.sellerList.get(0));
        }
    }

    public View getHeadImage() {
        return headImage;
    }


    /**
     * Delegates to the pager, so the value reflects whatever the pager has currently laid out.
     */
    public int getPagerHeight() {
        return viewpager.getPagerHeight();
    }

    /**
     * The base unbind runs first, then the pager is released and this holder is unregistered from
     * the default EventBus. An exception from either step is printed and ignored.
     */
    @Override
    public void unbind() {
        super.unbind();
        try {
            if (viewpager != null)
                viewpager.release();
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
