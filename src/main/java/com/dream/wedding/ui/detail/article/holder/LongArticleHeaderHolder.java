/*
 * Fills the header row of the long-article detail list: the article's cover, title, author,
 * topics, location and read count, plus a nested vertical list of the article's content nodes. The
 * constructor builds that inner list with an empty adapter. bindData then fills it and the other
 * views from one LongArticleDetailData and keeps that object for click handling. A click on the
 * avatar or nickname opens a venue page, a seller page or a user homepage, depending on the
 * author. The follow button is passed to a listener the owner sets, and each topic chip opens that
 * topic's detail page.
 */
package com.dream.wedding.ui.detail.article.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.detail.long_article.LongArticleMultiAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.bean.response.LongArticleDetailData;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.dream.wedding.ui.topic.TopicDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.BaseHolder;
import unnamed.FocusClickListener;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.ToolBox;

public class LongArticleHeaderHolder extends BaseHolder<LongArticleDetailData> {

    @BindView(R.id.cover_img)
    ImageView coverImg;

    @BindView(R.id.title_tv)
    FontSsTextView titleTv;

    @BindView(R.id.user_header)
    CircleImageView headImage;

    @BindView(R.id.nickname_view)
    FeedNameView nicknameView;

    @BindView(R.id.focus_btn_in_detail)
    RelativeLayout focusBtnInDetail;

