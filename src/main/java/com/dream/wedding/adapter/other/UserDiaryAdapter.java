/*
 * Shows a user's diary grouped by stage. Each outer row holds a nested RecyclerView whose inner
 * adapter binds that stage's articles as cards, with topics, pictures, a seller or product title,
 * a price and counters. The outer adapter registers itself on EventBus in its constructor and
 * stays registered until unregisterEventBus is called; a PriseEvent marks matching articles as
 * praised and redraws. While binding a card, the inner adapter builds the title and price spans in
 * shared fields, and buildTagText records a click type for each adapter position in positionTypes.
 * onPriceClick later reads that type to pick where a price tap leads.
 */
package com.dream.wedding.adapter.other;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.DiaryMultiViewLayout;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.eventbus.NewScanArticleEvent;
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.DiaryBook;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.dream.wedding.ui.topic.TopicDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import unnamed.ImageBrowserBuilder;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.WeddingApi;

public class UserDiaryAdapter extends BaseQuickAdapter<DiaryBook.StageList, BaseViewHolder> {
    /**
     * Replaced on every stage bind, so it always refers to the adapter of the stage bound last.
     */
    private DiarySubItemAdapter subAdapter;

    /**
     * Must be called by the owner once the adapter is done, because the constructor registers it
     * and the bus keeps a reference until then.
     */
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Scans every article in every stage. Each article whose articleId matches gets praisedCount +
     * 1 and isPraised = 1; for example, a count of 4 becomes 5. A full redraw happens once, and
     * only if something matched; a null event is ignored.
     */
    public void onEvent(PriseEvent event) {
        List<DiaryBook.StageList> data = getData();
        boolean flag = false;
        if (event != null) {
            for (int i = 0, len = data.size(); i < len; i++) {
                List<ArticleBase> feedGroups = data.get(i).getDiaryList();
                for (int j = 0, jLen = feedGroups.size(); j < jLen; j++) {
                    ArticleBase feed = feedGroups.get(j);
                    if (feed == null || feed.articleId != event.articleId) {
                        continue;
                    }
                    feed.praisedCount++;
                    feed.isPraised = 1;
                    flag = true;
                }
            }
            if (flag) {
                notifyDataSetChanged();
            }
        }
    }


    public UserDiaryAdapter(int layoutResId) {
        super(layoutResId);
        // Registering here means that every instance receives PriseEvent until unregisterEventBus
        // is called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void convert(BaseViewHolder holder, DiaryBook.StageList item) {
        convertStage(holder, item);
    }

    /**
     * Each bind creates a fresh layout manager and a fresh inner adapter for the nested list. The
     * stage name becomes the head tag, which is shown only on the first card.
     */
    protected void convertStage(BaseViewHolder holder, DiaryBook.StageList item) {
        RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.recycler_add);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        holder.setNestView(R.id.recycler_add);
        subAdapter = new DiarySubItemAdapter(R.layout.user_diary_sub_item, item.getDiaryList());
        subAdapter.setHeadTag(item.getName());

