/*
 * Shows one purchasable entry of a seller as a price line and a title line, and opens that entry's
 * detail screen when tapped. The entry is either a product or a combo, picked by index from one of
 * the seller's lists. The constructor inflates the layout and makes the view its own click
 * listener. bindItem must run before any click, because onClick reads the seller and position that
 * bindItem stores. Sellers with sellerCategoryFirstId 9 read productList and all others read
 * comboList, and bindItem and onClick make that same choice.
 */
package com.dream.wedding.ui.seller.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ToolBox;

@NBSInstrumented
public class BuyItemView extends LinearLayout implements View.OnClickListener {

    private String priceText;

    private String titleText;

    private FontSsTextView priceView;

    private FontSsTextView comboInfoView;

    private LinearLayout rootView;

    private int position;

    private SellerBase seller;

    /**
     * Kept as the activity type rather than a plain Context, because onClick passes both it and
     * its getCurrentPage() value to the detail screens.
     */
    private final BaseFragmentActivity activity;

    public BuyItemView(BaseFragmentActivity context) {
        super(context);
        this.activity=context;
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.seller_buy_item, this);
        // The whole item is clickable, so a tap before bindItem would reach onClick with no seller
        // set.
        setOnClickListener(this);
        priceView = (FontSsTextView) findViewById(R.id.tv_price);
        comboInfoView = (FontSsTextView) findViewById(R.id.tv_combo_info);
        rootView = (LinearLayout) findViewById(R.id.root_view);
    }

    public void bindItem(SellerBase seller, int position) {
        this.seller = seller;
        this.position = position;
        // priceText and titleText are cleared at the start of each bind, so a price of 0 or less,
        // or an empty title, leaves that text empty.
        priceText = "";
        titleText = "";
        // The list chosen here must be the one onClick uses. position indexes into that list, so
        // it must be below the list's size.
        if (seller.sellerCategoryFirstId == 9) {
            if (seller.productCount > 0 && !ToolBox.isListEmpty(seller.productList)) {
                if (seller.productList.get(position).price > 0) {
                    // Example: a price of 1999 gives the text ¥1999, while a price of 0 leaves
                    // priceText empty so the price view is hidden below.
                    priceText = "¥" + seller.productList.get(position).price;
                }
                if (!ToolBox.isStringEmpty(seller.productList.get(position).title)) {
                    titleText = seller.productList.get(position).title;
                }
            } else {
                priceText = "";
                titleText = "";
            }
        } else if (seller.comboCount > 0 && !ToolBox.isListEmpty(seller.comboList)) {
            if (seller.comboList != null && seller.comboList.size() > 0) {
                if (seller.comboList.get(position).price > 0) {
                    priceText = "¥" + seller.comboList.get(position).price;
                }
                if (!ToolBox.isStringEmpty(seller.comboList.get(position).title)) {
                    titleText = seller.comboList.get(position).title;
                }
            } else {
                priceText = "";
                titleText = "";
            }
        }
        // When both texts are empty the whole row is hidden. Otherwise each text view is shown
        // only if its own text is non-empty.
        if (ToolBox.isStringEmpty(priceText) && ToolBox.isStringEmpty(titleText)) {
            rootView.setVisibility(GONE);
        } else {
            rootView.setVisibility(VISIBLE);
            if (!ToolBox.isStringEmpty(titleText)) {
                comboInfoView.setText(titleText);
                comboInfoView.setVisibility(VISIBLE);
            } else {
                comboInfoView.setVisibility(GONE);
            }
            if (!ToolBox.isStringEmpty(priceText)) {
                priceView.setVisibility(VISIBLE);
                priceView.setText(priceText);
            } else {
                priceView.setVisibility(GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Uses the same category test as bindItem, so the tap opens the detail page of the entry
        // that was displayed.
        if (seller.sellerCategoryFirstId == 9) {
            ProductDetailActivity.start(activity,activity.getCurrentPage(), seller.productList.get(position).productId);
        } else {
            ComboDetailActivity.launch(activity,activity.getCurrentPage(), seller.comboList.get(position).productId);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


}
