/*
 * Binds one seller record into an existing card view: it looks up the cover, name, summary and
 * price views once, then each bindSeller call fills them and sets a click handler. The card's
 * context must be a BaseFragmentActivity, because both the cast and the detail-screen launch
 * depend on it. The page tracker given at construction goes with every launch.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * <p>商家卡片</p>
 */

public class EvaluatedSellerCardHolder  {

    private BaseFragmentActivity activity;
    private ImageView coverView;
	private FontSsTextView nameView;
	private FontSsTextView summaryView;
	private FontSsTextView priceView;

    private View itemView;
    private PageRecord tracker;

    public EvaluatedSellerCardHolder(View view, PageRecord tracker) {
        this.itemView = view;
        this.tracker = tracker;
        // This cast throws ClassCastException when the view's context is any other kind of
        // Context.
        activity = (BaseFragmentActivity) view.getContext();
        // itemView must be assigned first, because bindViews looks every child up through it.
        bindViews();
    }

    private void bindViews() {
        coverView = itemView.findViewById(R.id.cover_img_iv);
        nameView = itemView.findViewById(R.id.seller_name_tv);
        summaryView = itemView.findViewById(R.id.seller_summary_tv);
        priceView = itemView.findViewById(R.id.price_tv);
    }

	public void bindSeller(final SellerBase seller) {
        // A null seller returns before anything is touched, so the card keeps its previous text,
        // image and click handler.
        if(seller==null) {
            return;
        }
        
        itemView.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
				// The listener captures the final seller, so each click opens the seller bound
				// most recently. Category id 2 opens the place detail screen and every other id
				// opens the seller detail screen.
				if (seller.sellerCategoryFirstId == 2) {
					PlaceDetailActivity.launch(activity, tracker, seller.sellerId);
				} else {
					SellerDetailActivity.start(activity, tracker,seller.sellerId);
				}
                NBSActionInstrumentation.onClickEventExit();
        	}
        });
        
        // 图片
        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        // The image URL is requested at the cover view's current layout width and height.
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(seller.headImage, layoutParams.width, layoutParams.height))
                .transform(new RoundedCornersTransformation(coverView.getContext(), 4))
                .into(coverView);
        // The name falls back from nickName to sellerName to empty text, so a reused card never
        // shows an older seller's name.
        if (!ToolBox.isStringEmpty(seller.nickName)) {
        	nameView.setText(""+seller.nickName);
		} else {
			if (!ToolBox.isStringEmpty(seller.sellerName)) {
				nameView.setText(""+seller.sellerName);
			} else {
				nameView.setText("");
			}
		}
		if(seller.averagePrice > 0) {
			priceView.setVisibility(View.VISIBLE);
			priceView.setText("均价"+" ¥" + ToolBox.intToString(seller.averagePrice));
		} else {
			// INVISIBLE keeps the price's space in the layout, so the other views stay where they
			// are.
			priceView.setVisibility(View.INVISIBLE);
		}
	
		// 区域 | 分类  | 评分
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
		if(seller.appraiseScore > 0) {
			if (ToolBox.isStringEmpty(builder.toString())) {
				builder.append("评分");
				builder.append(""+seller.appraiseScore);
			} else {
				builder.append(" | ");
				builder.append("评分");
				builder.append(""+seller.appraiseScore);
			}
		} 
		if (ToolBox.isStringEmpty(builder.toString())) {
			// An empty summary is hidden but keeps its space.
			summaryView.setVisibility(View.INVISIBLE);
		} else {
			summaryView.setVisibility(View.VISIBLE);
			summaryView.setText(builder.toString());
		}
    }

}
