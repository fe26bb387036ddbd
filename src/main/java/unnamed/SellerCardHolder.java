/*
 * Fills a small card with an author's avatar and name, and optionally a price, all taken from an
 * article. It opens the author's seller or user page when the name or avatar is tapped. bind sets
 * whether prices show and then calls bindArticle. Calling bindArticle directly reuses the last
 * showPrice setting, which is false until bind is first called.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 卖家显示卡公共holder
 */
public class SellerCardHolder {
    private ArticleBase article;
    private boolean showPrice;
    private BaseFragmentActivity activity;
    private CircleImageView iconView;
    private TextView nameView, priceView;
    private PageRecord pageInfo;

    public SellerCardHolder(View itemView, PageRecord pageInfo) {
        this.pageInfo = pageInfo;
        activity = (BaseFragmentActivity) itemView.getContext();

        nameView = (TextView) itemView.findViewById(R.id.seller_name);
        iconView = (CircleImageView) itemView.findViewById(R.id.seller_icon);
        priceView = (TextView) itemView.findViewById(R.id.tv_price);
    }

    public void bind(ArticleBase article, boolean showPrice) {
        this.showPrice = showPrice;
        bindArticle(article);
    }

    public void bindArticle(ArticleBase article) {
        this.article = article;

        // The article is stored even when it or its user is null, so later taps on this card do
        // nothing; the views keep what they showed before.
        if (article == null || article.user == null)
            return;
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(article.user.headImage, ToolBox.dp2px(50.0F), ToolBox.dp2px(50.0F))).error(R.drawable.headicon_default).into(iconView);

        // An empty nickname leaves the name view's previous text.
        if (!ToolBox.isStringEmpty(article.user.nickName))
            nameView.setText(article.user.nickName);

        if (showPrice) {
            // Article types 1, 3, 4, 5, 8 and 11 fall back from comboPrice to cost. Types 10 and
            // 12 use comboPrice only, so type 10 with comboPrice 0 and cost 5000 hides the price.
            // Any other type leaves the price view as it was.
            switch (article.articleType) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 8:
                case 11:
                    if (article.comboPrice > 0) {
                        priceView.setVisibility(View.VISIBLE);
                        priceView.setText(String.format("\u00A5%s元", ToolBox.intToString(article.comboPrice)));
                    } else if (article.cost > 0) {
                        priceView.setVisibility(View.VISIBLE);
                        priceView.setText(String.format("\u00A5%s元", ToolBox.longToString(article.cost)));
                    } else {
                        priceView.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 10:
                case 12:
                    if (article.comboPrice > 0) {
                        priceView.setVisibility(View.VISIBLE);
                        priceView.setText(String.format("\u00A5%s元", ToolBox.intToString(article.comboPrice)));
                    } else {
                        priceView.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        } else {
            // Only the text is cleared; the view's visibility is left unchanged.
            priceView.setText("");
        }

        //点击事件
        nameView.setOnClickListener(new SellerClickListener());
        iconView.setOnClickListener(new SellerClickListener());
    }

    @NBSInstrumented
    class SellerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Status 4 opens the seller page by sellerId, with no place-page branch; other authors
            // open the user homepage by guid.
            if (article == null || article.user == null) {
                // Nothing to open when the latest bind had no user.
            } else if (article.user.certificateStatus == 4) {
                //商家
                SellerDetailActivity.start(activity, pageInfo, article.user.sellerId);
            } else {
                //用户
                UserHomepageActivity.start(activity, pageInfo, article.user.guid, 0);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