    /**
     * The inner list of content nodes. It leaves scrolling to the outer list (see
     * initRecyclerView).
     */
    @BindView(R.id.article_list)
    RecyclerView articleRecyclerView;
    @BindView(R.id.topics_layout)
    AutoLineLayout topicsLayout;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.read_count_tv)
    FontSsTextView readCountTv;

    /**
     * Created once in initRecyclerView and refilled on each bindData, so binding again reuses the
     * same adapter.
     */
    private LongArticleMultiAdapter adapter;
    /**
     * Optional. While it is unset, taps on the follow button do nothing.
     */
    private FocusClickListener focusClickListener;
    private long articleId;
    private BaseFragmentActivity activity;
    /**
     * The last bound data, read by onViewClicked and bindTopics. It stays null until bindData
     * runs, and onViewClicked checks for that.
     */
    private LongArticleDetailData articleData;

    public LongArticleHeaderHolder(View itemView, BaseFragmentActivity activity, long articleId) {
        super(itemView);
        this.activity = activity;
        this.articleId = articleId;
        // Runs after super and touches articleRecyclerView, so the views must already be bound by
        // the time super returns.
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The list is not focusable and has nested scrolling turned off, so it does not take focus
        // and the outer list does the scrolling.
        articleRecyclerView.setFocusable(false);
        articleRecyclerView.setDrawingCacheEnabled(true);
        articleRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        articleRecyclerView.setItemViewCacheSize(40);
        articleRecyclerView.setNestedScrollingEnabled(false);
        articleRecyclerView.setHasFixedSize(true);

        // The adapter starts with null data and also gets the activity and article id. Its content
        // arrives later through setNewData in bindData.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        articleRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new LongArticleMultiAdapter(null, activity, articleId);
        articleRecyclerView.setAdapter(adapter);

        // Adds spacing between content nodes, with the 10 dp value converted to pixels for the
        // screen density.
        articleRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(10.0F)));
    }


    public void setFocusClickListener(FocusClickListener focusClickListener) {
        this.focusClickListener = focusClickListener;
    }

    public void setFocusButtonVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the button's space, so the author row does not shift
        // when visibility toggles.
        focusBtnInDetail.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void bindData(LongArticleDetailData data) {
        // Stored first because bindTopics and later clicks read the field rather than the
        // argument.
        articleData = data;
        // Content is replaced only when present, so a missing body leaves whatever the adapter
        // already held.
        if (data.body != null && data.body.contentNodes != null) {
            adapter.setNewData(data.body.contentNodes);
        }

        if (ToolBox.isStringEmpty(data.title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(data.title);
        }

        // The cover fills the screen width and is three quarters of it tall: a 1080 px wide screen
        // gives 810 px. The same w and h go into the image URL, so the requested image fits the
        // slot. The height is set even when there is no cover image.
        ViewGroup.LayoutParams layoutParams = coverImg.getLayoutParams();
        int w = ToolBox.getAppScreenWidth();
        int h = layoutParams.height = ToolBox.getAppScreenWidth() * 3 / 4;
        coverImg.setLayoutParams(layoutParams);
        if (data.coverImg != null) {
            String coverUrl = OssImageUrlBuilder.getImageUrl(data.coverImg.url, w, h);

            ImageLoader.getInstance()
                    .load(coverUrl)
                    .into(coverImg);
        }

        if (data.user != null) {
            // The avatar is requested at 50 dp square, with the default head icon shown until it
            // loads. With no user, the avatar and nickname are left as they were.
            ImageLoader.getInstance()
                    .load(OssImageUrlBuilder.getImageUrl(data.user.headImage, ToolBox.dp2px(50.0F), ToolBox.dp2px(50.0F)))
                    .placeholder(R.drawable.headicon_default)
                    .into(headImage);

            if (data.user != null) {
                nicknameView.setCertificateStatus(data.user.certificateStatus);
            }

            // A missing nickname sets empty text, so no earlier name stays on screen.
            if (data.user != null && data.user.nickName != null) {
                nicknameView.setText(data.user.nickName);
            } else {
                nicknameView.setText("");
            }
        }
        bindTopics();

        if (ToolBox.isStringEmpty(data.address)) {
            locationTv.setVisibility(View.GONE);
        } else {
            locationTv.setVisibility(View.VISIBLE);
            locationTv.setText(data.address);
        }

        // A count of zero or less hides the label. Otherwise the formatted count is shown,
        // followed by a fixed suffix.
        if (data.readCount <= 0) {
            readCountTv.setVisibility(View.GONE);
        } else {
            readCountTv.setVisibility(View.VISIBLE);
            readCountTv.setText(ToolBox.formatCount(data.readCount) + "浏览");
        }

    }


    @OnClick({R.id.user_header, R.id.nickname_view, R.id.focus_btn_in_detail})
    public void onViewClicked(View view) {
        // Avatar and nickname share one branch through fall-through.
        switch (view.getId()) {
            case R.id.user_header:
            case R.id.nickname_view:
                // Does nothing before bindData has run or when the article has no author.
                if (articleData == null || articleData.user == null) {
                    return;
                }

                // certificate status 4 marks a certified seller; category 2 is a venue
                boolean isSeller = (articleData.user.certificateStatus == 4);
                // Sellers open a venue page or a general seller page by sellerId, and anyone else
                // opens their user homepage by guid. Each launch also passes the activity's
                // current page.
                if (isSeller) {
                    if (articleData.user.sellerCategoryFirstId == 2) {
                        PlaceDetailActivity.launch(activity, activity.getCurrentPage(), articleData.user.sellerId);
                    } else {
                        SellerDetailActivity.start(activity, activity.getCurrentPage(), articleData.user.sellerId);
                    }
                } else {
                    UserHomepageActivity.start(
                            activity,
                            activity.getCurrentPage(),
                            articleData.user.guid,
                            1
                    );
                }

                break;
            case R.id.focus_btn_in_detail:
                if (focusClickListener != null) {
                    focusClickListener.onFocusClick();
                }
                break;
            default:
                break;
        }
    }

    public View getHeadImage() {
        return headImage;
    }

    /**
     * Rebuilds the topic chips from articleData, so bindData must have stored it first.
     */
    private void bindTopics() {
        if (ToolBox.isListEmpty(articleData.topics)) {
            topicsLayout.setVisibility(View.GONE);
            return;
        }

        topicsLayout.setVisibility(View.VISIBLE);
        // Clears the earlier chips so that binding again does not append duplicates.
        topicsLayout.removeAllViews();

        for (int i = 0; i < articleData.topics.size(); i++) {
            // Inflated without attaching, so the parent's layout params apply; the chip is then
            // added explicitly below.
            TextView textView = (TextView) ToolBox.getLayoutInflater().inflate(R.layout.topic_item, topicsLayout, false);

            // Declared final so each chip's listener captures its own topic.
            final Topic topic = articleData.topics.get(i);

            // Only the first character, the '#', is colored. For a topic named "Beach" the text is
            // "# Beach", and the span covers index 0 up to 1.
            SpannableString spannableString = new SpannableString("# " + topic.name);
            spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ED3943)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Opens this chip's topic on its post tab, between the enter and exit
                    // instrumentation calls.
                    TopicDetailActivity.start(false, activity, topic.topicId, activity.getCurrentPage(), TopicDetailActivity.TAB_POST);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            topicsLayout.addView(textView);
        }
    }
}
