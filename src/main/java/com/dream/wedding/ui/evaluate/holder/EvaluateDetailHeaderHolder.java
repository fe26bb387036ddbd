/*
 * Binds an ArticleBase into a review header that shows the avatar, nickname, star rating and
 * content with mention and topic links. Clicks on the avatar and on the name both lead to
 * openProfile, which picks a destination from the user's certificate status and seller category.
 * The page record is taken once from the activity in the constructor and reused for the link spans
 * and the user-homepage route.
 */
package com.dream.wedding.ui.evaluate.holder;

import android.text.SpannableString;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.io.emojicon.EmojiconTextView;

import unnamed.BaseHolder;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.RichTextUtils;
import unnamed.ToolBox;

public class EvaluateDetailHeaderHolder extends BaseHolder<ArticleBase>{

    @BindView(R.id.user_header)
    CircleImageView headerImg;

    @BindView(R.id.nickname_view)
    FeedNameView nameTv;

    @BindView(R.id.rating_star)
    RatingBar ratingBar;

    @BindView(R.id.tv_content)
    EmojiconTextView tvContent;

    private BaseFragmentActivity activity;

    private PageRecord pageRecord;

    public EvaluateDetailHeaderHolder(View itemView, BaseFragmentActivity activity) {
        super(itemView);
        this.activity = activity;
        this.pageRecord = activity.getCurrentPage();
    }

    @Override
    public void bindData(ArticleBase article) {
        headerImg.setOnClickListener(v -> openProfile(article));
        nameTv.setOnClickListener(v -> onNameClick(article, v));
        // The content is wrapped in a SpannableString so that the link spans can be applied in
        // place before the text is set.
        SpannableString content = new SpannableString(article.content);
        RichTextUtils.applyMentionAndTopicLinks(content, pageRecord);
        tvContent.setText(content);
        // With no user, the avatar and name are hidden. Otherwise both are set back to VISIBLE, so
        // a holder bound again after a user-less article shows them.
        if (article.user != null) {
            headerImg.setVisibility(View.VISIBLE);
            nameTv.setVisibility(View.VISIBLE);
            // The avatar URL is requested at 50dp square, converted to pixels for both sides.
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(article.user.headImage, ToolBox.dp2px(50.0F), ToolBox.dp2px(50.0F)))
                    .placeholder(R.drawable.headicon_default).into(headerImg);
            if (article.user != null) {
                nameTv.setCertificateStatus(article.user.certificateStatus);
            }
            // A null nickname shows empty text rather than keeping the previous text.
            if (article.user != null && article.user.nickName != null) {
                nameTv.setText(article.user.nickName);
            } else {
                nameTv.setText("");
            }
        } else {
            headerImg.setVisibility(View.GONE);
            nameTv.setVisibility(View.GONE);
        }
        // A negative score falls back to five stars. For example, a score of -1 shows 5 stars,
        // while a score of 0 shows 0 stars.
        if (article.score >= 0) {
            ratingBar.setStar(article.score);
        } else {
            ratingBar.setStar(5);
        }
    }

    private void onNameClick(ArticleBase article, View v) {
        openProfile(article);
    }

    /**
     * A null article or user does nothing. Certificate status 4 routes by sellerId: first category
     * 2 opens the place page, and any other category opens the seller page. All other statuses
     * open the user homepage by guid.
     */
    private void openProfile(ArticleBase article) {
        if (article != null && article.user != null) {
            if (article.user.certificateStatus == 4) {
                if (article.user.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.launch(activity, activity.getCurrentPage(), article.user.sellerId);
                } else {
                    SellerDetailActivity.start(activity, activity.getCurrentPage(), article.user.sellerId);
                }
            } else {
                // This branch uses the page record captured at construction, while the seller
                // branches read the activity's current page at click time.
                UserHomepageActivity.start(activity, this.pageRecord, article.user.guid, 0);
            }
        }
    }
}
