/*
 * Builds a bottom-anchored, full-width dialog that lists seller activity groups.
 * ParentActiveAdapter binds one row per SellerActiveGroup, showing its type name above a nested,
 * non-scrolling list that a new ChildActiveAdapter fills with the group's SellerActive rows. A
 * child row that is type 2 with a URL opens PlatformActiveActivity and dismisses the dialog when
 * tapped. Each row's take button builds AppointParams from the activity and the target seller or
 * product, reports a click event and passes the params to the AppointPresenter. The presenter and
 * the target come from the constructor and are shared by every child row.
 */
package com.dream.wedding.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.bean.pojo.SellerActiveGroup;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.AppointParams;
import unnamed.AppointPresenter;
import unnamed.EventReporter;
import unnamed.ToolBox;
import unnamed.UserSession;

public class ActiveGroupChooseDialog extends Dialog {
    public final static String TAG = "ActiveGroupChooseDialog";

    private BaseFragmentActivity activity;
    /**
     * Receives the appointment built on each take button tap through submitAppoint.
     */
    private final AppointPresenter listener;
    /**
     * Either a SellerBase or a ProductBase; its runtime type decides which ids and event fields
     * the appointment carries, and any other type leaves objectId and sellerId unassigned.
     */
    private final Object target;

    public ActiveGroupChooseDialog(Context context, AppointPresenter listener, Object target){
        super(context, R.style.ShareDialog);
        // The context must be a BaseFragmentActivity, or this cast throws a ClassCastException.
        activity = (BaseFragmentActivity) context;
        this.listener = listener;

        this.target = target;
    }

    /**
     * Does nothing when ToolBox.isListEmpty reports the group list empty.
     */
    public void show(List<SellerActiveGroup> activeList){
        if (ToolBox.isListEmpty(activeList)){
            return;
        }
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.view_active_dialog, null, false);
        TextView cacelBtn = (TextView)dialogView.findViewById(R.id.cancel_btn);
        cacelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        setContentView(dialogView);

        // Full display width with bottom gravity keeps the dialog across the bottom edge of the
        // screen.
        Window dlgwin = getWindow();
        if (dlgwin != null) {
            WindowManager.LayoutParams lp = dlgwin.getAttributes();

            lp.width = BaseApplication.getDisplayMetrics().widthPixels;
            dlgwin.setAttributes(lp);
            dlgwin.setGravity(Gravity.BOTTOM);
        }
        setCancelable(true);// 点back能退出
        setCanceledOnTouchOutside(true);// touch
        // outside,you can turn it off
        RecyclerView recyclerView = dialogView.findViewById(R.id.active_recycler_view);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // The height is written into the params of the list already attached by setContentView.
        // With more than three groups it is two thirds of the app screen height in integer math,
        // for example 1920 / 3 * 2 = 1280; otherwise the list wraps its content. The count is of
        // groups, not of the activities inside them.
        if (activeList.size() > 3){
            params.height = ToolBox.getAppScreenHeight() / 3 *2;
        }else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        ParentActiveAdapter adapter = new ParentActiveAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(activeList);

    }

    public class ChildActiveAdapter extends BaseQuickAdapter{

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindActive((WeddingBaseViewHolder)helper,(SellerActive)item);
        }

        public ChildActiveAdapter() {
            super(R.layout.seller_active_layout2);
        }

        protected void bindActive(WeddingBaseViewHolder holder, final SellerActive active){
            final TextView nameView = holder.getView(R.id.active_content_tv);
            ImageView imageView = holder.getView(R.id.active_arrow);
            TextView takeView = holder.getView(R.id.active_take);
            LinearLayout ll_root = holder.getView(R.id.ll_root);
            nameView.setText(active.desc == null ? "" : active.desc);
            // An INVISIBLE arrow still takes up its space, so descriptions line up whether or not
            // the arrow shows; only type 2 activities with a URL show it.
            if (active != null && active.type == 2 && !ToolBox.isStringEmpty(active.activeUrl)){
                imageView.setVisibility(View.VISIBLE);
            }else {
                imageView.setVisibility(View.INVISIBLE);
            }
            ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Only type 2 rows with a URL navigate, and navigating closes the dialog.
                    if (active.type == 2 && !ToolBox.isStringEmpty(active.activeUrl)) {
                        PlatformActiveActivity.start(activity, active.activeUrl, active.name, active.desc, "", activity.getCurrentPage());
                        dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            takeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Every take tap sets appointType 4 and uses the activity description as the
                    // title, with the phone taken from the current UserSession.
                    final AppointParams params = new AppointParams();
                    params.appointType = 4;
                    params.appointPhone = UserSession.getUserPhone();
                    params.sellerActive = active;
                    params.title = active.desc == null ? "" : active.desc;
                    // For a seller target, objectId and sellerId are both the seller id, and the
                    // event type is 2 when sellerCategoryFirstId is 2, otherwise 1.
                    if (target instanceof SellerBase){
                        SellerBase sellerBase = (SellerBase) target;
                        params.objectId = sellerBase.sellerId;
                        params.sellerId = sellerBase.sellerId;

                        EventReporter.newEvent()
                                .addEvent("preferentialClick")
                                .addInfo("sellerId", sellerBase.sellerId)
                                .addInfo("sellerCategoryFirstId", sellerBase.sellerCategoryFirstId)
                                .addInfo("type", sellerBase.sellerCategoryFirstId == 2 ? 2 : 1)
                                .onClick();

                    }else if (target instanceof ProductBase){
                        // For a product target, objectId is the product id and sellerId comes from
                        // the product's seller; the event type is 3 when category is 1, otherwise
                        // 4.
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
                    // Runs after the target branches, even when the target matched neither type.
                    listener.submitAppoint(params);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
    }

    /**
     * Each bind gives a group row a fresh layout manager and ChildActiveAdapter, so a recycled row
     * never keeps the previous group's child adapter.
     */
    public class ParentActiveAdapter extends BaseQuickAdapter{

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindGroup((WeddingBaseViewHolder)helper,(SellerActiveGroup)item);
        }

        public ParentActiveAdapter() {
            super(R.layout.seller_active_dialog_view_item);
        }

        protected void bindGroup(WeddingBaseViewHolder holder, SellerActiveGroup group){
            RecyclerView recyclerView = holder.getView(R.id.rv_active_dialog);
            TextView tv_name = holder.getView(R.id.tv_active_name);
            // With nested scrolling off, scroll gestures go to the outer dialog list rather than
            // the inner one.
            recyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager manager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
            recyclerView.setLayoutManager(manager);
            ChildActiveAdapter adapter = new ChildActiveAdapter();
            tv_name.setText(group.typeName == null ? "" : group.typeName);
            recyclerView.setAdapter(adapter);
            // A null or empty actives list skips setNewData, so the new child adapter never
            // receives the group's rows.
            if (!ToolBox.isListEmpty(group.actives)){
                adapter.setNewData(group.actives);
            }
        }
    }
}
