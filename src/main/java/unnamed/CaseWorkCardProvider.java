/*
 * Binds an ArticleBase into a case card showing a cover image, avatar, nickname, title, category
 * tag and one description line. The description is either cleaned rich topic text or, for
 * articleType 1, a price and people-count summary. bindView refreshes the activity field from the
 * item view's context, and every click path launches screens through that field, so binding must
 * happen before any click. Title and whole-item clicks open the article through ArticleNavigator.
 * Avatar and nickname clicks go to a place, seller or user page depending on the author's
 * certificate status and seller category.
 */
package unnamed;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

public class CaseWorkCardProvider extends BaseItemProvider {
    /**
     * Reassigned on every bind and read by the click handlers and openUserOrSeller, so it always
     * points at the context of the most recently bound item.
     */
    private BaseFragmentActivity activity;
    /**
     * Passed on to ArticleNavigator, RichTextUtils and UserHomepageActivity so opened screens and
     * span links receive the same record.
     */
    PageRecord pageRecord;

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object data, int position) {
        // The adapter must deliver a WeddingBaseViewHolder and an ArticleBase here; any other type
        // makes the casts throw ClassCastException.
        bindView((WeddingBaseViewHolder) baseViewHolder, (ArticleBase) data, position);
    }
    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        onClick((WeddingBaseViewHolder) helper, (ArticleBase) data, position);
    }

    public CaseWorkCardProvider(PageRecord pageRecord){
        this.pageRecord = pageRecord;
    }

    public void bindView(final WeddingBaseViewHolder holder, final ArticleBase articleBase, int pos) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        // ll_root_mc is shown only when status is exactly 1. Every other value hides it, so a
        // recycled card never keeps the layer from an earlier item.
        if(articleBase.status == 1){
            holder.setVisibleOrGone(R.id.ll_root_mc,true);
        }else{
            holder.setVisibleOrGone(R.id.ll_root_mc,false);
        }
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        ImageView cover = (ImageView)holder.itemView.findViewById(R.id.iv_icon);
        ImageView headerIcon = (ImageView)holder.itemView.findViewById(R.id.iv_icon2);
        TextView title = (TextView)holder.itemView.findViewById(R.id.tv_title);
        TextView type = (TextView)holder.itemView.findViewById(R.id.tv_tag);
        TextView name = (TextView)holder.itemView.findViewById(R.id.tv_nickname);
        TextView desc = (TextView)holder.itemView.findViewById(R.id.tv_desc);
        // Tapping the title opens the same article as tapping the whole item, through
        // onTitleClick.
        title.setOnClickListener((v) -> {
            onTitleClick(articleBase,v);
        });

        headerIcon.setOnClickListener((v) -> {
            onAvatarClick(articleBase, v);
        });

        name.setOnClickListener((v) -> {
            onNicknameClick(articleBase, v);
        });

        // Without a user, neither the avatar load nor the nickname text is touched. An empty
        // nickname is also skipped rather than cleared.
        if(articleBase.user != null){
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(articleBase.user.headImage, ToolBox.dp2px(15), ToolBox.dp2px(15))).placeholder(R.drawable.headicon_default).into(headerIcon);
            if (!ToolBox.isStringEmpty(articleBase.user.nickName)) {
                name.setText(articleBase.user.nickName);
            }
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)cover.getLayoutParams();
        int screenWidth = ToolBox.getScreenWidth(mContext);
        // The cover is half of the screen width minus 43dp, with a 1.33 width-to-height ratio. For
        // a 1080px screen at density 3: (1080 - 129) / 2 = 475, and height (int)(475 / 1.33) =
        // 357.
        int imageSize = (screenWidth- ToolBox.dp2px(43)) / 2;
        params.height = (int)(imageSize/1.33);
        params.width = imageSize;
        cover.setLayoutParams(params);
        // Only the first picture is used as the cover, requested from OssImageUrlBuilder at the
        // computed pixel size.
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(articleBase.pictures.get(0).url, imageSize, params.height)).into(cover);
        holder.itemView.findViewById(R.id.iv_icon).setLayoutParams(params);

        // A null or empty title is normalised to "" on the article object itself, so later reads
        // of articleBase.title see "" instead of null.
        if(articleBase.title == null || ToolBox.isStringEmpty(articleBase.title)){
            articleBase.title = "";
        }
        title.setText(articleBase.title);


        // The category tag appears only when the author has a non-empty sellerCategoryFirstName;
        // otherwise it is GONE and takes no space.
        if(articleBase.user != null && !ToolBox.isStringEmpty(articleBase.user.sellerCategoryFirstName)){
            type.setVisibility(View.VISIBLE);
            type.setText(articleBase.user.sellerCategoryFirstName);
        }else{
            type.setVisibility(View.GONE);
        }

        int peopleCount = articleBase.caseSize;
        // Any articleType other than 1 shows the topic text. Type 1 shows a price summary built
        // from comboPrice, cost and caseSize.
        if(articleBase.articleType != 1){
            if(articleBase.topicContent != null && !ToolBox.isStringEmpty(articleBase.topicContent)){
                // The cleaned text is written back into topicContent before spans are added, so
                // each later bind cleans the already-cleaned text again.
                articleBase.topicContent =   HtmlCleaner.clean( articleBase.topicContent);
                SpannableString spanString = new SpannableString(articleBase.topicContent);
                RichTextUtils.applyMentionAndTopicLinks(spanString,pageRecord);
                desc.setText(spanString);
            }else{
                desc.setText("");
            }
        }else{
            // comboPrice wins over cost, and both must be positive. For example, comboPrice 8800
            // with caseSize 3 gives "¥" + intToString(8800) + " | 3人". With neither price set, the
            // text is "暂无报价 | 3人".
            if( articleBase.comboPrice > 0){
                desc.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                desc.setText(String.format("¥%s",ToolBox.intToString(articleBase.comboPrice))+" | "+peopleCount+"人");
            }else if(articleBase.cost > 0){
                desc.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                desc.setText(String.format("¥%s",ToolBox.longToString(articleBase.cost))+" | "+peopleCount+"人");
            }else{
                desc.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                desc.setText("暂无报价 | "+peopleCount+"人");
            }
        }

    }

    private void onTitleClick(ArticleBase caseArticle, View view) {
        ArticleNavigator.open(caseArticle, activity,pageRecord);
    }

    private void onAvatarClick(ArticleBase caseArticle, View view) {
        openUserOrSeller(caseArticle);
    }

    private void onNicknameClick(ArticleBase caseArticle, View view) {
        openUserOrSeller(caseArticle);
    }

    /**
     * Runs the base class click handling first, then opens the article with the activity captured
     * at bind time.
     */
    public void onClick(WeddingBaseViewHolder holder, ArticleBase data, int position) {
        super.onClick(holder, data, position);
        ArticleNavigator.open(data, activity,pageRecord);
    }

    /**
     * Certificate status 4 routes to a seller screen: category id 2 opens PlaceDetailActivity and
     * any other id opens SellerDetailActivity, both keyed by sellerId. Other statuses open the
     * user homepage by guid. A null article or user does nothing.
     */
    private void openUserOrSeller(ArticleBase CaseBean) {
        if (CaseBean != null && CaseBean.user != null) {
            if (CaseBean.user.certificateStatus == 4) {
                if (CaseBean.user.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.launch(activity, activity.getCurrentPage(), CaseBean.user.sellerId);
                } else {
                    SellerDetailActivity.start(activity, activity.getCurrentPage(), CaseBean.user.sellerId);
                }
            } else {
                UserHomepageActivity.start(mContext,  pageRecord ,CaseBean.user.guid, 0);
            }
        }
    }

    @Override
    public int layout() {
        // layout and viewType together register this card under TYPE_WORK_CARD in
        // ArticleBaseAdapter.
        return R.layout.fragment_item_case;
    }

    @Override
    public int viewType() {
        return ArticleBaseAdapter.TYPE_WORK_CARD;
    }

}
