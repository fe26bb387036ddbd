/*
 * Shows one recommended seller as a tappable card with a logo, a name, a row of recommendation
 * tags and one highlighted promotion. The owner builds it with an activity context and a
 * PageRecord, then calls setData with a SellerBase. setData picks the promotion to show by
 * regrouping the seller's active list with sortActiveList and taking the first entry. A tap on the
 * inner root layout opens that seller's detail page.
 */
package com.dream.wedding.module.reverse_rec;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.tag.TagView;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.PageRecord;
import unnamed.ToolBox;
import unnamed.TagItem;

@NBSInstrumented
public class ReverseRecSellerItemView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.logo_iv)
    ImageView logoIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.tag_view)
    TagView tagView;
    @BindView(R.id.active_type_tv)
    TextView activeTypeTv;
    @BindView(R.id.activie_desc_tv)
    TextView activieDescTv;
    @BindView(R.id.active_layout)
    LinearLayout activeLayout;
    @BindView(R.id.root_view)
    LinearLayout rootView;

    /**
     * Set by setData and read by onClick for the seller id, so setData must run before the card
     * can be tapped.
     */
    private SellerBase seller;
    private BaseFragmentActivity activity;

    /**
     * Passed unchanged to SellerDetailActivity.start on every tap.
     */
    private PageRecord pageJump;

    public ReverseRecSellerItemView(Context context, PageRecord pageJump) {
        super(context);
        init(context, pageJump);
    }

    private void init(Context context, PageRecord pageJump) {
        this.pageJump = pageJump;
        // The cast requires the context to be a BaseFragmentActivity; any other Context throws
        // ClassCastException here.
        activity = (BaseFragmentActivity) context;
        View.inflate(context, R.layout.reverse_rec_seller_item, this);
        // Binding must follow the inflate, because the @BindView ids are looked up among the
        // children that the inflate just attached to this view.
        ButterKnife.bind(this, this);

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.color.white);
        // Only the inner root layout listens for taps, not this outer LinearLayout.
        rootView.setOnClickListener(this);
    }

    public void setData(SellerBase seller) {
        this.seller = seller;
        // Each recommend word becomes one non-deletable tag with fixed colours, text size 13 and
        // corner radius 5; a null or empty list adds no tags.
        if (!ToolBox.isListEmpty(seller.recommendWords)) {
            for (String recommendWord : seller.recommendWords) {
                TagItem item = new TagItem(recommendWord);
                item.isDeletable = false;
                item.textColor = activity.getResources().getColor(R.color.color_E8A500);
                item.backgroundColor = Color.parseColor("#FFF4D2");
                item.textSize = 13f;
                item.radius = 5f;

                tagView.addTag(item);
            }

        }
        ImageLoader.getInstance().load(seller.headImage).into(logoIv);
        if (!ToolBox.isStringEmpty(seller.sellerName)) {
            nameTv.setText(seller.sellerName);
        }
        // Example: actives of types 1, 2 and 0 are regrouped to 0, 2 and 1, so the type 0 label
        // and that entry's description are shown.
        if (!ToolBox.isListEmpty(seller.sellerActiveList)) {
            activeLayout.setVisibility(VISIBLE);
            List<SellerActive> sellerActives = sortActiveList(seller.sellerActiveList);
            switch (sellerActives.get(0).type) {
                case 0:
                    activeTypeTv.setText("到店礼");
                    break;
                case 1:
                    activeTypeTv.setText("订单礼");
                    break;
                case 2:
                    activeTypeTv.setText("独家优惠");
                    break;
            }
            // An empty description hides the whole promotion row, even though the type label was
            // already set.
            if (!ToolBox.isStringEmpty(sellerActives.get(0).desc)) {
                activieDescTv.setText(sellerActives.get(0).desc);
            } else {
                activeLayout.setVisibility(GONE);
            }
        } else {
            activeLayout.setVisibility(GONE);
        }
    }

    // Reorders in place: type 0 first, then type 2, then type 1
    private List<SellerActive> sortActiveList(List<SellerActive> sellerActives) {
        // Entries whose type is not 0, 1 or 2 go into none of the three buckets, so they are
        // dropped from the list after the clear.
        List<SellerActive> dgyh = new ArrayList<>();
        List<SellerActive> ddl = new ArrayList<>();
        List<SellerActive> dld = new ArrayList<>();
        for (SellerActive active : sellerActives) {
            if (active.type == 0) {
                dgyh.add(active);
            }
            if (active.type == 1) {
                ddl.add(active);
            }
            if (active.type == 2) {
                dld.add(active);
            }
        }
        // Clearing and refilling the passed list also reorders the seller's own sellerActiveList,
        // because setData passes that list in directly.
        sellerActives.clear();
        sellerActives.addAll(dgyh);
        sellerActives.addAll(dld);
        sellerActives.addAll(ddl);
        return sellerActives;
    }

    private void release() {
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Opens the detail page for the bound seller and reuses the PageRecord given at
        // construction; the NBS calls around it mark the start and end of the click for
        // instrumentation.
        SellerDetailActivity.start(activity, pageJump, seller.sellerId);
        NBSActionInstrumentation.onClickEventExit();
    }
}
