/*
 * Shows a horizontal strip of product cards and opens a detail screen when one is tapped. The
 * constructor builds the list, its one adapter and both click handlers once. After that, bindData
 * swaps in a new card list. setProduct supplies the product whose seller id the "more" link reads
 * at click time, so it has to be called before that link is tapped. The inner adapter fills each
 * card with label chips, a title that may start with a tag icon, a cover image and price text, and
 * the price layout depends on whether the item's category is 1.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.module.seller.SellerComboActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.DigestIconSpan;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.RoundedCornersTransformation;
import unnamed.BaseHolder;
import unnamed.ToolBox;

/**
 * Bound to a list of ProductBase items; the adapter created in setupViews lives as long as the
 * holder and is refilled on each bind.
 */
public class ProductRecHolder extends BaseHolder<List<ProductBase>> {

    /**
     * Host screen, used as the Context for the layout manager, chip inflation and cover
     * transforms, and as the origin of every screen launch here.
     */
    private BaseFragmentActivity activity;
    @BindView(R.id.product_recylerview)
    RecyclerView productRecyclerView;
    @BindView(R.id.more_tv)
    TextView moreTv;
    private ProductRecAdapter adapter;
    /**
     * Product given through setProduct; the more link dereferences its seller when clicked, so it
     * must be set by then.
     */
    private ProductBase product;
    /**
     * Page record taken once from the host at construction and passed along on every launch from
     * this holder and its cards.
     */
    private PageRecord pageTracker;

    public ProductRecHolder(View view, BaseFragmentActivity activity) {
        super(view);
        this.activity = activity;
        pageTracker = activity.getCurrentPage();
        // setupViews dereferences productRecyclerView and moreTv, so both must already be bound
        // when this call runs.
        setupViews();
    }

