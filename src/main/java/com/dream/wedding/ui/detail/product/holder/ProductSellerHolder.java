/*
 * Shows a seller summary card on a product page: avatar, name, rating, location, appointment
 * count, score and up to three service protections. bindData fills the views and keeps the seller,
 * and the root-view click listener set in the constructor reads that seller and the product from
 * setProduct at click time. Tapping the card opens a place screen or a seller screen. Tapping the
 * protections area opens the full protection list.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.ServiceProtection;
import com.dream.wedding.module.combo.ServiceProtectionActivity;
import com.dream.wedding.module.combo.adapter.ProtectionInDetailAdapter;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventReporter;
import unnamed.ImageLoader;
import unnamed.PageRecord;
import unnamed.ToolBox;
import unnamed.OssImageUrlBuilder;
import unnamed.BaseHolder;

public class ProductSellerHolder extends BaseHolder<SellerBase> {
    @BindView(R.id.seller_cover_iv)
    ImageView sellerCoverIv;
    @BindView(R.id.seller_name_tv)
    FontSsTextView sellerNameTv;
    @BindView(R.id.seller_ratingbar)
    RatingBar sellerRatingbar;
    @BindView(R.id.appoint_count_tv)
    FontSsTextView appointCountTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.score_tv)
    TextView scoreTv;
    @BindView(R.id.all_protection_iv)
    ImageView allProtectionIv;
    @BindView(R.id.protection_recyclerview)
    RecyclerView protectionRv;
    @BindView(R.id.protection_layout)
    RelativeLayout protectionLayout;
    private BaseFragmentActivity activity;
    /**
     * Last non-null seller passed to bindData. While it is null, a card click only notifies the
     * parent.
     */
    private SellerBase seller;
    /**
     * Optional product, used as the click event's articleId and passed on to the protection
     * screen.
     */
    private ProductBase product;
    private PageRecord pageTracker;

    public ProductSellerHolder(View view, BaseFragmentActivity activity) {
        super(view);
        this.activity = activity;
        pageTracker = activity.getCurrentPage();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (seller != null) {
                    if (product != null) {
                        // The event is reported only when a product is set; navigation happens
                        // either way.
                        EventReporter.newEvent().addEvent("ComboenterSeller").addInfo("articleId",product.productId).onClick();
                    }
                    // Sellers whose sellerCategoryFirstId is 2 open the place detail screen, and
                    // all others open the seller detail screen.
                    if (seller.sellerCategoryFirstId == 2) {
                        PlaceDetailActivity.launch(activity, pageTracker, seller.sellerId);
                    } else {
                        SellerDetailActivity.start(activity, pageTracker, seller.sellerId);
                    }
                }
                // Runs on every click, even with no seller bound.
                notifyParent(2);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Forwards a click type to the host's tracking, but only when the host is a
     * ComboDetailActivity; other hosts are not notified.
     */
    private void notifyParent(int type) {
        if (activity instanceof ComboDetailActivity) {
            ((ComboDetailActivity) activity).trackBackClick(type);
        }
    }

    public void setProduct(ProductBase product) {
        this.product = product;
    }

    public void hide() {
        this.view.setVisibility(View.GONE);
    }


    @Override
    public void bindData(final SellerBase data) {
        // A null seller leaves the card as it was and keeps the old seller for clicks.
        if (data == null) return;
        this.seller = data;
        ViewGroup.LayoutParams layoutParams = sellerCoverIv.getLayoutParams();
        // An empty head image or seller name leaves that view's previous content in place rather
        // than clearing it.
        if (!ToolBox.isStringEmpty(data.headImage)) {
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(data.headImage, layoutParams.width, layoutParams.height)).into(sellerCoverIv);
        }
        if (!ToolBox.isStringEmpty(data.sellerName)) {
            sellerNameTv.setText(data.sellerName);
        }
        // The rating bar always gets the score, including 0, while the numeric score text appears
        // only for positive scores.
        sellerRatingbar.setStar(data.appraiseScore);
        if (!ToolBox.isStringEmpty(data.districtName)) {
            // Location reads district name, two spaces, then area. INVISIBLE rather than GONE
            // keeps the view's space when the district is empty.
            locationTv.setText(data.districtName + "  " + data.area);
            locationTv.setVisibility(View.VISIBLE);
        } else locationTv.setVisibility(View.INVISIBLE);
        // For example, appointTotalCount 12 shows "12 人预约", and zero or less hides the view.
        if (data.appointTotalCount > 0) {
            appointCountTv.setText(data.appointTotalCount + " 人预约");
            appointCountTv.setVisibility(View.VISIBLE);
        } else appointCountTv.setVisibility(View.GONE);
        if (data.appraiseScore > 0) {
            scoreTv.setText(data.appraiseScore + "分");
            scoreTv.setVisibility(View.VISIBLE);
        } else {
            scoreTv.setVisibility(View.GONE);
        }
        if (ToolBox.isListEmpty(data.sellerServiceDict)) {
            protectionLayout.setVisibility(View.GONE);
        } else {
            protectionLayout.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are built on every bind that has protections. The
            // three-column grid holds at most one row, because only the first three entries are
            // copied.
            final ProtectionInDetailAdapter adapter = new ProtectionInDetailAdapter(R.layout.protection_item_in_detail);
            final List<ServiceProtection> serviceProtections = data.sellerServiceDict;
            FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(activity, 3);
            protectionRv.setLayoutManager(gridLayoutManager);
            protectionRv.setHasFixedSize(true);
            protectionRv.setNestedScrollingEnabled(false);
            List<ServiceProtection> showdata = new ArrayList<>();
            // For example, five protections show the first three, while both click handlers still
            // pass all five to the protection screen.
            if (serviceProtections.size() > 3) {
                showdata.addAll(serviceProtections.subList(0, 3));
            } else showdata.addAll(serviceProtections);
            adapter.setNewData(showdata);
            protectionRv.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The cast requires sellerServiceDict to be an ArrayList at run time,
                    // otherwise the click throws ClassCastException.
                    ServiceProtectionActivity.start(activity, pageTracker, (ArrayList<ServiceProtection>) data.sellerServiceDict,product);
                }
            });
            protectionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ServiceProtectionActivity.start(activity, pageTracker, (ArrayList<ServiceProtection>) data.sellerServiceDict,product);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // On finger-up, a touch on the grid triggers the surrounding layout's click. Returning
            // false leaves the event to the grid's own handling as well.
            protectionRv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        protectionLayout.performClick();
                    }
                    return false;
                }
            });
        }
    }

}