        mRecyclerView.setAdapter(subAdapter);
        subAdapter.setNewData(item.getDiaryList());
    }

    /**
     * Binds one diary article per card; its bind-time fields such as mPosition, mTextView_Title,
     * titleText and priceText are valid only during the current bindDiary call.
     */
    class DiarySubItemAdapter extends BaseQuickAdapter<ArticleBase, BaseViewHolder> {
        private BaseFragmentActivity activity;
        private SpannableString titleText;
        private SpannableString priceText;

        /**
         * Maps an adapter position to the click type 1, 2 or 3; the first type recorded for a
         * position is kept, and entries are never removed.
         */
        private final HashMap positionTypes = new HashMap();
        private FontSsTextView mTextView_Title;

        /**
         * The adapter position of the card being bound, used by buildTagText as the key in
         * positionTypes.
         */
        private int mPosition;

        private String headTag;
        private Drawable tag;

        public DiarySubItemAdapter(int layoutResId, @Nullable List<ArticleBase> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder holder, ArticleBase item) {
            bindDiary((WeddingBaseViewHolder) holder, item);
        }

        /**
         * A null article leaves the card exactly as it was last bound.
         */
        protected void bindDiary(WeddingBaseViewHolder holder, final ArticleBase article) {
            if (article == null) {
                return;
            }
            // Has to be set before any buildTagText call in this bind, since that call records the
            // click type under this position.
            mPosition = holder.getAdapterPosition();

            activity = (BaseFragmentActivity) holder.itemView.getContext();
            LinearLayout root_view = (LinearLayout) holder.getView(R.id.root_view);
            LinearLayout price_layout_bg = (LinearLayout) holder.getView(R.id.price_layout_bg);
            root_view.setBackgroundResource(R.color.white);
            price_layout_bg.setBackgroundResource(R.drawable.bg_home_diary_price_f9);

//          绑定话题布局
            AutoLineLayout topics_layout = (AutoLineLayout) holder.getView(R.id.topics_layout);
            topics_layout.setOneLine(true);
            // The stage heading and its dot appear only on the card at position 0, and only when
            // the head tag is not empty.
            if (!ToolBox.isStringEmpty(headTag) && holder.getAdapterPosition() == 0) {
                holder.setVisibleOrGone(R.id.head_tv_tag, true);
                holder.setVisibleOrGone(R.id.pot, true);
                holder.setText(R.id.head_tv_tag, headTag);
            } else {
                holder.setVisibleOrGone(R.id.pot, false);
                holder.setVisibleOrGone(R.id.head_tv_tag, false);
            }


            // Old topic views are removed before new ones are added. Each non-null topic becomes
            // "#name" with only the "#" coloured, and tapping it opens that topic.
            if (!ToolBox.isListEmpty(article.diaryTopicsList)) {
                topics_layout.setVisibility(View.VISIBLE);
                topics_layout.removeAllViews();
                for (int i = 0; i < article.diaryTopicsList.size(); i++) {
                    if (article.diaryTopicsList.get(i) != null) {
                        TextView topicStr = (TextView) ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.home_feed_topic_item, topics_layout, false);
                        Topic topic = article.diaryTopicsList.get(i);
                        SpannableString topicText = new SpannableString("#" + topic.name);
                        topicText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ED3943)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        topicStr.setText(topicText);
                        topicStr.setOnClickListener(view -> onTopicClick(topic, view));
                        topics_layout.addView(topicStr);
                    }

                }
            } else {
                topics_layout.setVisibility(View.GONE);
            }
            if (ToolBox.isStringEmpty(article.diaryFirstRow)) {
                holder.setVisibleOrGone(R.id.tv_content, false);
            } else {
                // Trims the text, then removes every CR and LF; for example, "  \nHi\r\nthere "
                // becomes "Hithere". If nothing is left after trimming, the view is hidden.
                holder.setText(R.id.tv_content, article.diaryFirstRow.trim().replaceAll("\r|\n", ""));
                if (ToolBox.isStringEmpty(((TextView) holder.getView(R.id.tv_content)).getText().toString().trim())) {
                    holder.setVisibleOrGone(R.id.tv_content, false);
                } else {
                    holder.setVisibleOrGone(R.id.tv_content, true);
                }
            }
            DiaryMultiViewLayout diaryMultiViewLayout = (DiaryMultiViewLayout) holder.getView(R.id.diary_multi_view);
            // The picture area is hidden only when the article has neither cover images nor
            // pictures.
            if (ToolBox.isListEmpty(article.pictures) && ToolBox.isListEmpty(article.diaryCoverImageList)) {
                diaryMultiViewLayout.setVisibility(View.GONE);
            } else {
                diaryMultiViewLayout.setVisibility(View.VISIBLE);
                List<Picture> totalList = collectPictures(article);
                //设置可见数量
                int foldedCount = 3;
                // The folded count is the number of article pictures, or 3 when there are none;
                // for example, 2 covers plus 5 pictures gives 7 shown items with a folded count of
                // 5, and covers alone gives 3.
                if (!ToolBox.isListEmpty(article.pictures)) {
                    foldedCount = article.pictures.size();
                }
                diaryMultiViewLayout.setPictures(totalList, foldedCount);
                // The browser rebuilds the same covers-then-pictures list, so a tapped position
                // points to the same image there.
                diaryMultiViewLayout.setItemDelegate(position -> previewPictures(article, position));
            }
            FrameLayout priceLayout = (FrameLayout) holder.getView(R.id.price_layout);
            // The title view must be looked up before resetPriceTexts, since buildTagText sets its
            // left icon.
            mTextView_Title = (FontSsTextView) holder.itemView.findViewById(R.id.seller_name);
            TextView mTextView_Price = (TextView) holder.itemView.findViewById(R.id.tv_price);

            // Resets the title and price to empty text so that values from the previously bound
            // card cannot leak in; type 4 records no click type.
            resetPriceTexts();
            // Phase topic 43 shows the seller title with type 1 and a meal fee per table
            // (mealFeesType 0) or per person. A linked product shows its title with type 3.
            // Everything else shows the seller title with type 2 and the total cost.
            if (article.phaseTopic != null && article.phaseTopic.topicId == 43) {
                setSellerText(article, 1);
                if (article.mealFees > 0) {
                    if (article.mealFeesType == 0) {
                        priceText = buildTagText(4, String.format("¥%s/桌", ToolBox.doubleToString(
                                article.mealFees)));
                    } else {
                        priceText = buildTagText(4, String.format("¥%s/人", ToolBox.doubleToString(
                                article.mealFees)));
                    }
                }
            } else if (article.articleProduct != null) {
                if (!ToolBox.isStringEmpty(article.articleProduct.title)) {
                    titleText = buildTagText(3, article.articleProduct.title);
                }
                // For category 2 the price is rentPrice when positive, otherwise buyingPrice. For
                // other categories it is price when positive, otherwise oldPrice.
                if (article.articleProduct.category == 2) {
                    if (article.articleProduct.rentPrice > 0) {
                        priceText = buildTagText(4, String.format("¥%s", ToolBox.intToString(article.articleProduct.rentPrice)));
                    } else {
                        priceText = buildTagText(4, String.format("¥%s", ToolBox.intToString(article.articleProduct.buyingPrice)));
                    }
                } else {
                    if (article.articleProduct.price > 0) {
                        priceText = buildTagText(4, String.format("¥%s", ToolBox.intToString(article.articleProduct.price)));
                    } else {
                        priceText = buildTagText(4, String.format("¥%s", ToolBox.intToString(article.articleProduct.oldPrice)));
                    }
                }
            } else {
                setSellerText(article, 2);
                if (article.cost > 0) {
                    // The grey colour covers [0,2), which is the two-character "总计" label in front
                    // of the amount.
                    priceText = buildColoredText(4, activity.getResources().getColor(R.color.color_666666), String.format("总计 ¥%s", article.cost), 0, 2);
                }
            }
            if (titleText != null && !ToolBox.isStringEmpty(titleText.toString())) {
                mTextView_Title.setVisibility(View.VISIBLE);
                // A named phase topic is put in front of the title inside 【】 brackets.
                if (article.phaseTopic != null && !ToolBox.isStringEmpty(article.phaseTopic.name)) {
                    mTextView_Title.setText(TextUtils.concat("【" + article.phaseTopic.name + "】", titleText));
                } else {
                    mTextView_Title.setText(titleText);
                }
            } else {
                mTextView_Title.setVisibility(View.GONE);
            }
            if (priceText != null && !ToolBox.isStringEmpty(priceText.toString())) {
                mTextView_Price.setVisibility(View.VISIBLE);
                mTextView_Price.setText(priceText);
            } else {
                mTextView_Price.setVisibility(View.GONE);
            }

            // The price layout's visibility follows only the title, so a price without a title is
            // hidden along with the layout.
            if (titleText != null && !ToolBox.isStringEmpty(titleText.toString())) {
                priceLayout.setVisibility(View.VISIBLE);
            } else {
                priceLayout.setVisibility(View.GONE);
            }
            // A tap is routed by the click type recorded for this card's position.
            priceLayout.setOnClickListener(view -> onPriceClick(holder, article, view));

            TextView readCount = (TextView) holder.getView(R.id.tv_read_count);
            TextView commentCount = (TextView) holder.getView(R.id.tv_comment);
            TextView praisedCount = (TextView) holder.getView(R.id.tv_appraise);

            // A zero read count is made INVISIBLE instead of GONE, so it still takes up its space.
            if (article.readCount > 0) {
                readCount.setVisibility(View.VISIBLE);
                readCount.setText(ToolBox.formatCount(article.readCount) + "人已看");
            } else {
                readCount.setVisibility(View.INVISIBLE);
            }
            // A count of zero or less is shown as the formatted value of 0.
            if (article.commentCount > 0)
                commentCount.setText(ToolBox.formatCount(article.commentCount));
            else
                commentCount.setText(ToolBox.formatCount(0));

            if (article.praisedCount > 0) {
                praisedCount.setText(ToolBox.formatCount(article.praisedCount));
            } else {
                praisedCount.setText(ToolBox.formatCount(0));
            }

            // The selected state marks a praised article.
            praisedCount.setSelected(article.isPraised == 1);
            praisedCount.setOnClickListener(view -> onPraiseClick(article, view));


            // Tapping the comment count or the content opens the diary detail for this article.
            commentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    DiaryDetailActivity.startWithArticleId(activity, article.articleId, activity.getCurrentPage());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            holder.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    DiaryDetailActivity.startWithArticleId(activity, article.articleId, activity.getCurrentPage());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        /**
         * Opens the tapped topic's detail screen, passing the current page.
         */
        private void onTopicClick(Topic topic, View view) {
            TopicDetailActivity.start(false, activity, topic.topicId, activity.getCurrentPage(), 1);
        }

        /**
         * Browses the covers followed by the pictures without an indicator; it shares the other
         * browser settings used in this adapter: download folder, zoom steps 1, 3 and 8, a 300 ms
         * transition, and closing only through the close button.
         */
        private void previewPictures(final ArticleBase article, int position) {
            ImageBrowserBuilder.getInstance()
                    .with(activity)
                    .setIndex(position)
                    .setImageList(collectPictures(article))
                    .setShowIndicator(false)
                    .setShowDownButton(true)
                    .setDisplayMode(ImageBrowserBuilder.ImageDisplayMode.AlwaysOrigin)
                    .setFolderName("mhl_download_pic")
                    .setScaleLevel(1, 3, 8)
                    .setZoomTransitionDuration(300)
                    .setClickCloseEnabled(false)
                    .setDragCloseEnabled(false)
                    .setShowCloseButton(true).start(2, article);
        }

        /**
         * Type 1 opens the place page of the primary seller. Type 2 checks the first merchant's
         * category, opening a place page for category 2 and a seller page otherwise, but in both
         * cases opens the primary seller's page. Type 3 opens product detail for category 2
         * products and combo detail for all others.
         */
        private void onPriceClick(BaseViewHolder helper, ArticleBase article, View view) {
            int type = (int) positionTypes.get(helper.getAdapterPosition());
            if (type == 1) {
                PlaceDetailActivity.launch(activity, activity.getCurrentPage(), pickPrimarySeller(article.relatedMerchant).sellerId);
            } else if (type == 2) {
                if (article.relatedMerchant.get(0).sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.launch(activity, activity.getCurrentPage(), pickPrimarySeller(article.relatedMerchant).sellerId);
                } else {
                    SellerDetailActivity.start(activity, activity.getCurrentPage(), pickPrimarySeller(article.relatedMerchant).sellerId);
                }
            } else if (type == 3) {
                if (article.articleProduct.category == 2) {
                    ProductDetailActivity.start(activity, activity.getCurrentPage(), article.articleProduct.productId);
                } else {
                    ComboDetailActivity.launch(activity, activity.getCurrentPage(), article.articleProduct.productId);
                }
            }
        }

        /**
         * Quick repeated taps are ignored, and a user who is not logged in is sent to login. An
         * article already praised opens its detail and posts NewScanArticleEvent; otherwise a
         * praise request is sent with the author's guid, or 0 when there is no author. The shown
         * count is not changed here.
         */
        private void onPraiseClick(ArticleBase article, View view) {
            if (ToolBox.isFastDoubleClick()) {
                return;
            }
            if (!UserSession.isCertificateValid()) {
                LoginActivity.start(activity);
                return;
            }
            if (article.isPraised == 1) {
                DiaryDetailActivity.startWithArticleId(activity, article.articleId, activity.getCurrentPage());
                EventBus.getDefault().post(new NewScanArticleEvent(article.articleId));
            } else {
                WeddingApi.addPraise(article.articleId, article.user == null ? 0 : article.user.guid);
            }
        }

        /**
         * Sets a title only when there is at least one merchant and the first one has a name; the
         * name shown comes from pickPrimarySeller. With more than one merchant, "  等" is appended
         * and its last two characters are greyed; for example, "Hall" becomes "Hall  等", 7
         * characters long, with [5,7) coloured.
         */
        private void setSellerText(ArticleBase article, int type) {
            if (article.relatedMerchant != null && article.relatedMerchant.size() > 0 && !ToolBox.isStringEmpty(article.relatedMerchant.get(0).sellerName)) {
                SellerBase s = pickPrimarySeller(article.relatedMerchant);
                //显示店铺名字+等字样
                if (article.relatedMerchant.size() > 1) {
                    String text = s.sellerName + "  等";
                    titleText = buildColoredText(type, activity.getResources().getColor(R.color.color_999999), text, text.length() - 2, text.length());
                } else {
                    //显示店铺名字
                    titleText = buildTagText(type, s.sellerName);
                }
            }
        }

        /**
         * Both texts get type 4, so positionTypes is left unchanged.
         */
        private void resetPriceTexts() {
            titleText = buildTagText(4, "");
            priceText = buildTagText(4, "");
        }

        /**
         * 生成标题或价格文字，并记录当前位置的点击类型（type 为 4 时不记录）
         */
        private SpannableString buildTagText(int type, String value) {
            // Only the first non-4 type per position is stored. Types 1 to 3 all set the same tag
            // icon to the left of the title with 5dp padding, while type 4 leaves the title view
            // as it is.
            if (positionTypes.get(mPosition) == null && type != 4) {
                positionTypes.put(mPosition, type);
            }
            SpannableString b;
            switch (type) {
                case 1:
                    tag = mContext.getResources().getDrawable(R.drawable.common_tag_gou);
                    mTextView_Title.setCompoundDrawablesWithIntrinsicBounds(tag, null, null, null);
                    mTextView_Title.setCompoundDrawablePadding(ToolBox.dp2px(5));
                    b = new SpannableString(value);
                    break;
                case 2:
                    tag = mContext.getResources().getDrawable(R.drawable.common_tag_gou);
                    mTextView_Title.setCompoundDrawablesWithIntrinsicBounds(tag, null, null, null);
                    mTextView_Title.setCompoundDrawablePadding(ToolBox.dp2px(5));
                    b = new SpannableString(value);
                    break;
                case 3:
                    tag = mContext.getResources().getDrawable(R.drawable.common_tag_gou);
                    mTextView_Title.setCompoundDrawablesWithIntrinsicBounds(tag, null, null, null);
                    mTextView_Title.setCompoundDrawablePadding(ToolBox.dp2px(5));
                    b = new SpannableString(value);
                    break;
                default:
                    b = new SpannableString(value);
            }
            return b;
        }

        /**
         * Goes through buildTagText, so it records the click type too, and then colours the
         * characters in [start, end).
         */
        private SpannableString buildColoredText(int type, int color, String value, int start, int end) {
            SpannableString b = buildTagText(type, value);
            b.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return b;
        }

        /**
         * Every branch returns the element it is looking at, so the result is the first element of
         * the list, and an empty list returns null.
         */
        private SellerBase pickPrimarySeller(List<SellerBase> sellerList) {
            for (SellerBase s : sellerList) {
                if (s.sellerCategoryFirstId == 1) {
                    return s;
                } else if (s.sellerCategoryFirstId == 2) {
                    return s;
                } else if (s.sellerCategoryFirstId == 10) {
                    return s;
                } else if (s.sellerCategoryFirstId == 9) {
                    return s;
                } else if (s.sellerCategoryFirstId == 4) {
                    return s;
                } else if (s.sellerCategoryFirstId == 5) {
                    return s;
                } else if (s.sellerCategoryFirstId == 8) {
                    return s;
                } else if (s.sellerCategoryFirstId == 3) {
                    return s;
                } else {
                    return s;
                }
            }
            return null;
        }

        /**
         * The tag is shown above the card at position 0 only.
         */
        public void setHeadTag(String headTag) {
            this.headTag = headTag;
        }
    }

    /**
     * Builds a new list with cover images first and article pictures after them, skipping either
     * list when ToolBox.isListEmpty reports it empty.
     */
    private List<Picture> collectPictures(ArticleBase article) {
        ArrayList<Picture> list = new ArrayList<>();
        if (!ToolBox.isListEmpty(article.diaryCoverImageList)) list.addAll(article.diaryCoverImageList);
        if (!ToolBox.isListEmpty(article.pictures)) list.addAll(article.pictures);
        return list;
    }
}