    private void setupViews() {
        // Horizontal, non-reversed list. Fixed size tells RecyclerView that item changes do not
        // resize it, and disabled nested scrolling keeps the strip's scrolls from being passed to
        // an enclosing scrolling parent.
        productRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        productRecyclerView.setHasFixedSize(true);
        productRecyclerView.setNestedScrollingEnabled(false);

        // One adapter per holder, inflating product_rec_seller_item for every card.
        adapter = new ProductRecAdapter(R.layout.product_rec_seller_item);
        productRecyclerView.setAdapter(adapter);
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens the seller's product listing for the seller of the product from
                // setProduct, read when the click happens rather than when the listener is
                // created.
                SellerComboActivity.startWithPageJump(activity, pageTracker, product.seller.sellerId, "商品");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's current data, so the item comes from the latest
                // bindData list; a null entry makes the click do nothing.
                ProductBase productBase = (ProductBase) adapter.getData().get(position);
                if (productBase == null) return;
                // Category 1 items open the combo detail screen, and any other category opens the
                // plain product detail screen.
                if (productBase.category == 1) {
                    ComboDetailActivity.launch(activity, pageTracker, productBase.productId);
                } else {
                    ProductDetailActivity.start(activity, pageTracker, productBase.productId);
                }
            }
        });
    }

    public void setProduct(ProductBase product) {
        this.product = product;
    }

    @Override
    public void bindData(List<ProductBase> data) {
        // Replaces the whole card list at once; the previous list's cards are not kept.
        adapter.setNewData(data);
    }

    /**
     * Sets the root view to GONE, so the holder takes no space in the layout.
     */
    public void hide() {
        this.view.setVisibility(View.GONE);
    }

    /**
     * Inner, non-static adapter so each card can reach the outer activity for chip inflation,
     * cover transforms and the page context.
     */
    class ProductRecAdapter extends BaseQuickAdapter<ProductBase, WeddingBaseViewHolder> {
        public ProductRecAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, ProductBase item) {
            bindItem(helper, item);
        }

        /**
         * Fills one card in four passes: label chips, title, cover image, then price views. Card
         * views are recycled between items, so each pass sets or hides its views on every call
         * instead of relying on their previous state.
         */
        protected void bindItem(WeddingBaseViewHolder helper, ProductBase item) {
            ImageView coverImg = (ImageView) helper.getView(R.id.cover_img);
            TextView titleTv = (TextView) helper.getView(R.id.title_tv);

            AutoLineLayout featureLayout = (AutoLineLayout) helper.getView(R.id.featrue_layout);
            // Chips are removed before refilling, otherwise a recycled card would keep the
            // previous item's labels; single-line mode is set before any child is added.
            featureLayout.setOneLine(true);
            featureLayout.removeAllViews();

            if (!ToolBox.isListEmpty(item.lightLabels)) {
                featureLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < item.lightLabels.size(); i++) {
                    TextView view = (TextView) LayoutInflater.from(activity).inflate(R.layout.product_feature_item, featureLayout, false);
                    // Each chip is sized to its text width at a fixed 20 dp height, replacing the
                    // params it was inflated with.
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ToolBox.dp2px(20)));
                    view.setText(item.lightLabels.get(i).channelName + "");
                    featureLayout.addView(view);
                }

            } else featureLayout.setVisibility(View.GONE);

            // The actives list is scanned in order, and the first entry of type 2 makes the title
            // start with a tag icon. With no such entry, or with no actives, the plain title is
            // shown, and an empty title clears the text.
            if (!ToolBox.isStringEmpty(item.title)) {
                if (item.actives != null && item.actives.size() > 0) {
                    for (int i = 0; i < item.actives.size(); i++) {
                        if (item.actives.get(i).type == 2) {
                            // Two leading spaces make room for the icon: the span covers only
                            // index 0, and the second space stays as a gap. A title "Gown" becomes
                            // "  Gown", with the drawable drawn over the first character.
                            SpannableString ss = new SpannableString("  " + item.title);
                            Drawable tag = mContext.getResources().getDrawable(R.drawable.common_tag_ms);
                            // Bounds start 2 dp in from the left, keep the natural width as the
                            // right edge and end 2 dp above the natural height, so the drawn icon
                            // is 2 dp narrower and 2 dp shorter.
                            tag.setBounds(ToolBox.dp2px(2), 0, tag.getMinimumWidth(), tag.getMinimumHeight() - ToolBox.dp2px(2));
                            ss.setSpan(new DigestIconSpan(tag), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            titleTv.setText(ss);
                            // Breaking here keeps later non-type-2 entries from overwriting the
                            // iconed title with the plain one.
                            break;
                        } else {
                            titleTv.setText(item.title);
                        }
                    }
                } else {
                    titleTv.setText(item.title);
                }
            } else {
                titleTv.setText("");
            }

            // The cover view's layout width and height go to the URL builder together with the
            // source image's own width and height.
            ViewGroup.LayoutParams layoutParams = coverImg.getLayoutParams();
            if (item.coverImageListNew != null && item.coverImageListNew.size() > 0) {
                // Category 1 products with more than one cover take the cover at index 1, others
                // the one at index 0.
                if (item.category == 1 && item.coverImageListNew.size() > 1) {
                    ImageLoader.getInstance().transform(new RoundedCornersTransformation(activity)).load(OssImageUrlBuilder.buildImageUrlByWidth(item.coverImageListNew.get(1).url, layoutParams.width,
                            layoutParams.height, item.coverImageListNew.get(1).width,
                            item.coverImageListNew.get(1).height)).scaleType(ImageView.ScaleType.CENTER_CROP).into(coverImg);
                } else {
                    // Both cover branches load with a rounded-corner transform and center crop;
                    // only the list index differs.
                    ImageLoader.getInstance().transform(
                            new RoundedCornersTransformation(activity))
                            .load(OssImageUrlBuilder.buildImageUrlByWidth(item.coverImageListNew.get(0).url, layoutParams.width,
                                    layoutParams.height, item.coverImageListNew.get(0).width,
                                    item.coverImageListNew.get(0).height)).scaleType(ImageView.ScaleType.CENTER_CROP).into(coverImg);

                }
            } else {
                // With no cover list, the loader gets the default logo placeholder instead of a
                // URL.
                ImageLoader.getInstance().placeholder(R.drawable.defaut_logo).into(coverImg);
            }

            FontSsTextView currentPriceTv = (FontSsTextView) helper.getView(R.id.current_price_tv);
            FontSsTextView oldPriceTv = (FontSsTextView) helper.getView(R.id.old_price_tv);
            FontSsTextView priceTypeTv = (FontSsTextView) helper.getView(R.id.price_type_tv);
            FontSsTextView productPriceTv = (FontSsTextView) helper.getView(R.id.tv_product_price);
            // Category 1 cards use currentPriceTv and oldPriceTv, and other cards use priceTypeTv
            // and productPriceTv; each branch first hides the pair it does not use.
            if (item.category == 1) {
                priceTypeTv.setVisibility(View.GONE);
                productPriceTv.setVisibility(View.GONE);
                currentPriceTv.setVisibility(View.GONE);
                oldPriceTv.setVisibility(View.VISIBLE);
                if (!ToolBox.isListEmpty(item.actives)) {
                    PlatformActive activePrice = null;
                    // An active is chosen the same way in both branches: the first entry of
                    // excludeType1Actives' result, or findType1Active's result when that list is
                    // empty.
                    List<PlatformActive> platformActives = ProductBaseAdapter.excludeType1Actives(item.actives);
                    if (ToolBox.isListEmpty(platformActives)) {
                        activePrice = ProductBaseAdapter.findType1Active(item.actives);
                    } else {
                        activePrice = platformActives.get(0);
                    }
                    // A chosen active prints its own price only when its priceType is 0, and any
                    // other priceType leaves currentPriceTv hidden. When no active is found, the
                    // product's own price is shown instead.
                    if (activePrice != null) {
                        if (activePrice.priceType == 0) {
                            currentPriceTv.setVisibility(View.VISIBLE);
                            currentPriceTv.setText(String.format("\u00A5%s", ToolBox.doubleToString(activePrice.price)));
                        }

                    } else {
                        currentPriceTv.setVisibility(View.VISIBLE);
                        currentPriceTv.setText(String.format("\u00A5%s", ToolBox.intToString(item.price)));
                    }
                } else {
                    // With no actives, a price of zero or less keeps the current price hidden.
                    if (item.price > 0) {
                        currentPriceTv.setVisibility(View.VISIBLE);
                        currentPriceTv.setText(String.format("\u00A5%s", ToolBox.intToString(item.price)));
                    } else {
                        currentPriceTv.setVisibility(View.GONE);
                    }
                }
                // The old price shows only when positive. The strike-through flag is OR-ed into
                // the existing paint flags, so the other flags are kept.
                if (item.oldPrice > 0) {
                    oldPriceTv.setVisibility(View.VISIBLE);
                    oldPriceTv.setText(String.format("\u00A5%s", ToolBox.intToString(item.oldPrice)));
                    oldPriceTv.getPaint().setFlags(oldPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    oldPriceTv.setVisibility(View.GONE);
                }
            } else {
                // Both non-category-1 views start visible; the steps below may hide them again.
                priceTypeTv.setVisibility(View.VISIBLE);
                productPriceTv.setVisibility(View.VISIBLE);
                currentPriceTv.setVisibility(View.GONE);
                oldPriceTv.setVisibility(View.GONE);
                PlatformActive activePrice = null;
                if (!ToolBox.isListEmpty(item.actives)) {
                    List<PlatformActive> activities = ProductBaseAdapter.excludeType1Actives(item.actives);
                    if (ToolBox.isListEmpty(activities)) {
                        activePrice = ProductBaseAdapter.findType1Active(item.actives);
                    } else {
                        activePrice = activities.get(0);
                    }
                    // When no active is chosen, the method returns here, before any price text is
                    // written for this card.
                    if (activePrice == null) {
                        return;
                    }
                    // priceType 0 falls back to the item's own rent and buying prices; 1 shows the
                    // active's price under the label used with rentPrice; 2 shows the item's
                    // buyingPrice under the label used with buyingPrice. Any other value writes no
                    // text.
                    switch (activePrice.priceType) {
                        case 0:
                            // The rent price is written first and the buying price second, so the
                            // buying price wins when both are positive. Both views are hidden only
                            // when neither price is positive; for example, rentPrice 800 with
                            // buyingPrice 0 shows the rentPrice label and ¥800.
                            if (item.rentPrice > 0) {
                                priceTypeTv.setText("租");
                                productPriceTv.setText(String.format("\u00A5%s", ToolBox.intToString(item.rentPrice)));
                            } else {
                                priceTypeTv.setVisibility(View.GONE);
                                productPriceTv.setVisibility(View.GONE);
                            }
                            if (item.buyingPrice > 0) {
                                priceTypeTv.setText("售");
                                productPriceTv.setText(String.format("\u00A5%s", ToolBox.intToString(item.buyingPrice)));
                            } else if (item.rentPrice <= 0) {
                                priceTypeTv.setVisibility(View.GONE);
                                productPriceTv.setVisibility(View.GONE);
                            }
                            break;
                        case 1:
                            priceTypeTv.setText("租");
                            productPriceTv.setText(String.format("\u00A5%s", ToolBox.doubleToString(activePrice.price)));
                            break;
                        case 2:
                            priceTypeTv.setText("售");
                            productPriceTv.setText(String.format("\u00A5%s", ToolBox.intToString(item.buyingPrice)));
                            break;
                    }

                } else {
                    // Same rent-then-buy rule as priceType 0, used when the item has no actives at
                    // all.
                    if (item.rentPrice > 0) {
                        priceTypeTv.setText("租");
                        productPriceTv.setText(String.format("\u00A5%s", ToolBox.intToString(item.rentPrice)));
                    } else {
                        priceTypeTv.setVisibility(View.GONE);
                        productPriceTv.setVisibility(View.GONE);
                    }
                    if (item.buyingPrice > 0) {
                        priceTypeTv.setText("售");
                        productPriceTv.setText(String.format("\u00A5%s", ToolBox.intToString(item.buyingPrice)));
                    } else if (item.rentPrice <= 0) {
                        priceTypeTv.setVisibility(View.GONE);
                        productPriceTv.setVisibility(View.GONE);
                    }
                }

            }
        }

    }
}
