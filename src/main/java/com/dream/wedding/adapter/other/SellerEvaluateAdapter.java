/*
 * Binds review articles into list rows: the author's avatar and nickname, the body text, an
 * optional picture grid and a star rating. Taps open the author's page, a detail screen or a
 * full-screen image browser. convert hands each row to bindArticle, which also stores the row's
 * hosting activity in a field; the click handlers read that field later, so they use the activity
 * of the most recently bound row. The body text takes one of three paths: category 7 joins the
 * title and the first diary row, other articles parse content as a JSON body, and content that
 * fails to parse is shown as raw text.
 */
package com.dream.wedding.adapter.other;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.EssayDetailBody;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.evaluate.EvaluateDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.io.emojicon.EmojiconTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.DigestIconSpan;
import unnamed.ImageBrowserBuilder;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.HtmlCleaner;
import unnamed.PageRecord;
import unnamed.PictureBase;
import unnamed.RichTextUtils;
import unnamed.ToolBox;

public class SellerEvaluateAdapter extends BaseQuickAdapter<ArticleBase,WeddingBaseViewHolder> {

    /**
     * Passed on to the detail screens and used when mention and topic links are applied to the
     * body text.
     */
    private PageRecord pageConfig;
    /**
     * Reassigned on every bind and read by the click handlers and the image browser, so it is null
     * until the first row is bound.
     */
    private BaseFragmentActivity activity;
    public SellerEvaluateAdapter(int layoutResId,PageRecord pageConfig) {
        super(layoutResId);
        this.pageConfig = pageConfig;
    }

    /**
     * Resets every view in the row, including visibility, text, listeners and the picture adapter,
     * because rows are recycled and would otherwise keep the previous article's state.
     */
    protected void bindArticle(WeddingBaseViewHolder helper, final ArticleBase article){
        // The row's context must be a BaseFragmentActivity; any other context makes this cast
        // throw ClassCastException.
        activity = (BaseFragmentActivity)helper.itemView.getContext();
        CircleImageView headView = (CircleImageView)helper.getView(R.id.user_header);
        FeedNameView nickname = (FeedNameView) helper.getView(R.id.nickname_view);
        if(article.user != null) {
            headView.setVisibility(View.VISIBLE);
            nickname.setVisibility(View.VISIBLE);
            // Requests the avatar at 50dp square, converted to pixels, and shows the default head
            // icon while it loads.
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(article.user.headImage, ToolBox.dp2px(50), ToolBox.dp2px(50)))
                    .placeholder(R.drawable.headicon_default)
                    .into(headView);
            if (article.user != null) nickname.setCertificateStatus(article.user.certificateStatus);
            // A missing nickname sets empty text so that a recycled row does not keep the previous
            // author's name.
            if(article.user != null && article.user.nickName != null){
                nickname.setText(article.user.nickName);
            }else{
                nickname.setText("");
            }
        } else {
            headView.setVisibility(View.GONE);
            nickname.setVisibility(View.GONE);
        }
        // An avatar tap opens the same destination as a nickname tap; the body is wrapped in the
        // instrumentation enter and exit calls.
        helper.getView(R.id.user_header).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openSellerPage(article);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        helper.getView(R.id.nickname_view).setOnClickListener(view -> onNicknameClick(article, view));

        EmojiconTextView content = (EmojiconTextView)helper.getView(R.id.tv_content);
        // A transparent highlight keeps a tapped link span from flashing a background colour.
        content.setHighlightColor(Color.TRANSPARENT);
        content.setOnClickListener(view -> onContentClick(article, view));
        ImageWrapper imageWrapper = helper.getView(R.id.image_wrapper);
        imageWrapper.setFocusable(false);
        // With no pictures the text may use 4 lines; with pictures it is cut to 2 so that the grid
        // has room.
        if(ToolBox.isListEmpty(article.pictures)){
            imageWrapper.setVisibility(View.GONE);
            content.setMaxLines(4);
        } else {
            imageWrapper.setVisibility(View.VISIBLE);
            content.setMaxLines(2);
            // A new picture adapter is built on each bind; tapping picture n opens the browser at
            // index n of article.pictures.
            imageWrapper.setAdapter(new PictureBase(mContext, article.pictures) {
                @Override
                public void onImageItemClick(Context context, final ImageWrapper imageWrapper, final int position, final List<Picture> dataList) {
                   previewPictures(article.pictures, position);
                }
            });
        }

