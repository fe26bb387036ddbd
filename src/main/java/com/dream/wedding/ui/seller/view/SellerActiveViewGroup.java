/*
 * Lists the promotion groups of a seller, or of a product's seller, and lets the user either open
 * a chooser dialog over all groups or claim a group's first promotion as an appointment request.
 * The view starts hidden and becomes visible only when setData finds a non-empty group list.
 * onFinishInflate creates the adapter, the more link's listener and the AppointPresenter, and
 * setData and every click depend on these. The target passed to setData is shared state: the claim
 * listener, the success callback and the chooser dialog all read it to decide which seller or
 * product a request concerns.
 */
package com.dream.wedding.ui.seller.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.bean.pojo.SellerActiveGroup;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.tools.dialog.ActiveGroupChooseDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.AppointParams;
import unnamed.AppointPresenter;
import unnamed.AppointView;
import unnamed.EventReporter;
import unnamed.ImJumpHelper;
import unnamed.UserSession;
import unnamed.ToolBox;

public class SellerActiveViewGroup extends LinearLayout {

    private List<SellerActiveGroup> sellerActiveGroups;

    private TextView moreView;

    private ActiveAdapter adapter;

    private ActiveGroupChooseDialog chooseDialog;

    private AppointPresenter activePresenter;

    /**
     * The loading callbacks cast this to BaseFragmentActivity, so the view must be hosted by such
     * an activity.
     */
    private Context context;

    /**
     * Holds the object last passed to setData. When it is neither a SellerBase nor a ProductBase,
     * the claim request is sent without object or seller ids.
     */
    private Object target;

    private View rootView;

    public SellerActiveViewGroup(Context context) {
        this(context, null, 0);
    }

