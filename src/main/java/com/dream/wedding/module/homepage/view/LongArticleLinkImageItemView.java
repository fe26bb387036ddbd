/*
 * Shows one image block of a long article, sized from the content width and the picture's aspect
 * ratio, and makes it a link. A tap opens the linked article if the node has one, otherwise the
 * linked seller's place or seller page. The page record given to the constructor is passed along
 * on every navigation.
 */
package com.dream.wedding.module.homepage.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.ArticleNavigator;
import unnamed.ImageLoader;
import unnamed.PageRecord;
import unnamed.ToolBox;

public class LongArticleLinkImageItemView extends LinearLayout {
    /**
     * Page record from the constructor, passed to whichever page a tap opens.
     */
    private PageRecord pageTracker;
    private ImageView articleImage;

    public LongArticleLinkImageItemView(Context context, PageRecord tracker) {
        super(context);
        this.pageTracker = tracker;
        init(context, tracker);
    }

    private void init(Context context, PageRecord tracker) {
        inflate(context, R.layout.long_article_link_image_item, this);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.b9);
        findViews();
    }

    private void findViews() {
        articleImage = (ImageView) findViewById(R.id.long_article_img);
    }

    public void bindData(final ContentNode node, int contentWidth) {
        // Worked example: contentWidth 1080 with dp_10 at 30 px gives 1080 - 60 = 1020 px of
        // width.
        int finalWidth = contentWidth - ToolBox.getDimensionPixelSize(R.dimen.dp_10) * 2;
        // The float cast avoids integer division; a 800x600 picture gives 600 / 800f = 0.75, so
        // height is 765 for width 1020.
        int finalHeight = (int) (finalWidth * (node.picture.height / (float) node.picture.width));

        // The cast requires the image's parent to be a FrameLayout; CENTER gravity centres the
        // resized image in it.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) articleImage.getLayoutParams();
        params.width = finalWidth;
        params.height = finalHeight;
        params.gravity = Gravity.CENTER;
        articleImage.setLayoutParams(params);
        // result unused: gif urls are loaded like any other image
        if (node.picture.url != null) node.picture.url.endsWith("gif");
        // A null or empty URL skips loading and leaves whatever image the view already held.
        if (!ToolBox.isStringEmpty(node.picture.url)) {
            ImageLoader.getInstance().load(node.picture.url).into(articleImage);
        }
        // Set on every bind, replacing the listener from any earlier node.
        articleImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // An article link wins when both are set; with neither, a tap only runs the
                // instrumentation hooks.
                if (node.tArticle != null) {
                    ArticleNavigator.open(node.tArticle, (BaseFragmentActivity) LongArticleLinkImageItemView.this.getContext(), pageTracker);
                } else if (node.tSeller != null) {

                    // First-level category 2 opens the place page; every other category opens the
                    // seller page.
                    if (node.tSeller.sellerCategoryFirstId != 2) {
                        SellerDetailActivity.start((BaseFragmentActivity) LongArticleLinkImageItemView.this.getContext(),pageTracker,node.tSeller.sellerId);
                    }else{
                        PlaceDetailActivity.launch((BaseFragmentActivity) LongArticleLinkImageItemView.this.getContext(),pageTracker,node.tSeller.sellerId);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }


}
