/*
 * Binds one diary row of a multi-type RecyclerView feed. A row shows an author line with a grey
 * suffix, a single-line strip of topic tags, the first line of the diary, a picture grid, a seller
 * or product label with a price, and the read, comment and praise counts. convert passes each row
 * to bindArticle, which uses instance fields as scratch state for that row. position,
 * sellerNameView, sellerText and priceText are set in order, and buildLabel reads position and
 * sellerNameView, so those two must be assigned before any label is built. buildLabel also records
 * a label type per adapter position in positionTypes, which onRelatedClick later reads to pick the
 * merchant or product page a tap on the price area opens.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.DiaryMultiViewLayout;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.bean.eventbus.NewScanArticleEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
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

public class HomeDiaryFeedProvider extends BaseItemProvider {
    /**
     * Label types are built as offsets from these two constants: TYPE_ALT is 1, TYPE_ALT + 1 is 2,
     * TYPE_DEFAULT + 3 is 3 and TYPE_ALT + 3 is 4.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ALT = 1;
    /**
     * Reassigned from the row's context on each bind; the click handlers read it when they fire.
     */
    private BaseFragmentActivity activity;
    /**
     * Seller label view of the row currently being bound. buildLabel sets its tag icon for label
     * types 1 to 3.
     */
    private TextView sellerNameView;
    private SpannableString priceText;
    private SpannableString sellerText;
    private Drawable tagDrawable;
    private boolean showHeader;
    private boolean showPrice;
    /**
     * Adapter position of the row being bound; buildLabel uses it as the key into positionTypes.
     */
    private int position;
    /**
     * Maps an adapter position to the label type (1, 2 or 3) recorded during its bind.
     * onRelatedClick looks it up with holder.getAdapterPosition().
     */
    private final HashMap<Integer, Integer> positionTypes;
    private int displayMode;
    private final HashMap<Integer, List<Picture>> picturesByPosition;
    private PageRecord sourceInfo;
    /**
     * When true, the whole title layout with the avatar and name is hidden.
     */
    private boolean hideTitle;

    public HomeDiaryFeedProvider(PageRecord pageRecord, boolean showPrice, int displayMode, boolean showHeader, boolean hideTitle) {
        this.sourceInfo =pageRecord;
        this.showPrice = showPrice;
        this.displayMode = displayMode;
        this.showHeader = showHeader;
        this.hideTitle = hideTitle;
        this.positionTypes = new HashMap();
        this.picturesByPosition = new HashMap();
    }

    public void bindArticle(WeddingBaseViewHolder holder, final ArticleBase articleBase, final int position) {
        if (articleBase == null) {
            return;
        }
        this.position = position;
        // The entry from an earlier row bound at this position is dropped, so the first label
        // built in this bind decides the type.
        this.positionTypes.remove(position);
        if(articleBase.status==1){
            // An article with status 1 shows the offline_bg overlay; any other status hides it.
            holder.setVisibleOrGone(R.id.offline_bg, true);
        }else {
            holder.setVisibleOrGone(R.id.offline_bg, false);
        }
        this.activity = (BaseFragmentActivity) holder.itemView.getContext();
        LinearLayout llTitle = holder.getView(R.id.ll_title_layout);
        if (hideTitle) {
            llTitle.setVisibility(View.GONE);
        } else {
            llTitle.setVisibility(View.VISIBLE);
        }
        CircleImageView headImageView = holder.getView(R.id.iv_head);
        FeedNameView userNickName = holder.getView(R.id.tv_name);
        headImageView.setOnClickListener(v -> onUserClick(articleBase, v));
        // 校验
        String headImage = "";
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
        if (articleBase.user != null && articleBase.user.nickName != null) {
            // The grey colour starts where the nickname ends. For example, "Amy" plus the
            // 4-character suffix gives 7 characters, with indices 3 to 7 greyed.
            String diaryAuthor = articleBase.user.nickName + " 的日记";
            SpannableString userStr = new SpannableString(diaryAuthor);
            userStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                    articleBase.user.nickName.length(), userStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            userNickName.setText(userStr);
        } else {
            userNickName.setText("");
        }
        // 日记话题显示
        AutoLineLayout topicsLay = holder.getView(R.id.topics_layout);
        // Topic tags are kept on one line.
        topicsLay.setOneLine(true);
        if (!ToolBox.isListEmpty(articleBase.diaryTopicsList)) {
            topicsLay.setVisibility(View.VISIBLE);
            // Old tags are removed first because the row view is recycled.
            topicsLay.removeAllViews();
            for (int i = 0; i < articleBase.diaryTopicsList.size(); i++) {
                // Null entries are skipped, so fewer tags than list items may appear.
                if (articleBase.diaryTopicsList.get(i) != null) {
                    TextView textView = (TextView) ToolBox.getActivityLayoutInflater(activity).inflate(
                            R.layout.home_feed_topic_item, topicsLay, false);
                    Topic topic = articleBase.diaryTopicsList.get(i);
                    String topicName = "#" + topic.name;
                    SpannableString topicStr = new SpannableString(topicName);
                    // Only index 0 to 1 is coloured, which is the leading "#".
                    topicStr.setSpan(new ForegroundColorSpan(activity.getResources()
                                    .getColor(R.color.color_ED3943)), 0, 1,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.setText(topicStr);
                    textView.setOnClickListener(v -> onTopicClick(topic, v));
                    topicsLay.addView(textView);
                }
            }
        } else {
            topicsLay.setVisibility(View.GONE);
        }

        if (ToolBox.isStringEmpty(articleBase.diaryFirstRow)) {
            holder.setVisibleOrGone(R.id.tv_content, false);
        } else {
            // The first row is trimmed and every CR and LF is removed. The view is hidden if
            // nothing but whitespace remains.
            holder.setText(R.id.tv_content, articleBase.diaryFirstRow.trim().replaceAll("\r|\n", ""));
            if(ToolBox.isStringEmpty( ((TextView) holder.getView(R.id.tv_content)).getText().toString().trim())){
                holder.setVisibleOrGone(R.id.tv_content, false);
            }else {
                holder.setVisibleOrGone(R.id.tv_content, true);
            }

        }
        DiaryMultiViewLayout diaryFeedHomeView = holder.getView(R.id.diary_feed_home_view);
        // With neither pictures nor diary covers, the grid is hidden and an empty list is recorded
        // for this position.
        if (ToolBox.isListEmpty(articleBase.pictures) && ToolBox.isListEmpty(articleBase.diaryCoverImageList)) {
            this.picturesByPosition.put(position, new ArrayList<>());
            diaryFeedHomeView.setVisibility(View.GONE);
        } else {
            diaryFeedHomeView.setVisibility(View.VISIBLE);
            this.picturesByPosition.put(position, collectPictures(articleBase));
            // The count passed is 3 when there are no pictures. Otherwise it is the number of
            // pictures plus the number of covers; for example, 2 pictures and 1 cover give 3.
            diaryFeedHomeView.setPictures(collectPictures(articleBase),
                    ToolBox.isListEmpty(articleBase.pictures) ? 3 : articleBase.pictures.size() + (ToolBox.isListEmpty(articleBase.diaryCoverImageList) ? 0 : articleBase.diaryCoverImageList.size()));
            // The tapped index refers to the order from collectPictures, where covers come first,
            // and it is passed unchanged to the image browser.
            diaryFeedHomeView.setItemDelegate(//图片点击
                    pictureIndex -> openImageBrowser(articleBase, pictureIndex));
        }
        FrameLayout priceContainer = holder.getView(R.id.price_layout);
        // This must be assigned before clearPriceTexts and setMerchantLabel, because buildLabel
        // for types 1 to 3 writes the tag icon onto this view.
        this.sellerNameView = holder.itemView.findViewById(R.id.seller_name);
        TextView priceTextView = holder.itemView.findViewById(R.id.tv_price);

        // Both labels are reset to empty with type 4, which is never recorded in positionTypes.
        // This keeps a previous row's labels from carrying over.
        clearPriceTexts();
        // With phase topic 43, the merchant label is built as type 1 and the price comes from
        // mealFees. The unit suffix depends on whether mealFeesType is 0. No price is shown when
        // mealFees is 0 or less.
        if (articleBase.phaseTopic != null && articleBase.phaseTopic.topicId == 43) { //选婚宴
            setMerchantLabel(articleBase, TYPE_ALT);
            if (articleBase.mealFees > 0) {
                if (articleBase.mealFeesType == 0) {
                    this.priceText = buildLabel(TYPE_ALT + 3, String.format("¥%s/桌", ToolBox.doubleToString(articleBase.mealFees)));
                } else {
                    this.priceText = buildLabel(TYPE_ALT + 3, String.format("¥%s/人", ToolBox.doubleToString(articleBase.mealFees)));
                }
            }
        } else if (articleBase.articleProduct != null) {

            // The product title becomes the seller label as type 3, which onRelatedClick treats as
            // TYPE_ALT + 2 and routes to a product or combo page.
            if (!ToolBox.isStringEmpty(articleBase.articleProduct.title)) {
                sellerText = buildLabel(TYPE_DEFAULT + 3, articleBase.articleProduct.title);
            }
            // Category 2 shows rentPrice if it is positive, otherwise buyingPrice. Other
            // categories show price if positive, otherwise oldPrice. The fallback is shown even
            // when it is 0.
            if (articleBase.articleProduct.category == 2) {
                if (articleBase.articleProduct.rentPrice > 0) {
                    priceText = buildLabel(TYPE_ALT + 3, String.format("¥%s", ToolBox.intToString(articleBase.articleProduct.rentPrice)));
                } else {
                    priceText = buildLabel(TYPE_ALT + 3, String.format("¥%s", ToolBox.intToString(articleBase.articleProduct.buyingPrice)));
                }
            } else {
                if (articleBase.articleProduct.price > 0) {
                    priceText = buildLabel(TYPE_ALT + 3, String.format("¥%s", ToolBox.intToString(articleBase.articleProduct.price)));
                } else {
                    priceText = buildLabel(TYPE_ALT + 3, String.format("¥%s", ToolBox.intToString(articleBase.articleProduct.oldPrice)));
                }
            }

        } else {
            // Otherwise the merchant label is type 2. A positive cost shows a total label whose
            // first two characters (span 0 to TYPE_ALT + 1 = 2) are drawn in color_666666.
            setMerchantLabel(articleBase, TYPE_ALT + 1);
            if (articleBase.cost > 0) {
                priceText = buildColoredLabel(TYPE_ALT + 3, activity.getResources().getColor(R.color.color_666666),
                        String.format("总计 ¥%s", articleBase.cost), 0, TYPE_ALT + 1);
            }
        }


        // A non-empty phase topic name is prefixed in brackets ahead of the seller label.
        if (sellerText != null && !ToolBox.isStringEmpty(sellerText.toString())) {
            sellerNameView.setVisibility(View.VISIBLE);
            //首页标签旁边添加标签
            if (articleBase.phaseTopic != null && !ToolBox.isStringEmpty(articleBase.phaseTopic.name)) {
                sellerNameView.setText(TextUtils.concat("【" + articleBase.phaseTopic.name + "】", sellerText));
            } else {
                sellerNameView.setText(sellerText);
            }
        } else {
            sellerNameView.setVisibility(View.GONE);
        }
        if (priceText != null && !ToolBox.isStringEmpty(priceText.toString())) {
            priceTextView.setVisibility(View.VISIBLE);
            priceTextView.setText(priceText);
        } else {
            priceTextView.setVisibility(View.GONE);
        }
        // The container's visibility follows only sellerText. A price with no seller label is
        // therefore hidden along with the container.
        if (sellerText != null && !ToolBox.isStringEmpty(sellerText.toString())) {
            priceContainer.setVisibility(View.VISIBLE);
        } else {
            priceContainer.setVisibility(View.GONE);
        }
        //点击相关
        priceContainer.setOnClickListener(v -> onRelatedClick(holder, articleBase, v));
        //点击量
        TextView tvReadCount = holder.getView(R.id.tv_read_count);
        //评论
        TextView tvComment = holder.getView(R.id.tv_comment);
        TextView tvAppraise = holder.getView(R.id.tv_appraise);
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                DiaryDetailActivity.startWithFromFlag(activity, articleBase.articleId, true, sourceInfo);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // INVISIBLE rather than GONE keeps the view's space, so the row layout does not shift when
        // there are no reads.
        if (articleBase.readCount > 0) {
            tvReadCount.setVisibility(View.VISIBLE);
            tvReadCount.setText(ToolBox.formatCount(articleBase.readCount) + " 人已看");
        } else {
            tvReadCount.setVisibility(View.INVISIBLE);
        }
        if (articleBase.commentCount > 0) {
            tvComment.setText(ToolBox.formatCount(articleBase.commentCount));
        } else {
            tvComment.setText(ToolBox.formatCount(0));
        }
        if (articleBase.praisedCount > 0)
            tvAppraise.setText(ToolBox.formatCount(articleBase.praisedCount));
        else
            tvAppraise.setText(ToolBox.formatCount(0));
        tvAppraise.setSelected(articleBase.isPraised == 1 ? true : false);
        tvAppraise.setOnClickListener(v -> onPraiseClick(articleBase, v));
    }


    private void onUserClick(ArticleBase articleBase, View view) {
        openUserOrSeller(articleBase);
    }

    private void onTopicClick(Topic topic, View view) {
       // Opens the topic detail with the topic's id and the activity's current page.
       TopicDetailActivity.start(false,activity,topic.topicId,activity.getCurrentPage(),1);
    }

    private void openImageBrowser(ArticleBase articleBase, int position) {
        // The picture list is collected again in the same order as the grid, so the index points
        // at the tapped image. The article is passed along when the browser starts.
        ImageBrowserBuilder.getInstance().with(this.activity).setIndex(position).setImageList(collectPictures(articleBase)).setShowIndicator(false).setShowDownButton(true).setDisplayMode(ImageBrowserBuilder.ImageDisplayMode.AlwaysOrigin).setFolderName("mhl_download_pic").setScaleLevel(1, 3, 8).setZoomTransitionDuration(300).setClickCloseEnabled(false).setDragCloseEnabled(false).setShowCloseButton(true).start(2, articleBase);
    }
    private void onRelatedClick(WeddingBaseViewHolder holder, ArticleBase articleBase, View view) {
        // Type 1 opens the place page of the chosen merchant. Type 2 opens the place page when the
        // first merchant's sellerCategoryFirstId is 2, otherwise the seller page. Type 3 opens a
        // product page for category 2 or a combo page for other categories.
        int typeFlag = this.positionTypes.get(holder.getAdapterPosition());
        if(typeFlag == TYPE_ALT){
            PlaceDetailActivity.launch(activity,sourceInfo,pickPrimarySeller(articleBase.relatedMerchant).sellerId);
        }else if(typeFlag == TYPE_ALT+1){
            if(articleBase.relatedMerchant.get(0).sellerCategoryFirstId == 2){
                PlaceDetailActivity.launch(activity,sourceInfo,pickPrimarySeller(articleBase.relatedMerchant).sellerId);

            }else {
                SellerDetailActivity.start(activity,sourceInfo,pickPrimarySeller(articleBase.relatedMerchant).sellerId);
            }
        }else if(typeFlag == TYPE_ALT+2) {
            if(articleBase.articleProduct.category == 2){
                ProductDetailActivity.start(activity,sourceInfo,articleBase.articleProduct.productId);
            }else {
                ComboDetailActivity.launch(activity,sourceInfo,articleBase.articleProduct.productId);
            }

        }
    }
    private void onPraiseClick(ArticleBase articleBase, View view) {
        // Fast repeat taps are ignored, and users without a valid session go to login. An
        // already-praised diary opens its detail and posts a NewScanArticleEvent for the article
        // id. Otherwise a praise is sent with the author's guid, or 0 when there is no user.
        if(!ToolBox.isFastDoubleClick()) {
            if (!UserSession.isCertificateValid()) {
                LoginActivity.start(activity);
                return;
            }
            if (articleBase.isPraised == 1) {
                DiaryDetailActivity.startWithArticleId(activity, articleBase.articleId, sourceInfo);
                EventBus.getDefault().post(new NewScanArticleEvent(articleBase.articleId));
            } else {
                long sellerId = articleBase.user == null ? 0 : articleBase.user.guid;
                WeddingApi.addPraise(articleBase.articleId, sellerId);
            }
        }
    }

    /**
     * Diary covers are inserted at index 0 ahead of the pictures. For example, covers [c1] and
     * pictures [p1, p2] give [c1, p1, p2]. A new list is built on every call.
     */
    private List<Picture> collectPictures(ArticleBase articleBase) {
        ArrayList pictures = new ArrayList();
        if (!ToolBox.isListEmpty(articleBase.pictures) && articleBase.pictures.size() > 0) {
            pictures.addAll(articleBase.pictures);
        } else {
            pictures.clear();
        }
        if (!ToolBox.isListEmpty(articleBase.diaryCoverImageList) && articleBase.diaryCoverImageList.size() > 0) {
            pictures.addAll(0, articleBase.diaryCoverImageList);
        }
        return pictures;
    }


    private void setMerchantLabel(ArticleBase articleBase, int merchantType) {
        // With no merchants, sellerText keeps the empty value from clearPriceTexts. A first
        // merchant with an empty name also leaves it unchanged.
        if (articleBase.relatedMerchant == null || articleBase.relatedMerchant.size() <= 0) {
            return;
        }
        if (!ToolBox.isStringEmpty(articleBase.relatedMerchant.get(0).sellerName)) {
            SellerBase sellerBase = pickPrimarySeller(articleBase.relatedMerchant);
            if (articleBase.relatedMerchant.size() > 1) {
                // With several merchants, only the chosen seller's name is shown, followed by two
                // spaces and a marker. The last two characters are greyed; for "ABC" the string
                // has 6 characters and indices 4 to 6 are coloured.
                String altText = sellerBase.sellerName + "  等";
                sellerText = buildColoredLabel(merchantType,
                        activity.getResources().getColor(R.color.color_999999),
                        altText, altText.length() - 2, altText.length());
            } else {
                sellerText = buildLabel(merchantType, sellerBase.sellerName);
            }

        }
    }

    private void clearPriceTexts() {
        this.sellerText = buildLabel(TYPE_ALT + 3, "");
        this.priceText = buildLabel(TYPE_ALT + 3, "");
    }

    /**
     * Stores the type for the current position only if none is stored yet, so the first non-4 type
     * built during a bind wins for that row.
     */
    private SpannableString buildLabel(int type, String value) {
        //图标显示
        if (positionTypes.get(position) == null&&type != 4) {
            positionTypes.put(position, type);
        }
        switch (type) {
            case 1:
                tagDrawable = mContext.getResources().getDrawable(R.drawable.common_tag_gou);
                sellerNameView.setCompoundDrawablesWithIntrinsicBounds(tagDrawable, null, null, null);
                sellerNameView.setCompoundDrawablePadding(ToolBox.dp2px(5));
                break;
            case 2:
                tagDrawable = mContext.getResources().getDrawable(R.drawable.common_tag_gou);
                sellerNameView.setCompoundDrawablesWithIntrinsicBounds(tagDrawable, null, null, null);
                sellerNameView.setCompoundDrawablePadding(ToolBox.dp2px(5));
                break;
            case 3:
                tagDrawable = mContext.getResources().getDrawable(R.drawable.common_tag_gou);
                sellerNameView.setCompoundDrawablesWithIntrinsicBounds(tagDrawable, null, null, null);
                sellerNameView.setCompoundDrawablePadding(ToolBox.dp2px(5));
                break;
        }
        return new SpannableString(value);
    }

    private SpannableString buildColoredLabel(int type, int color, String value, int start, int end) {
        // The span range applies to the returned string, so start and end must lie within the
        // length of value.
        SpannableString spannableString = buildLabel(type, value);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * When certificateStatus is 4, the tap opens the place page (sellerCategoryFirstId 2) or the
     * seller page for the user's sellerId. Any other status opens the user homepage with the guid
     * and 1 as the last argument.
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
                UserHomepageActivity.start(mContext, sourceInfo, articleBase.user.guid, 1);
            }
        }
    }


    private SellerBase pickPrimarySeller(List<SellerBase> relatedMerchants) {
        // Every branch returns on the first pass of the loop, so the result is the first merchant
        // in the list whatever its category. The result is null for an empty list.
        for (SellerBase sellerBase : relatedMerchants) {
            if (sellerBase.sellerCategoryFirstId == 1) {
                return sellerBase;
            } else if (sellerBase.sellerCategoryFirstId == 2) {
                return sellerBase;
            } else if (sellerBase.sellerCategoryFirstId == 10) {
                return sellerBase;
            } else if (sellerBase.sellerCategoryFirstId == 9) {
                return sellerBase;
            } else if (sellerBase.sellerCategoryFirstId == 4) {
                return sellerBase;
            } else if (sellerBase.sellerCategoryFirstId == 5) {
                return sellerBase;
            } else if (sellerBase.sellerCategoryFirstId == 8) {
                return sellerBase;
            } else if (sellerBase.sellerCategoryFirstId == 3) {
                return sellerBase;
            } else {
                return sellerBase;
            }
        }
        return null;
    }

    public void onClick(WeddingBaseViewHolder weddingBaseViewHolder, ArticleBase o, int type) {
        super.onClick(weddingBaseViewHolder, o, type);
        // A tap on the row itself opens the diary detail after the base class handles the click.
        DiaryDetailActivity.startWithArticleId(activity, o.articleId, sourceInfo);
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, Object o, int position) {
        onClick((WeddingBaseViewHolder) baseViewHolder, (ArticleBase) o, position);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int position) {
        bindArticle((WeddingBaseViewHolder) baseViewHolder, (ArticleBase) o, position);
    }

    @Override
    public int viewType() {
        return ArticleBaseAdapter.TYPE_DIARY_FEED;
    }

    @Override
    public int layout() {
        return R.layout.feed_home_tabs;
    }
}
