/*
 * Binds one article row of a multi-type RecyclerView feed: the author avatar and name, an optional
 * title, a body text parsed from JSON, a cover picture sized to the screen, and the comment and
 * praise counts. The adapter calls convert, which casts the holder and item and passes them to
 * bindArticle. bindArticle stores the hosting activity taken from the row's context, and every
 * click handler attached during the bind reads that field later. Taps on the avatar go through
 * openUserOrSeller, taps on the body open the post detail, and the praise button routes by login
 * and praise state.
 */
package unnamed;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.EssayDetailBody;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CommunityLongArticleProvider extends BaseItemProvider {
    /**
     * Reassigned from the row's context on every bind. The listeners and openUserOrSeller read
     * this field when they fire, so it holds the activity of the most recently bound row.
     */
    private BaseFragmentActivity activity;

    /**
     * Page record that is passed to each detail screen this row opens and to the link spans built
     * in the body text.
     */
    private PageRecord sourceInfo;

    /**
     * Placeholder for the cover image; each bind overwrites it just before the image load reads
     * it.
     */
    private int coverResId;

    public CommunityLongArticleProvider(PageRecord sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public void bindArticle(WeddingBaseViewHolder holder, final ArticleBase articleBase, final int position) {
        this.activity = (BaseFragmentActivity) holder.itemView.getContext();
        CircleImageView headImageView = holder.getView(R.id.iv_head);
        FeedNameView userNickName = holder.getView(R.id.tv_name);
        headImageView.setOnClickListener(v -> onUserClick(articleBase, v));
        // 校验
        String headImage = "";
        // With no user or no avatar, headImage stays an empty string rather than null.
        if(articleBase.user != null && articleBase.user.headImage!=null) {
            headImage = articleBase.user.headImage;
        }
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(headImage,
                ToolBox.dp2px(20), ToolBox.dp2px(20)))
                .placeholder(R.drawable.headicon_default)
                .into(headImageView);
        // 姓名右边增加认证标签
        if(articleBase.user != null)
            userNickName.setCertificateStatus(articleBase.user.certificateStatus);
        // The name is cleared explicitly so a recycled row does not keep the previous author's
        // nickname.
        if (articleBase.user != null && articleBase.user.nickName != null) {
            userNickName.setText(articleBase.user.nickName);
        } else {
            userNickName.setText("");
        }

        //标题
        FontSsTextView tvTitle = holder.getView(R.id.title_tv);
        // A title that is null or empty collapses the view, so the body moves up into its space.
        if (ToolBox.isStringEmpty(articleBase.title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(articleBase.title);
        }

        //内容
        FontSsTextView content = holder.getView(R.id.content_tv);
        if(articleBase.content != null) {
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A tap on a mention or topic span sets the shared ClickSpanMovementMethod
                    // flag, and the row then does not open the post detail. The flag is reset on
                    // every tap, so the next plain tap on the text opens the detail.
                    if (!ClickSpanMovementMethod.getInstance().getClicked().get())
                        PostDetailActivity.start(activity, articleBase.articleId, sourceInfo, false);
                    ClickSpanMovementMethod.getInstance().setClicked(false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // The content field holds JSON, and only the inner content string of the parsed
            // EssayDetailBody is shown. A null parse result or empty inner text hides the body
            // view.
            EssayDetailBody essayDetailBody = JSON.parseObject(articleBase.content, EssayDetailBody.class);
            if (essayDetailBody != null && !ToolBox.isStringEmpty(essayDetailBody.content)) {
                content.setVisibility(View.VISIBLE);
                if (essayDetailBody.content.contains("\n\n")) {
                    essayDetailBody.content = ToolBox.replaceDoubleNewlines(essayDetailBody.content);
                }
                // The text is normalised first (double newlines, then HTML cleaning) and only then
                // wrapped. The mention and topic spans are placed on the final string, so their
                // offsets match the text that is displayed.
                essayDetailBody.content = HtmlCleaner.clean(essayDetailBody.content);
                SpannableString citizenString = new SpannableString(essayDetailBody.content);
                RichTextUtils.applyMentionAndTopicLinks(citizenString, sourceInfo);
                content.setText(citizenString);
                content.setMovementMethod(ClickSpanMovementMethod.getInstance());
            } else {
                content.setVisibility(View.GONE);
            }
        } else {
            content.setVisibility(View.GONE);
        }

        //图片
        ImageView coverImageView = holder.getView(R.id.cover_img_iv);

        ViewGroup.LayoutParams layoutParams = coverImageView.getLayoutParams();
        // The cover is the screen width less 60dp, at a 315:177 ratio. For example, a width of
        // 1020px gives 1020 * 177 / 315 = 573 after integer division. Multiplying before dividing
        // keeps that precision.
        int width = ToolBox.getAppScreenWidth()-ToolBox.dp2px(30 + 30);
        int height = width * 177/315;
        layoutParams.height = height;
        coverImageView.setLayoutParams(layoutParams);
        String url = null;
        // The first attached picture takes priority over the article's cover image.
        if (!ToolBox.isListEmpty(articleBase.pictures)) {
            url = articleBase.pictures.get(0).url;
        } else {
            url = articleBase.getCoverImage();
        }
        // A grey logo is the placeholder while a real URL loads; a different logo is the
        // placeholder when there is no URL at all.
        if(url != null && !ToolBox.isStringEmpty(url)) {
            coverResId = R.drawable.default_logo_grey;
        } else {
            coverResId = R.drawable.defaut_logo;
        }

        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(url, width, height)).placeholder(coverResId).transform(new RoundedCornersTransformation(activity, 4)).into(coverImageView);

        TextView tvComment= holder.getView(R.id.tv_comment);
        TextView tvAppraise = holder.getView(R.id.tv_appraise);
        if (articleBase.commentCount > 0) {
            tvComment.setText(ToolBox.formatCount(articleBase.commentCount));
        } else {
            tvComment.setText(ToolBox.formatCount(0));
        }
        if (articleBase.praisedCount > 0)
            tvAppraise.setText(ToolBox.formatCount(articleBase.praisedCount));
        else
            tvAppraise.setText(ToolBox.formatCount(0));
        // The praise icon is selected only when isPraised is exactly 1.
        tvAppraise.setSelected(articleBase.isPraised == 1 ? true : false);

        tvAppraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Fast repeat taps are ignored. A user without a valid session is sent to login
                // before any praise logic runs.
                if (!ToolBox.isFastDoubleClick()) {
                    if (!UserSession.isCertificateValid()) {
                        LoginActivity.start(activity);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // An article that is already praised opens the long article detail instead of
                    // sending another praise. The instrumentation exit call must run before each
                    // early return.
                    if (articleBase.isPraised == 1) {
                        LongArticleDetailActivity.start(activity, articleBase.articleId, sourceInfo);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    // The author's guid is sent, or 0 when the article has no user.
                    long sellerId = articleBase.user == null ? 0 : articleBase.user.guid;
                    WeddingApi.addPraise(articleBase.articleId, sellerId);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    private void onUserClick(ArticleBase articleBase, View view) {
        openUserOrSeller(articleBase);
    }

    /**
     * When certificateStatus is 4, the tap opens the place page (sellerCategoryFirstId 2) or the
     * seller page for the user's sellerId. Any other status opens the user homepage with the guid.
     * Nothing happens when the user is null.
     */
    private void openUserOrSeller(ArticleBase articleBase) {
        if (articleBase != null && articleBase.user != null) {
            if (articleBase.user.certificateStatus == 4) {
                if(articleBase.user.sellerCategoryFirstId == 2){
                    PlaceDetailActivity.launch(activity,activity.getCurrentPage(),articleBase.user.sellerId);
                }else {
                    SellerDetailActivity.start(activity, activity.getCurrentPage(), articleBase.user.sellerId);
                }
            } else {
                UserHomepageActivity.start(mContext, sourceInfo, articleBase.user.guid, 0);
            }
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int position) {
        // The adapter must supply WeddingBaseViewHolder instances and ArticleBase items for this
        // view type, or these casts throw.
        bindArticle((WeddingBaseViewHolder) baseViewHolder, (ArticleBase) o, position);
    }

    @Override
    public int viewType() {
        return ArticleBaseAdapter.TYPE_COMMUNITY_LONG_ARTICLE;
    }

    @Override
    public int layout() {
        return R.layout.feed_community_long_article;
    }
}