    public SellerActiveViewGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SellerActiveViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.seller_active_view, this, true);
        // Stays hidden until setData finds at least one promotion group.
        setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.seller_active_layout);
        moreView = (TextView) rootView.findViewById(R.id.active_more);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showChooseDialog(sellerActiveGroups);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Turns off nested scrolling, so this RecyclerView does not take part in a parent's nested
        // scroll.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ActiveAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ActiveClickListener() {
            @Override
            public void onActiveClick(SellerActive active) {
                // Builds an appointment request of type 4 for the claimed promotion. The phone
                // comes from the user session, and a null desc becomes an empty title.
                AppointParams params = new AppointParams();
                params.appointType = 4;
                params.appointPhone = UserSession.getUserPhone();
                params.sellerActive = active;
                params.title = active.desc == null ? "" : active.desc;
                // A seller target supplies its own id as both object id and seller id, and a
                // product target supplies its product id and its seller's id. The reported type is
                // 2 for seller category 2 and 1 otherwise, and 3 for product category 1 and 4
                // otherwise.
                if (target instanceof SellerBase) {
                    SellerBase seller = (SellerBase) target;
                    params.objectId = seller.sellerId;
                    params.sellerId = seller.sellerId;
                    EventReporter.newEvent()
                            .addEvent("preferentialClick")
                            .addInfo("sellerId", seller.sellerId)
                            .addInfo("sellerCategoryFirstId", seller.sellerCategoryFirstId)
                            .addInfo("type", seller.sellerCategoryFirstId == 2 ? 2 : 1)
                            .onClick();
                } else if (target instanceof ProductBase) {
                    ProductBase productBase = (ProductBase) target;
                    params.objectId = productBase.getProductId();
                    params.sellerId = productBase.getSeller().sellerId;
                    EventReporter.newEvent()
                            .addEvent("preferentialClick")
                            .addInfo("productId", productBase.productId)
                            .addInfo("category", productBase.type)
                            .addInfo("type", productBase.category == 1 ? 3 : 4)
                            .onClick();
                }
                activePresenter.submitAppoint(params);
            }
        });

        // The presenter reports progress and results through these callbacks. Loading is shown on
        // the hosting activity, and every message is shown as a short toast.
        activePresenter = new AppointPresenter(context, new AppointView() {
            @Override
            public void showLoading() {
                ((BaseFragmentActivity) context).showLoading("", false, true);
            }

            @Override
            public void hideLoading() {
                ((BaseFragmentActivity) context).dismissLoading();
            }

            @Override
            public void showSuccess(String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                // After a successful request, a seller outside category 2, or a product that has a
                // seller, leads to a chat jump to that seller's user. The seller target is passed
                // along to the jump, but a product target is not.
                if (target instanceof SellerBase && ((SellerBase) target).sellerCategoryFirstId != 2) {
                    ImJumpHelper.getInstance().jump(context, ((SellerBase) target).userId, target);
                } else if (target instanceof ProductBase && ((ProductBase) target).seller != null) {
                    ImJumpHelper.getInstance().jump(context, ((ProductBase) target).seller.userId, null);
                }
            }

            @Override
            public void showError(String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void showWarning(String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The group list is reassigned only for a seller, or for a product that has a seller. In any
     * other case the previous list stays and decides the visibility below.
     */
    public void setData(Object o) {
        target = o;
        if (o instanceof SellerBase) {
            sellerActiveGroups = ((SellerBase) o).sellerActives;
        } else if (o instanceof ProductBase) {
            ProductBase base = (ProductBase) o;
            if (base.seller != null) {
                sellerActiveGroups = base.seller.sellerActives;
            }
        }
        if (!ToolBox.isListEmpty(sellerActiveGroups)) {
            setVisibility(VISIBLE);
            // setNewData replaces the adapter's items with this list, so rows from an earlier
            // setData are dropped.
            adapter.setNewData(sellerActiveGroups);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * The dialog is created once, with the presenter and the target current at that moment, and is
     * reused afterwards. show(groups) hands it the groups before the dialog itself is shown, and
     * any exception from showing it is caught and ignored.
     */
    private void showChooseDialog(List<SellerActiveGroup> groups) {
        if (chooseDialog == null) {
            chooseDialog = new ActiveGroupChooseDialog(context, activePresenter, target);
        }
        chooseDialog.show(groups);
        try {
            chooseDialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * Each row of this adapter shows the first promotion of one group.
     */
    class ActiveAdapter extends BaseQuickAdapter<SellerActiveGroup, BaseViewHolder> {

        private ActiveClickListener listener;

        public ActiveAdapter() {
            super(R.layout.seller_active_layout);
        }

        private void setListener(ActiveClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void convert(BaseViewHolder helper, SellerActiveGroup item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, final SellerActiveGroup group) {
            TextView nameView = helper.getView(R.id.active_name_tv);
            TextView contentView = helper.getView(R.id.active_content_tv);
            LinearLayout activeLayout = helper.getView(R.id.active_layout);
            TextView takeView = helper.getView(R.id.active_take);
            if (!ToolBox.isListEmpty(group.actives)) {
                SellerActive active = group.actives.get(0);
                activeLayout.setVisibility(VISIBLE);
                // The row name prefers typeName, then name, then an empty string.
                nameView.setText(active.typeName == null ? active.name == null ? "" : active.name : active.typeName);
                contentView.setText(active.desc);
            } else {
                // A group with no promotions hides the row content and clears both texts, so a
                // recycled row keeps no old text.
                activeLayout.setVisibility(GONE);
                nameView.setText("");
                contentView.setText("");
            }
            // Tapping a row opens the chooser over all groups, not just this row's group.
            activeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    showChooseDialog(sellerActiveGroups);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            takeView.setOnClickListener(v -> onTakeClick(group, v));
        }

        /**
         * Claims the group's first promotion through the listener set in onFinishInflate.
         */
        private void onTakeClick(SellerActiveGroup group, View v) {
            if (listener != null) {
                listener.onActiveClick(group.actives.get(0));
            }
        }
    }

    interface ActiveClickListener {
        void onActiveClick(SellerActive active);
    }
}
