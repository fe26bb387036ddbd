/*
 * Long article feed rows show an author avatar and name that open the seller or user page, and a
 * cover picture. Each row has a title led by a tappable article-type tag, and a collect count that
 * toggles collecting through ArticleLikeHelper. A collect reply posts a CollectEvent on EventBus
 * and updates the tapped count view's selected state. Row taps come through onClick and open the
 * article through ArticleNavigator, which also resets the shared ClickSpanMovementMethod flag.
 */
package unnamed;

import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

/**
 * Item provider for long-article feed rows, view type 9. Every bind overwrites activity, article
 * and collectCountView, so these fields refer to the most recently bound row; a collect reply
 * first points collectCountView back at the count view that was tapped.
 */
public class LongArticleProvider extends BaseItemProvider {
    private BaseFragmentActivity activity;
    private ArticleBase article;
    private TextView collectCountView;
    /**
     * Shared by every row. Collect success posts CollectEvent with 1 and selects the view;
     * uncollect success posts 0 and deselects it. Failures only toast. It acts on
     * collectCountView, so callers must set that field first.
     */
    private ArticleLikeHelper.ResultCallback collectCallback = new ArticleLikeHelper.ResultCallback() {
        @Override
        public void onLikeChanged(boolean isSuccess, long result) {
            if (isSuccess) {
                EventBus.getDefault()
                        .post(new CollectEvent(1, result));
                collectCountView.setSelected(true);
                ToastUtil.showShort("收藏成功");

            } else {
                //提示错误信息
                ToastUtil.showLong("收藏失败，请重试");
            }
        }

        @Override
        public void onCollectChanged(boolean isSuccess, long result) {
            if (isSuccess) {
                EventBus.getDefault()
                        .post(new CollectEvent(0, result));
                collectCountView.setSelected(false);
                ToastUtil.showLong("已取消收藏");
            } else {
                //提示错误信息
                ToastUtil.showLong("取消收藏失败，请重试");
            }
        }
    };
    PageRecord pageRecord;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // The casts assume only ArticleBase items with WeddingBaseViewHolder holders reach this
        // provider.
        bindView((WeddingBaseViewHolder) helper, (ArticleBase) data, position);
    }


    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        // Whole-row taps are routed to the typed overload below, which opens the article.
        onClick((WeddingBaseViewHolder) helper, (ArticleBase) data, position);
    }

    public LongArticleProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
    }

    /**
     * The final parameter shadows the article field, so each listener created here keeps its own
     * row's article, not the most recently bound one.
     */
    public void bindView(final WeddingBaseViewHolder helper, final ArticleBase article, int position) {
        activity = ((BaseFragmentActivity) helper.itemView.getContext());
        this.article = article;
        ImageView imageView = helper.getView(R.id.image_icon);
        CircleImageView author_icon = helper.getView(R.id.seller_icon);
        TextView type_title = helper.getView(R.id.tv_type_title);
        TextView authorName = helper.getView(R.id.seller_name);
        type_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openArticle(article);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        author_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openSellerPage(article);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        authorName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openSellerPage(article);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The avatar url is built at the avatar view's layout size; the name is set only when
        // non-empty.
        if (article.user != null) {
            ViewGroup.LayoutParams param = author_icon.getLayoutParams();
            ImageLoader.getInstance()
                    .load(OssImageUrlBuilder.getImageUrl(article.user.headImage, param.width, param.height) )
                    .placeholder(R.drawable.headicon_default)
                    .into(author_icon);

            if (!ToolBox.isStringEmpty(article.user.nickName))
                authorName.setText(article.user.nickName);
        }
        // The count is shown raw through String.valueOf, and isCollected 1 marks it selected.
        collectCountView = helper.getView(R.id.tv_collect_count);
        collectCountView.setSelected(article.isCollected == 1);
        collectCountView.setText(String.valueOf(article.collectedCount));
        collectCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                final TextView tappedView = (TextView) v;
                // The row's current isCollected value goes to ArticleLikeHelper, which reports
                // through one of the two callback methods. Each wrapper points collectCountView
                // back at the tapped view before delegating, since later binds may have moved the
                // field to another row.
                ArticleLikeHelper.updatePraise(activity,
                        article.category,article.isCollected,article.articleId,
                        new ArticleLikeHelper.ResultCallback() {
                            @Override
                            public void onLikeChanged(boolean isSuccess, long result) {
                                collectCountView = tappedView;
                                collectCallback.onLikeChanged(isSuccess, result);
                            }

                            @Override
                            public void onCollectChanged(boolean isSuccess, long result) {
                                collectCountView = tappedView;
                                collectCallback.onCollectChanged(isSuccess, result);
                            }
                        });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Only the first picture is loaded as the cover; its own size is passed so the url can be
        // built for the view's width and height.
        if (article.pictures != null && !ToolBox.isListEmpty(article.pictures)) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
           ImageLoader.getInstance()
                    .load(OssImageUrlBuilder.buildImageUrlByWidth(article.pictures.get(0).url,
                            params.width, params.height,
                            article.pictures.get(0).width, article.pictures.get(0).height))
                    .into(imageView);
        }
        // A null title is replaced so the concatenation below does not produce the text "null".
        if (article.title == null) {
            article.title = "";
        }
        // the type tag loses its trailing margin when the title fits beside the image
        int offset = 5;
        // typeLen estimates the tag's width as the title's average character width times the tag's
        // length. A 300px title of 20 characters gives 15px per character, so a 2-character type
        // name gives 30px.
        if (Build.VERSION.SDK_INT >= 23) {
            TextView textView = helper.getView(R.id.tv_type_title);
            float textLen = textView.getPaint().measureText(article.title);
            float typeLen = textLen / article.title.length() * article.articleTypeName.length();
            if (!(textLen > ToolBox.getScreenWidth(activity) - ToolBox.dp2px(40) - typeLen - imageView.getWidth() - 20)) {
                offset = 0;
            }
        }
        // The type name and title form one string. Only the first articleTypeName.length()
        // characters get the rounded S1 background, with text size 12 and the chosen trailing
        // margin.
        SpannableString s = new SpannableString(article.articleTypeName + article.title);
        s.setSpan(new RoundBackgroundSpan(activity.getResources().getColor(R.color.S1),
                        activity.getResources().getColor(R.color.S1), 12, ToolBox.dp2px(offset)),
                0, article.articleTypeName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The ClickableSpan covers the same range as the tag, so tapping the tag opens the article
        // even though the rest of the title is plain text.
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                ArticleNavigator.open(article, activity, pageRecord);
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, article.articleTypeName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        type_title.setText(s);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the tag
        // would only be drawn.
        type_title.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void onClick(WeddingBaseViewHolder baseViewHolder, ArticleBase data, int position) {
        // The base handling runs first, then the article opens.
        super.onClick(baseViewHolder, data, position);
        openArticle(data);
    }

    private void openArticle(ArticleBase data) {
        if (data != null) {
            ArticleNavigator.open(data, activity, pageRecord);
        }
        // The shared clicked flag is reset even when data is null, so later taps are not treated
        // as already handled.
        ClickSpanMovementMethod.getInstance().setClicked(false);
    }

    private void openSellerPage(ArticleBase data) {
        if (data == null || data.user == null)
            return;
        // Same routing as the community provider: certificateStatus 4 with sellerCategoryFirstId 2
        // opens place detail, status 4 otherwise opens seller detail, and other statuses open the
        // user homepage.
        if (data.user.certificateStatus == 4) {
            if (data.user.sellerCategoryFirstId == 2) {
                PlaceDetailActivity.launch(activity, activity.getCurrentPage(), data.user.sellerId );
            } else {
                SellerDetailActivity.start(activity,
                        activity.getCurrentPage(), data.user.sellerId );
            }
        } else {
            UserHomepageActivity.start(mContext, pageRecord, data.user.guid, 0);
        }
    }

    @Override
    public int viewType() {
        // Must match the adapter's long article type constant so these items bind with this
        // layout.
        return ArticleBaseAdapter.TYPE_LONG_ARTICLE;
    }

    @Override
    public int layout() {
        return R.layout.long_article_feed_item_view;
    }
}