        //处理digest 标识 和文章介绍片段;
        if(article.category == 7){
            // Joins the title and diaryFirstRow with a newline when both are present, uses
            // whichever one exists when only one is, and stays "" when both are empty.
            String _content = "";
            if(!ToolBox.isStringEmpty(article.title) && !ToolBox.isStringEmpty(article.diaryFirstRow)){
                _content = article.title + "\n" + article.diaryFirstRow;
            }else if(!ToolBox.isStringEmpty(article.title) && ToolBox.isStringEmpty(article.diaryFirstRow)){
                _content = article.title;
            }else if(ToolBox.isStringEmpty(article.title) && !ToolBox.isStringEmpty(article.diaryFirstRow)){
                _content = article.diaryFirstRow;
            }


            // A Drawable's bounds start empty, so they are set to the drawable's minimum size
            // before the span gets it.
            Drawable drawable = activity.getResources().getDrawable(R.drawable.digest_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            DigestIconSpan digestIconSpan = new DigestIconSpan(drawable);

            // The check is on article.content, although the text shown is built from the title and
            // diaryFirstRow; an empty content blanks the row even when a title exists.
            if (ToolBox.isStringEmpty(article.content)) {
                content.setText("");
            } else {
                if (article.essenceStatus == 2) {
                    // The placeholder character "A" at index 0 is covered by the digest icon span
                    // over [0,1); for example, "Title" becomes "A Title" with the icon drawn over
                    // the "A".
                    _content = "A " + _content;
                    SpannableString contentSpannable = new SpannableString(_content);
                    contentSpannable.setSpan(digestIconSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    content.setText(contentSpannable);
                } else {
                    content.setText(new SpannableString(_content));
                }

            }
        }else if(article.content != null) {
            try {
                // Non-JSON content throws here, and the catch below then shows article.content
                // unchanged, with links applied.
                EssayDetailBody essayBody = JSON.parseObject(article.content, EssayDetailBody.class);
                if (essayBody != null && !ToolBox.isStringEmpty(essayBody.content)) {
                    if (essayBody.content.contains("\n\n")) {
                        // The double-newline replacement runs only when the text contains a "\n\n"
                        // pair.
                        essayBody.content = ToolBox.replaceDoubleNewlines(essayBody.content);
                    }
                    // The markup is cleaned first so that the link spans are laid over the final
                    // plain text.
                    essayBody.content = HtmlCleaner.clean(essayBody.content);
                    SpannableString contentSpannable = new SpannableString(essayBody.content);
                    RichTextUtils.applyMentionAndTopicLinks(contentSpannable, pageConfig);
                    content.setText(contentSpannable);
                } else {
                    content.setText("");
                }
            } catch (Exception e) {
                // 非 JSON 时按普通文本显示
                SpannableString contentSpannable = new SpannableString(article.content);
                RichTextUtils.applyMentionAndTopicLinks(contentSpannable, pageConfig);
                content.setText(contentSpannable);
            }
        } else {
            content.setText("");
        }

        RatingBar ratingBar = (RatingBar)helper.getView(R.id.rating_star);
        // A negative score shows a full 5 stars, while 0 shows 0 stars; for example, -1 gives 5.0
        // and 3.5 gives 3.5.
        if(article.score >= 0.0f){
            ratingBar.setStar(article.score);
        } else {
            ratingBar.setStar(5.0F);
        }
    }

    /**
     * Every row is bound through bindArticle.
     */
    @Override
    public void convert(WeddingBaseViewHolder holder, ArticleBase item) {
        bindArticle(holder,item);
    }

    private void onNicknameClick(ArticleBase article, View view){
        openSellerPage(article);
    }

    /**
     * An article with guid > 0 opens the evaluate detail screen, passing productId and sellerId,
     * or -1 for whichever of product or seller is null. Other articles open the post detail screen
     * by articleId.
     */
    private void onContentClick(ArticleBase article, View view){
        if(article.guid > 0){
            EvaluateDetailActivity.start(activity,pageConfig,article.guid,
                    article.product != null ? article.product.productId : -1,
                    article.seller != null ? article.seller.sellerId : -1);
        } else {
            PostDetailActivity.start(activity, article.articleId, pageConfig, false);
        }
    }

    /**
     * Does nothing for a null article or user. Authors with certificateStatus 4 go to the place
     * page if sellerCategoryFirstId is 2, and to the seller page otherwise. All other authors go
     * to the user homepage by guid, which is launched from mContext rather than the stored
     * activity.
     */
    private void openSellerPage(ArticleBase article){
        if(article != null && article.user != null){
            if(article.user.certificateStatus == 4){
                if(article.user.sellerCategoryFirstId == 2){
                    PlaceDetailActivity.launch(activity, activity.getCurrentPage(), article.user.sellerId);
                }else{
                    SellerDetailActivity.start(activity,activity.getCurrentPage(),article.user.sellerId);
                }
            }else{
                UserHomepageActivity.start(mContext, pageConfig, article.user.guid, 0);
            }
        }
    }

    /**
     * Opens at the tapped index with an indicator and a download button that saves to the
     * "mhl_download_pic" folder. Zoom steps are 1, 3 and 8, and the zoom transition lasts 300 ms.
     * Tap-to-close and drag-to-close are off, so the browser closes only through its close button.
     */
    private void previewPictures(List<Picture> pictures, int position) {
        ImageBrowserBuilder.getInstance()
                .with(activity)
                .setIndex(position)
                .setImageList(pictures)
                .setShowIndicator(true)
                .setShowDownButton(true)
                .setDisplayMode(ImageBrowserBuilder.ImageDisplayMode.AlwaysOrigin)
                .setFolderName("mhl_download_pic")
                .setScaleLevel(1, 3, 8)
                .setZoomTransitionDuration(300)
                .setClickCloseEnabled(false)
                .setDragCloseEnabled(false)
                .setShowCloseButton(true)
                .start();
    }
}
