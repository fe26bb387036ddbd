/*
 * Binds one case article as a card: a cover image sized from the screen width, a title, a
 * seller-category tag, the publisher's avatar and nickname, and a description line whose content
 * depends on the article type. Tapping the card or the title opens the article through
 * ArticleNavigator. Tapping the avatar or nickname goes through openUserOrSeller, which picks a
 * place page, a seller page or a user homepage from the publisher's certificate and category
 * fields. The activity field is set during each bind and read by every click path.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

public class CaseItemProvider extends BaseItemProvider<ArticleBase, WeddingBaseViewHolder> {
    private BaseFragmentActivity activity;
    PageRecord pageRecord;

    public CaseItemProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ArticleBase data, int position) {
        bindView(helper, data, position);
    }

    @Override
    public int layout() {
        return R.layout.fragment_item_case;
    }

    @Override
    public int viewType() {
        return ArticleBaseAdapter.TYPE_DEFAULT_CHECKED;
    }


    public void bindView(WeddingBaseViewHolder holder, final ArticleBase model, int position) {
        // An item with status 1 shows the ll_root_mc layer; any other status hides it.
        if (model.status == 1) {
            holder.setVisibleOrGone(R.id.ll_root_mc, true);
        } else {
            holder.setVisibleOrGone(R.id.ll_root_mc, false);
        }
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        ImageView iv = (ImageView) holder.itemView.findViewById(R.id.iv_icon);
        ImageView iv_icon2 = (ImageView) holder.itemView.findViewById(R.id.iv_icon2);
        TextView title = (TextView) holder.itemView.findViewById(R.id.tv_title);
        TextView tv_publish_type_flag = (TextView) holder.itemView.findViewById(R.id.tv_tag);
        TextView tv_publisher_name = (TextView) holder.itemView.findViewById(R.id.tv_nickname);
        TextView tv_contentdes = (TextView) holder.itemView.findViewById(R.id.tv_desc);

        // The listeners capture this bind's model, so rebinding a recycled row replaces them with
        // the new item's targets.
        title.setOnClickListener(view -> onTitleClick(model, view));
        iv_icon2.setOnClickListener(view -> onPublisherHeadClick(model, view));
        tv_publisher_name.setOnClickListener(view -> onNicknameClick(model, view));
        if (model.user != null) {
            ImageLoader.with().url(OssImageUrlBuilder.getImageUrl(model.user.headImage, ToolBox.dp2px(50F), ToolBox.dp2px(50F))).placeholder(R.drawable.headicon_default).into(iv_icon2);

            // An empty nickname leaves whatever text the view already holds.
            if (!ToolBox.isStringEmpty(model.user.nickName))
                tv_publisher_name.setText(model.user.nickName);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
        // The cover takes half of the screen width minus 43 dp, at a 1.33 ratio; on a 1080 px
        // screen where 43 dp is 129 px, width is 951 / 2 = 475 and height is (int)(475 / 1.33) =
        // 357.
        final int padding = ToolBox.getScreenWidth(mContext) - ToolBox.dp2px(43.0F);
        int width = padding / 2;
        layoutParams.height = (int) (width / 1.33);
        layoutParams.width = width;
        iv.setLayoutParams(layoutParams);
        // The image is requested at exactly the laid-out width and height.
        ImageLoader.with().url(OssImageUrlBuilder.getImageUrl(model.pictures.get(0).url, width, layoutParams.height)).into(iv);
        holder.itemView.findViewById(R.id.iv_icon).setLayoutParams(layoutParams);


        // A null or empty title is written back into the model as "", so later reads of this item
        // see an empty string rather than null.
        if (model.title == null || ToolBox.isStringEmpty(model.title)) {
            model.title = "";
        }
        title.setText(model.title);

        // The tag shows the publisher's first-level seller category and is gone when there is no
        // user or no category name.
        if (model.user != null && !ToolBox.isStringEmpty(model.user.sellerCategoryFirstName)) {
            tv_publish_type_flag.setVisibility(View.VISIBLE);
            tv_publish_type_flag.setText(model.user.sellerCategoryFirstName);
        } else {
            tv_publish_type_flag.setVisibility(View.GONE);
        }

        int size = model.caseSize;


        // Any type other than 1 shows topicContent or nothing. Type 1 shows a grey price line with
        // the case count: comboPrice wins over cost, and when both are zero or below a caseSize of
        // 5 reads "暂无报价 | 5人".
        if (model.articleType != 1) {
            if (model.topicContent != null && !ToolBox.isStringEmpty(model.topicContent)) {
                tv_contentdes.setText(model.topicContent);


            } else {
                tv_contentdes.setText("");
            }
        } else {
            if (model.comboPrice > 0) {
                tv_contentdes.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                tv_contentdes.setText("¥" + ToolBox.formatPrice(model.comboPrice) + " | " + size + "人");

            } else if (model.cost > 0) {
                tv_contentdes.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                tv_contentdes.setText("¥" + ToolBox.formatPrice(model.cost) + " | " + size + "人");
            } else {
                tv_contentdes.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                tv_contentdes.setText("暂无报价" + " | " + size + "人");
            }
        }
    }

    private void onTitleClick(ArticleBase model, View view) {
        ArticleNavigator.open(model, activity, pageRecord);
    }

    private void onPublisherHeadClick(ArticleBase model, View view) {
        openUserOrSeller(model);
    }

    private void onNicknameClick(ArticleBase model, View view) {
        openUserOrSeller(model);
    }

    @Override
    public void onClick(WeddingBaseViewHolder helper, ArticleBase data, int position) {
        // Runs the base handling first, then opens the article with the activity captured during
        // the last bind.
        super.onClick(helper, data, position);
        ArticleNavigator.open(data, activity, pageRecord);
    }

    /**
     * 点击用户信息区域跳转
     */
    private void openUserOrSeller(final ArticleBase item) {
        // Without a user there is no navigation.
        if (item == null || item.user == null) return;
        // Certificate status 4 opens a seller view: first-level category 2 opens the place detail
        // page and any other category the seller detail page, both keyed by sellerId. Every other
        // status opens the user homepage by guid with this provider's page record.
        if (item.user.certificateStatus == 4) {
            if (item.user.sellerCategoryFirstId == 2) {
                PlaceDetailActivity.launch(activity, activity.getCurrentPage(), item.user.sellerId);
            } else {
                SellerDetailActivity.start(activity, activity.getCurrentPage(), item.user.sellerId);
            }
        } else {
            UserHomepageActivity.start(mContext, pageRecord, item.user.guid, 0);
        }
    }
}
