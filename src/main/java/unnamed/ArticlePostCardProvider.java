/*
 * Binds an ArticleBase item into a post card that shows body text, a praise count whose icon and
 * color follow the praise state, a cover image sized to the item's aspect ratio, and the author's
 * avatar and nickname. convert casts the holder and data and passes them to bindArticle.
 * bindArticle stores the hosting activity from the item view's context and then attaches the click
 * handlers. Those handlers (openArticle, onPraiseClick, onHeaderClick and openUserOrSeller) read
 * that stored activity. The page record given at construction goes to the mention and topic spans,
 * to praise-time navigation and to the user homepage. compactCard, fixed at construction, swaps
 * the computed image height for a flat card with a 170dp image.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.EssayDetailBody;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ArticlePostCardProvider extends BaseItemProvider {
    /**
     * Reassigned from the item view's context on every bind; the click handlers read whichever
     * activity was stored last.
     */
    private BaseFragmentActivity activity;
    /**
     * When true, every card gets zero elevation and a fixed 170dp image height, and the
     * aspect-ratio height computed in bindArticle is dropped.
     */
    private final boolean compactCard;
    private PageRecord source;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // The adapter must deliver an ArticleBase and a WeddingBaseViewHolder, otherwise these
        // casts throw ClassCastException.
        ArticleBase        model                   = (ArticleBase) data;
        WeddingBaseViewHolder baseViewHolder = (WeddingBaseViewHolder) helper;
        bindArticle(baseViewHolder, model, position);
    }

    public ArticlePostCardProvider(PageRecord source, boolean compactCard) {
        super();
        this.compactCard = compactCard;
        this.source = source;
    }

    @Override
    public int viewType() {
        return ArticleBaseAdapter.TYPE_POST_CARD;
    }

    /**
     * Fills every view of the card from the article and installs the click listeners, which
     * capture this article, so each rebind replaces them for the recycled view.
     */
    public void bindArticle(WeddingBaseViewHolder helper, final ArticleBase article, final int position) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        if (1==article.status) {
            helper.setVisibleOrGone(R.id.ll_root_mc, true);
        } else {
            helper.setVisibleOrGone(R.id.ll_root_mc, false);
        }
        FontSsTextView mTvContent = helper.getView(R.id.content_tv);
        mTvContent.setOnClickListener(v -> {
            openArticle(article, v);
        });
        // Category 8 keeps its text as JSON in content, parsed into EssayDetailBody; every other
        // category shows the plain title.
        if (article.category == 8) {
            if (null != article.content) {
                EssayDetailBody lEssay = JSON.parseObject(article.content, EssayDetailBody.class);
                // A failed parse (null) or an empty essay body hides the text view instead of
                // showing an empty line.
                if (lEssay == null || ToolBox.isStringEmpty(lEssay.content)) {
                    mTvContent.setVisibility(View.GONE);
                } else {
                    mTvContent.setVisibility(View.VISIBLE);

                    // Double newlines are rewritten before HTML cleaning, and mention and topic
                    // spans are added last, so they sit on the final cleaned text.
                    if (lEssay.content.contains("\n\n")) {
                        lEssay.content = ToolBox.replaceDoubleNewlines(lEssay.content);
                    }
                    lEssay.content = HtmlCleaner.clean(lEssay.content);
                    SpannableString message = new SpannableString(lEssay.content);
                    RichTextUtils.applyMentionAndTopicLinks(message, source);
                    mTvContent.setText(message);
                }
            } else {
                mTvContent.setVisibility(View.GONE);
            }
        } else {
            if (null == article.title || ToolBox.isStringEmpty(article.title)) {
                mTvContent.setVisibility(View.GONE);
            } else {
                mTvContent.setText(article.title);
                mTvContent.setVisibility(View.VISIBLE);
            }
        }

        FontSsTextView praiseCountTv = helper.getView(R.id.praise_count_tv);
        praiseCountTv.setText(ToolBox.formatCount(article.praisedCount));
        // Only a value of 1 counts as praised and gets the filled icon and red text; any other
        // value gets the normal icon and dark text.
        if (article.isPraised == 1) {
            Drawable payLoading = activity.getResources().getDrawable(R.drawable.feed_zan_icon_small_pro);
            praiseCountTv.setCompoundDrawablesWithIntrinsicBounds(payLoading, null, null, null);

            praiseCountTv.setTextColor(activity.getResources().getColor(R.color.color_ED3943));

        } else {
            Drawable payLoading = activity.getResources().getDrawable(R.drawable.feed_zan_icon_small_nor);
            praiseCountTv.setCompoundDrawablesWithIntrinsicBounds(payLoading, null, null, null);

            praiseCountTv.setTextColor(activity.getResources().getColor(R.color.color_383838));

        }
        ImageView ivPost = helper.getView(R.id.iv_post);
        ViewGroup.LayoutParams layoutParams = ivPost.getLayoutParams();


        // The tile width is half of the screen width minus 30dp. For example, a 1080 px screen
        // with 30dp equal to 90 px gives (1080 - 90) / 2 = 495.
        int widthDp = (int) Math.ceil((ToolBox.getAppScreenWidth() - ToolBox.dp2px(30))/2);
        // Square is the default, kept whenever no usable size information is found below.
        int heightDp   = widthDp;
        String url = "";
        Picture pitrue = null;
        // Video branch, taken for article type 802 or any non-empty videoCover; the play badge is
        // shown.
        if (article.articleType == 802 || !ToolBox.isStringEmpty(article.videoCover)) {
            helper.getView(R.id.iv_play).setVisibility(View.VISIBLE);
            url = (ToolBox.isStringEmpty(article.videoCover) ? "" : article.videoCover);
            EssayDetailBody lEssay = JSON.parseObject(article.content, EssayDetailBody.class);
            // An essay with a videoId always wins with its own videoCover, even if that cover is
            // empty; otherwise article.videoCover is kept.
            url = (lEssay != null && !ToolBox.isStringEmpty(lEssay.videoId)? lEssay.videoCover : url);
            // The last fallback is the first essay picture, which also sets pitrue so the URL
            // builder later receives that picture's real dimensions.
            if ((url == null||ToolBox.isStringEmpty(url))&&(lEssay != null&&lEssay.pictures!= null&&lEssay.pictures.size()>0 )){
                url = lEssay.pictures.get(0).url;
                pitrue = lEssay.pictures.get(0) ;
            }

            // A missing essay or a zero cover dimension keeps the tile square, which also avoids
            // dividing by zero.
            if (lEssay == null || lEssay.coverWidth == 0 || lEssay.coverHeight == 0) {
                heightDp = widthDp;
            } else {
                // Height follows the cover ratio. For example, a 1000x600 cover at width 495 gives
                // 600 * 495 / 1000 = 297, while a 1000x3000 cover gives 1485 and is cut to 990.
                heightDp = (int) Math.ceil(lEssay.coverHeight * widthDp / lEssay.coverWidth);
                // the height is capped at twice the width
                if (heightDp > widthDp * 2) {
                    heightDp = widthDp * 2;
                } else {
                    heightDp = (int) Math.ceil(lEssay.coverHeight * widthDp / lEssay.coverWidth);
                }
            }
        } else if (!ToolBox.isListEmpty(article.pictures)) {
            helper.getView(R.id.iv_play).setVisibility(View.GONE);
            Picture picture = article.pictures.get(0);
            pitrue = picture;
            url = picture.url;
            if (picture.pictureType == 0) {
                helper.getView(R.id.iv_play).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iv_play).setVisibility(View.VISIBLE);
            }
            // Same ratio and cap rule as the video branch, using the picture's own width and
            // height.
            if (picture.width == 0 || picture.height == 0) {
                heightDp = widthDp;
            } else {
                heightDp = (int) Math.ceil(picture.height * widthDp / picture.width);
                // the height is capped at twice the width
                if (heightDp > widthDp * 2) {
                    heightDp = widthDp * 2;
                } else {
                    heightDp = (int) Math.ceil(picture.height * widthDp / picture.width);
                }
            }
        }else {
            // With no video and no pictures, url stays empty, so the default logo is loaded below.
            helper.getView(R.id.iv_play).setVisibility(View.GONE);
        }
        // The height is set on the layout params before loading, so the image request and the view
        // agree on size in the non-compact case.
        if (compactCard){
            helper.getView(R.id.card_view).setElevation(0);
            layoutParams.height = ToolBox.dp2px(170);

        }else {
            helper.getView(R.id.card_view).setElevation(ToolBox.dp2px(2));
            layoutParams.height = heightDp;
        }
        ivPost.setLayoutParams(layoutParams);

        // An empty or null URL loads only the error drawable into the tile.
        if (url == null || ToolBox.isStringEmpty(url)) {
            ImageLoader.getInstance().error(R.drawable.defaut_logo).into(ivPost);
        } else {
            // Without a Picture only the tile size goes to the URL builder; with one,
            // buildImageUrlByWidth also receives the source width and height.
            if (pitrue == null){ImageLoader.getInstance()
                    .load(OssImageUrlBuilder.getImageUrl(url, widthDp, heightDp))
                    .into(ivPost);}
            else {
                ImageLoader.getInstance().load(OssImageUrlBuilder.buildImageUrlByWidth(url, widthDp, heightDp, pitrue.width, pitrue.height)).into(ivPost);
            }
        }


        // The avatar is requested at 20dp square with a default head placeholder; with no user,
        // both the avatar and the nickname are hidden.
        if (null != article.user) {
            helper.setVisibleOrGone(R.id.header_img, true);
            helper.setVisibleOrGone(R.id.nickname_tv, true);
            ImageLoader.getInstance()
                    .load(OssImageUrlBuilder.getImageUrl(article.user.headImage, ToolBox.dp2px(20), ToolBox.dp2px(20)))
                    .placeholder(R.drawable.headicon_default)
                    .into((ImageView) helper.getView(R.id.header_img));
            helper.setText(R.id.nickname_tv, "" + article.user.nickName);
        } else {
            helper.setVisibleOrGone(R.id.header_img, false);
            helper.setVisibleOrGone(R.id.nickname_tv, false);
        }
        // The avatar and the nickname share onHeaderClick; the instrumentation enter and exit
        // calls wrap each handler.
        helper.itemView.findViewById(R.id.header_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onHeaderClick(article);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        helper.getView(R.id.nickname_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onHeaderClick(article);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        praiseCountTv.setOnClickListener(v -> onPraiseClick(article, v));

    }

    /**
     * Navigates with the activity's current page record, not the provider's source.
     */
    private void openArticle(ArticleBase article, View view) {

        ArticleNavigator.open(article, activity, activity.getCurrentPage());
    }


    /**
     * Rapid repeated taps are ignored. A missing login opens the login screen and stops. The
     * praise call itself does not change the local count or the isPraised flag.
     */
    private void onPraiseClick(final ArticleBase article, View view) {
        if (!ToolBox.isFastDoubleClick()) {

            if (!UserSession.isCertificateValid()) {
                LoginActivity.start(activity);
                return;
            }
            // An already praised article is opened instead of being praised again.
            if (1 == article.isPraised) {
                ArticleNavigator.open(article, activity, source);
                return;
            }
            // The author's guid is sent with the praise, and 0 is used when the article has no
            // user.
            long articleGuid = article.user != null ? article.user.guid : 0;
            WeddingApi.addPraise(article.articleId, articleGuid);
        }
    }

    /**
     * mContext comes from the base provider. Inside a user homepage the tap opens the article;
     * anywhere else it opens the author's page.
     */
    private void onHeaderClick(ArticleBase article) {
        if (mContext instanceof UserHomepageActivity) {
            ArticleNavigator.open(article, activity, activity.getCurrentPage());
        } else {
            openUserOrSeller(article);
        }
    }

    /**
     * A null article or user does nothing. Certificate status 4 leads to the seller pages, where
     * first category 2 opens the place detail and any other opens the seller detail. Any other
     * status opens the user homepage with the source record and 0.
     */
    private void openUserOrSeller(ArticleBase article) {
        if (null != article && null != article.user) {
            if (article.user.certificateStatus == 4) {
                if (article.user.sellerCategoryFirstId == 2) {

                    PlaceDetailActivity.launch(activity, activity.getCurrentPage(), article.user.sellerId);
                } else {

                    SellerDetailActivity.start(activity, activity.getCurrentPage(), article.user.sellerId);
                }
            } else {
                UserHomepageActivity.start(mContext, source, article.user.guid, 0);
            }
        }
    }

    @Override
    public int layout() {

        return R.layout.fragment_item_post_card;
    }
}
