/*
 * Review card on a product detail page. It shows either one ArticleBase review (author, tag chips
 * and text) or an empty state that invites the user to write a review. bindCount is the only place
 * that sets product, and every click handler reads product, so bindCount should run before any
 * tap. setTags or hideTags fill the chips, and bindData or showEmptyState decide which parts are
 * visible. Taps on the count, content, header or a tag open the product's review list. The author
 * opens a seller, place or user page, and the empty view opens the review editor.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.EssayDetailBody;
import com.dream.wedding.bean.pojo.FilterItemBean;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.evaluate.EvaluateListActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.publish.evaluate.PublishEvaluateActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.io.emojicon.EmojiconTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

import unnamed.DigestIconSpan;
import unnamed.ImageLoader;
import unnamed.EventReporter;
import unnamed.PageRecord;
import unnamed.RichTextUtils;
import unnamed.ToolBox;
import unnamed.OssImageUrlBuilder;
import unnamed.BaseHolder;
import unnamed.HtmlCleaner;
import com.zhy.view.flowlayout.TagAdapter;

public class ProductAppraiseHolder extends BaseHolder<ArticleBase> {

    @BindView(R.id.header_layout)
    RelativeLayout headerLayout;
    @BindView(R.id.nickname_view)
    FeedNameView nameTv;
    @BindView(R.id.user_header)
    CircleImageView headerImg;
    @BindView(R.id.tagFlow)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.tv_content)
    EmojiconTextView tvContent;
    @BindView(R.id.image_wrapper)
    ImageWrapper imageWrapper;
    @BindView(R.id.show_count_tv)
    FontSsTextView showCountTv;
    @BindView(R.id.count_layout)
    LinearLayout countLayout;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    /**
     * The last review bound, null until bindData runs. The content tap handlers check it before
     * navigating.
     */
    private ArticleBase article;

    private PageRecord pageSource;
    private BaseFragmentActivity activity;
    private ProductBase product;
    private TagAdapter tagAdapter;

    /**
     * Listeners are set once here and read product and article when tapped, so they follow
     * whatever is bound later.
     */
    public ProductAppraiseHolder(View itemView, BaseFragmentActivity activity) {
        super(itemView);
        this.activity = activity;
        this.pageSource = activity.getCurrentPage();
        setClickListeners();
    }

    private void setClickListeners() {
        countLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EvaluateListActivity.launchForProduct(activity, pageSource, product, null);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (article != null) {
                    EvaluateListActivity.launchForProduct(activity, pageSource, product, null);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (product != null) {
                    // Does nothing until bindCount has supplied a product.
                    PublishEvaluateActivity.launch(activity, pageSource, -1L, product.productId, product.category == 1 ? 4: 3);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // In the empty state the header ignores taps, leaving the empty view to open the
                // editor.
                if(product != null && !(emptyView.getVisibility() == View.VISIBLE)) {
                    EvaluateListActivity.launchForProduct(activity, pageSource, product, null);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * bindData reverses all four visibility changes made here.
     */
    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        tagFlowLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        countLayout.setVisibility(View.GONE);
    }

    public void hideTags() {
        tagFlowLayout.setVisibility(View.GONE);
    }

    public void setTags(List<FilterItemBean> tags) {
        // Each chip is inflated with tagFlowLayout supplying layout params but is not attached to
        // it. A count is appended only when positive: name "Service" with count 12 shows
        // "Service(12)".
        tagAdapter = new TagAdapter<FilterItemBean>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, FilterItemBean bean) {
                View tagTv = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.comment_tag2,
                        tagFlowLayout, false);
                TextView tv = (TextView) tagTv.findViewById(R.id.text);
                if (bean.count > 0) {
                    tv.setText(bean.name + "(" + bean.count + ")");
                } else {
                    tv.setText(bean.name);
                }
                return tagTv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // If several positions are selected, the last one iterated wins. An empty set
                // returns with no event and no navigation.
                FilterItemBean selectedBean = null;
                for (int position : selectPosSet) {
                    selectedBean = tags.get(position);
                }
                if (selectedBean == null) {
                    return;
                }
                EventReporter.newEvent().addEvent("evaluatetagClick")
                        .addInfo("pageType", product.category == 1 ? 3 : 4)
                        .addInfo("productId", product.productId)
                        .addInfo("articleId", selectedBean.tagId)
                        .onClick();
                EvaluateListActivity.launchForProduct(activity, pageSource, product, selectedBean);
            }
        });
    }


    /**
     * Sets the product that the tag, count and empty-view handlers use. The count is shown as a
     * plain number.
     */
    public void bindCount(int evalCount, ProductBase product) {
        showCountTv.setText(evalCount + "");
        this.product = product;
    }

    @Override
    public void bindData(final ArticleBase article) {
        // Undoes showEmptyState first, so a card that showed the empty state can be reused for a
        // review.
        emptyView.setVisibility(View.GONE);
        tagFlowLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        countLayout.setVisibility(View.VISIBLE);

        this.article = article;
        if (article.user != null) {
            headerImg.setVisibility(View.VISIBLE);
            nameTv.setVisibility(View.VISIBLE);
            // The avatar is requested from OssImageUrlBuilder at 50dp by 50dp, with the default
            // head icon shown until it loads.
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(article.user.headImage, ToolBox.dp2px(50), ToolBox.dp2px(50))).placeholder(R.drawable.headicon_default).into(headerImg);
            if (article.user != null) {
                nameTv.setCertificateStatus(article.user.certificateStatus);
            }
            if (article.user != null && article.user.nickName != null) {
                nameTv.setText(article.user.nickName);
            } else {
                nameTv.setText("");
            }
        } else {
            headerImg.setVisibility(View.GONE);
            nameTv.setVisibility(View.GONE);
        }

        // Reassigned on each bind so the avatar and name handlers capture this bind's article.
        // Both lead to openUserPage.
        headerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                openUserPage(article);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        nameTv.setOnClickListener(view -> onNameClick(article, view));
        // A transparent highlight color stops taps on link spans in the content from painting a
        // highlight background.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setOnClickListener(view -> onContentClick(view));

        // The image wrapper is always hidden on this card.
        imageWrapper.setVisibility(View.GONE);
        SpannableString spans = null;
        // Diary reviews (category 7) show the title and first diary row joined by a newline when
        // both are present, or whichever one exists, or an empty string. The text is cleared
        // instead when article.content is empty, even if a title exists.
        if (article.category == 7) {
            String diaryStr = "";
            if (!ToolBox.isStringEmpty(article.title) && !ToolBox.isStringEmpty(article.diaryFirstRow)) {
                diaryStr = article.title + "\n" + article.diaryFirstRow;
            } else if (!ToolBox.isStringEmpty(article.title) && ToolBox.isStringEmpty(article.diaryFirstRow)) {
                diaryStr = article.title;
            } else if (ToolBox.isStringEmpty(article.title) && !ToolBox.isStringEmpty(article.diaryFirstRow)) {
                diaryStr = article.diaryFirstRow;
            }
            Drawable drawable = activity.getResources().getDrawable(R.drawable.digest_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            DigestIconSpan icon = new DigestIconSpan(drawable);
            if (ToolBox.isStringEmpty(article.content)) {
                tvContent.setText("");
            } else {
                // With essenceStatus 2, the placeholder character at index 0 of "A " is replaced
                // by the digest icon span, so the icon is shown followed by a space.
                if (article.essenceStatus == 2) {
                    spans = new SpannableString("A " + diaryStr);
                    spans.setSpan(icon, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    spans = new SpannableString(diaryStr);
                }
                tvContent.setText(spans);
            }
        } else {
            if (article.content != null) {
                try {
                    // content is expected to be JSON for EssayDetailBody. An empty body clears
                    // tvContent and returns.
                    EssayDetailBody body = JSON.parseObject(article.content, EssayDetailBody.class);
                    if (body == null || ToolBox.isStringEmpty(body.content)) {
                        tvContent.setText("");
                        return;
                    }
                    // Double newlines are collapsed by the ToolBox helper before HTML cleaning.
                    // Mention and topic links are then applied to the resulting spans.
                    if (body.content.contains("\n\n")) {
                        body.content = ToolBox.replaceDoubleNewlines(body.content);
                    }
                    body.content = HtmlCleaner.clean(body.content);
                    spans = new SpannableString(body.content);
                    RichTextUtils.applyMentionAndTopicLinks(spans, pageSource);
                    tvContent.setText(spans);
                } catch (Exception e) {
                    spans = new SpannableString(article.content);
                    RichTextUtils.applyMentionAndTopicLinks(spans, pageSource);
                    tvContent.setText(spans);
                }
            } else {
                tvContent.setText("");
            }
        }
    }

    private void onNameClick(ArticleBase article, View v) {
        openUserPage(article);
    }

    /**
     * Behaves like the contentLayout tap: opens the review list only once a review is bound.
     */
    private void onContentClick(View v) {
        if (article != null) {
            EvaluateListActivity.launchForProduct(activity, pageSource, product, null);
        }
    }

    /**
     * Authors with certificateStatus 4 open a page by sellerId: the place detail when
     * sellerCategoryFirstId is 2, otherwise the seller detail. Any other status opens the user
     * homepage by guid. A null article or user does nothing.
     */
    private void openUserPage(ArticleBase article) {
        if (article != null && article.user != null) {
            if (article.user.certificateStatus == 4) {
                if (article.user.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.launch(activity, activity.getCurrentPage(),
                            article.user.sellerId);
                } else {
                    SellerDetailActivity.start(activity, activity.getCurrentPage(),
                            article.user.sellerId);
                }
            } else {
                UserHomepageActivity.start(activity, pageSource, article.user.guid, 0);
            }
        }
    }
}
