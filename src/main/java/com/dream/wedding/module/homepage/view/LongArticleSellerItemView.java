/*
 * Shows a seller card inside a long article: head image, name, and a one-line summary of city,
 * second-level category and starting price. The whole card opens the seller detail page, or the
 * place detail page when the seller's first-level category is 2. bindData does nothing when the
 * node or its seller is null, leaving the views and any earlier listener as they were.
 */
package com.dream.wedding.module.homepage.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.ImageLoader;
import unnamed.PageRecord;
import unnamed.ToolBox;

public class LongArticleSellerItemView extends LinearLayout {
    private PageRecord pageTracker;
    private ImageView sellerImage;
    private TextView nameText;
    private TextView contentText;

    /**
     * The page record is stored for the click handler and is the only navigation context this view
     * uses.
     */
    public LongArticleSellerItemView(Context context, PageRecord tracker) {
        super(context);
        this.pageTracker = tracker;
        init(context, tracker);
    }

    private void init(Context context, PageRecord tracker) {
        inflate(context, R.layout.long_article_topic_item, this);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.b9);
        findViews();
    }

    private void findViews() {
        sellerImage = (ImageView) findViewById(R.id.long_article_img);
        nameText = (TextView) findViewById(R.id.tv_name);
        contentText = (TextView) findViewById(R.id.tv_content);
    }

    public void bindData(final ContentNode node, long strPadding) {
        if (node != null && node.tSeller != null) {
            // An empty head image URL skips loading, so the view keeps any image from an earlier
            // bind.
            if (!ToolBox.isStringEmpty(node.tSeller.headImage)) {
                ImageLoader.getInstance().load(node.tSeller.headImage).into(sellerImage);
            }
            nameText.setText(node.tSeller.sellerName);
            contentText.setText(node.tSeller.cityName + " " + node.tSeller.priceMin + "元起  " + node.tSeller.caseCount + "个作品");
            // The summary is assembled here and overwrites the text set just above.
            StringBuilder sb = new StringBuilder();

            // Worked example: city "A", category "B" and priceMin 5000 give "A | B | 5000元起". With
            // no city and no category, the result is " | 5000元起".
            if (!ToolBox.isStringEmpty(node.tSeller.cityName)) {
                sb.append(node.tSeller.cityName);
            }
            if (!ToolBox.isStringEmpty(node.tSeller.sellerCategorySecondName)) {
                sb.append(" | " + node.tSeller.sellerCategorySecondName);
            }
            // The price part is appended unconditionally, even when both earlier parts are empty.
            sb.append(" | " + node.tSeller.priceMin + "元起");
            contentText.setText(sb.toString());
            // The listener goes on the whole card and replaces the one from any earlier bind.
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (node.tSeller.sellerCategoryFirstId != 2) {
                        SellerDetailActivity.start((BaseFragmentActivity) LongArticleSellerItemView.this.getContext(), pageTracker, node.tSeller.sellerId);
                    } else {
                        PlaceDetailActivity.launch((BaseFragmentActivity) LongArticleSellerItemView.this.getContext(), pageTracker, node.tSeller.sellerId);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }


}
