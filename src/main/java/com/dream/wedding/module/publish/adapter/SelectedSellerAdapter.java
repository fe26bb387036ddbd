/*
 * Shows the sellers a user has picked, each with cover, name, price label, mentioned-diary count,
 * a rating bar and a delete button. bindSeller writes back into the SellerBase objects: the rating
 * bar stores its value in myScore, and a score of 0 becomes 5.0 on first bind. The adapter's data
 * list therefore carries the user's ratings. The delete button removes the seller from that same
 * list and refreshes every row.
 */
package com.dream.wedding.module.publish.adapter;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerBase;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.ToolBox;

public class SelectedSellerAdapter extends BaseQuickAdapter {
    private BaseFragmentActivity activity;

    public SelectedSellerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindSeller((WeddingBaseViewHolder) helper, (SellerBase) item);
    }

    protected void bindSeller(WeddingBaseViewHolder helper, final SellerBase seller) {
        // The cast requires each row's context to be a BaseFragmentActivity.
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        ImageView view = (ImageView) helper.getView(R.id.seller_iv_cover);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        String url = seller.headImage;
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(url, layoutParams.width, layoutParams.height))
                .into(view);
        if (!ToolBox.isStringEmpty(seller.nickName)) {//店铺名字
            helper.setText(R.id.tv_seller_name, seller.nickName + "");
        } else if (!ToolBox.isStringEmpty(seller.sellerName)) {
            helper.setText(R.id.tv_seller_name, seller.sellerName + "");
        } else {
            helper.setText(R.id.tv_seller_name, "");
        }

        // Category id 2 gets a per-table price range, other categories an average price. For
        // whole-number prices, priceMin 3000 and priceMax 5000 give ¥3000-¥5000/桌, only priceMax
        // 5000 gives ¥5000/桌, and both 0 give an empty label.
        if (seller.sellerCategoryFirstId == 2) {
            // 价格区间，按桌计价
            StringBuilder builder = new StringBuilder();
            if (seller.priceMin > 0) {
                builder.append("¥");
                builder.append(seller.priceMin);
            }
            if (seller.priceMax > 0) {
                if (builder.length() > 0) {
                    builder.append("-");
                    builder.append("¥");
                    builder.append(seller.priceMax);
                } else {
                    builder.append("¥");
                    builder.append(seller.priceMax);
                }
            }
            if (builder.length() > 0) {
                builder.append("/桌");
            }

            if (builder.length() > 0) {
                helper.setText(R.id.tv_price, builder.toString());
            } else {
                helper.setText(R.id.tv_price, "");
            }
        } else {
            // 均价
            if (seller.averagePrice > 0) {
                helper.setText(R.id.tv_price, "均价" + " ¥" + seller.averagePrice);
            } else {
                helper.setText(R.id.tv_price, "");
            }
        }
        // A count of 0 or less hides the label entirely instead of showing a zero count.
        if (seller.sellerMentionDiaryCount > 0) {
            helper.setVisibleOrGone(R.id.tv_diary_count, true);
            helper.setText(R.id.tv_diary_count, seller.sellerMentionDiaryCount + "篇提及日记");
        } else {
            helper.setVisibleOrGone(R.id.tv_diary_count, false);
        }

        AppCompatRatingBar ratingBar = (AppCompatRatingBar) helper.getView(R.id.add_seller_ratingbar);
        // A seller without a score starts at 5.0. Later changes are stored by the listener
        // below.
        if (seller.myScore == 0) {
            seller.myScore = 5.0F;
        }
        // The old listener is removed first because a recycled bar still holds the previous
        // seller's listener, and setRating would otherwise write this seller's score into that
        // other seller.
        ratingBar.setOnRatingBarChangeListener(null);
        ratingBar.setRating(seller.myScore);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                seller.myScore = rating;
                ratingBar.setRating(seller.myScore);
            }
        });

        helper.getView(R.id.selller_iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Removal matches the captured seller object by equals, not a position, so it
                // still hits the right entry after other rows have been deleted.
                getData().remove(seller);
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
