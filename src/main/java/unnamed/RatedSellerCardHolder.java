/*
 * Fills a seller card from a SellerBase. bindSeller sets the card's tap target, star rating, cover
 * image, display name, price and a one-line summary, hiding each part the seller has no data for.
 * The constructor must run first so the child views are looked up.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 卖家card（带评分、图片、名称、城市、均价、简介）
 */

public class RatedSellerCardHolder{

    private RatingBar ratingBar;
    private ImageView coverImage;
    private FontSsTextView sellerNameView;
    private FontSsTextView sellerSummaryView;
    private FontSsTextView priceView;

    private View rootView;
    private BaseFragmentActivity activity;
    private PageRecord pageRecord;

    public RatedSellerCardHolder(View rootView, PageRecord pageRecord) {
        this.rootView = rootView;
        this.pageRecord = pageRecord;
        // The cast fails unless the root view's context is a BaseFragmentActivity.
        activity = (BaseFragmentActivity) rootView.getContext();

        initViews();
    }

    private void initViews() {
        ratingBar = (RatingBar) rootView.findViewById(R.id.rating_star);
        coverImage = (ImageView) rootView.findViewById(R.id.cover_img_iv);
        sellerNameView = (FontSsTextView) rootView.findViewById(R.id.seller_name_tv);
        sellerSummaryView = (FontSsTextView) rootView.findViewById(R.id.seller_summary_tv);
        priceView = (FontSsTextView) rootView.findViewById(R.id.price_tv);
    }

    public void bindSeller(final SellerBase seller) {
        // A null seller leaves the card, and its previous click listener, as they were.
        if(seller==null){
            return;
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A first category id of 2 opens PlaceDetailActivity; any other value opens
                // SellerDetailActivity.
                if (seller.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.launch(activity, pageRecord, seller.sellerId);
                } else {
                    SellerDetailActivity.start(activity, pageRecord, seller.sellerId);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ratingBar.setStar(seller.myScore);
        // The image size comes from the cover view's layout params as declared, not from its
        // measured size.
        ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(
                seller.headImage,
                layoutParams.width,
                layoutParams.height))
                .transform(new RoundedCornersTransformation(coverImage.getContext(),
                        4))
                .into(coverImage);
        // Prefers nickName, then sellerName; the explicit empty text clears a name left by an
        // earlier bind.
        if(!ToolBox.isStringEmpty(seller.nickName)){
            sellerNameView.setText(""+seller.nickName);
        }else if (!ToolBox.isStringEmpty(seller.sellerName)){
            sellerNameView.setText(""+seller.sellerName);
        } else{
            sellerNameView.setText("");
        }
        // Only a positive averagePrice is shown, formatted by ToolBox.intToString after the 均价 ¥
        // prefix.
        if (seller.averagePrice > 0){
            priceView.setVisibility(View.VISIBLE);
            priceView.setText("均价 ¥" + ToolBox.intToString(seller.averagePrice));
        }else {
            // INVISIBLE rather than GONE keeps the price slot's space in the layout.
            priceView.setVisibility(View.INVISIBLE);
        }
        // Joins city, second category and score, with the separator only between parts that are
        // present: city Hangzhou and category Hall with no score give Hangzhou | Hall, and a score
        // alone gives 评分 followed by the score.
        StringBuilder builder = new StringBuilder();
        if (!ToolBox.isStringEmpty(seller.cityName)) {
            builder.append(seller.cityName);
        }
        if (!ToolBox.isStringEmpty(seller.sellerCategorySecondName)) {
            if (ToolBox.isStringEmpty(builder.toString())) {
                builder.append(seller.sellerCategorySecondName);
            } else {
                builder.append(" | ");
                builder.append(seller.sellerCategorySecondName);
            }
        }
        if (seller.appraiseScore > 0) {
            if (ToolBox.isStringEmpty(builder.toString())) {
                builder.append("评分");
                builder.append("" + seller.appraiseScore);
            } else {
                builder.append(" | ");
                builder.append("评分");
                builder.append("" + seller.appraiseScore);
            }
        }
        // With no part present the summary goes INVISIBLE and keeps its space.
        if (ToolBox.isStringEmpty(builder.toString())) {
            sellerSummaryView.setVisibility(View.INVISIBLE);
        } else {
            sellerSummaryView.setVisibility(View.VISIBLE);
            sellerSummaryView.setText(builder.toString());
        }
    }

}
