/*
 * Lists a product's service protections in a vertical list and lets a logged-in user send an
 * appointment request for that product. start() packs the product as JSON and the protection list
 * into the intent, and onCreate builds the list view before filling it from those extras. The book
 * button needs a valid login; without one it opens login for a result, and onActivityResult shows
 * the same confirmation dialog once the user comes back logged in. Confirming posts the
 * appointment through WeddingApi, and a toast reports the outcome. The remaining lifecycle
 * overrides report the class name to trace hooks and otherwise defer to the superclass.
 */
package com.dream.wedding.module.combo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.DividerItemDecoration;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.ServiceProtection;
import com.dream.wedding.module.combo.adapter.ProtectionListAdapter;
import com.dream.wedding.module.login.LoginActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.BorderStyle;
import unnamed.CenterMessageDialog;
import unnamed.PageRecord;
import unnamed.ResponseCallback;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.WeddingApi;

/**
 * Screen that lists a product's service protections and lets the user book the product's seller.
 * It is opened through start(), which supplies the extras that readIntentExtras reads back.
 */
@NBSInstrumented
public class ServiceProtectionActivity extends BaseFragmentActivity {

    public NBSTraceUnit traceUnit;

    /**
     * These three fields are assigned by ServiceProtectionActivity_ViewBinding through
     * ButterKnife. They must stay non-private so the binding class can write them.
     */
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.appoint_btn)
    Button appointBtn;
    @BindView(R.id.protection_rv)
    RecyclerView protectionRv;

    /**
     * protectionAdapter is created in initViews and filled in readIntentExtras. product is set in
     * readIntentExtras and read only by submitAppoint when the user confirms.
     */
    private ProtectionListAdapter protectionAdapter;
    private ProductBase product;

    @Override
    public String getPageName() {
        return ServiceProtectionActivity.class.getSimpleName();
    }

    /**
     * The whole product is passed as a fastjson string under the "product_id" key, not as an id,
     * and readIntentExtras parses it with the same key. The protections list travels as a
     * Serializable extra.
     */
    public static void start(BaseFragmentActivity activity, PageRecord fromPage, ArrayList<ServiceProtection> protections, ProductBase product) {
        Intent intent = new Intent(activity, ServiceProtectionActivity.class);
        intent.putExtra("intent_page_jump", fromPage);
        intent.putExtra("product_id", JSON.toJSONString(product));
        intent.putExtra("intent_protections", protections);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Colours the status bar opaque white (0xffffffff). The true flag and titleView go
        // straight to the helper.
        StatusBarHelper.setStatusBarColorFromMarshmallow(ServiceProtectionActivity.this, 0xffffffff, true, titleView);
        // initViews creates protectionAdapter, which readIntentExtras fills. Swapping the two
        // calls would use a null adapter.
        initViews();
        readIntentExtras();
        NBSTraceEngine.exitMethod();
    }

    private void readIntentExtras() {
        String productStr = getIntent().getStringExtra("product_id");
        // product is parsed once here and kept in the field, because submitAppoint needs it later
        // when the user confirms.
        product = JSON.parseObject(productStr, ProductBase.class);
        // The unchecked cast relies on start() having stored an ArrayList<ServiceProtection> under
        // this key.
        ArrayList<ServiceProtection> protections = (ArrayList<ServiceProtection>) getIntent().getSerializableExtra("intent_protections");
        // When the list is empty, setNewData is skipped and the adapter keeps its initial, empty
        // data.
        if (!ToolBox.isListEmpty(protections)) {
            protectionAdapter.setNewData(protections);
        }
    }

    private void initViews() {
        // Sets the title bar to a left icon, centred text and a right icon, with a divider below
        // it.
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).showDivider().setCenterText("服务介绍");
        protectionAdapter = new ProtectionListAdapter(R.layout.protection_list_item);
        protectionRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Vertical, non-reversed layout. bindToRecyclerView hands the adapter its RecyclerView
        // before the adapter is attached.
        protectionAdapter.bindToRecyclerView(protectionRv);
        protectionRv.setAdapter(protectionAdapter);
        DividerItemDecoration decoration = new DividerItemDecoration();
        decoration.setStyleProvider(new DividerItemDecoration.StyleProvider() {
            // Both the start and end styles return the same 20dp white border for every position,
            // so each item is inset equally on both ends. A new BorderStyle is built on every
            // call.
            @Override
            public BorderStyle getStartStyle(int position) {
                return new BorderStyle.BorderStyleBuilder().setWidth(ToolBox.dp2px(20.0F)).setColor(Color.WHITE).build();
            }

            @Override
            public BorderStyle getEndStyle(int position) {
                return new BorderStyle.BorderStyleBuilder().setWidth(ToolBox.dp2px(20.0F)).setColor(Color.WHITE).build();
            }
        });
        protectionRv.addItemDecoration(decoration);
    }

    @OnClick(R.id.appoint_btn)
    public void onViewClicked() {
        // Booking needs a valid login. Otherwise login opens with REQUEST_CODE_111, and
        // onActivityResult matches that code to resume the flow.
        if (UserSession.isCertificateValid()) {
            showAppointDialog();
        } else {
            LoginActivity.startForResult(this, AppConstants.REQUEST_CODE_111);
        }
    }

    private void showAppointDialog() {
        CenterMessageDialog dialog = new CenterMessageDialog(this);
        dialog.hideTitle();
        // The listener passed here closes the dialog and then sends the request through
        // dismissAndAppoint.
        dialog.showTwoButtons("确定预约吗？", "取消", "确定",
                view -> dismissAndAppoint(dialog, view));
    }

    private void dismissAndAppoint(CenterMessageDialog dialog, View view) {
        // The dialog is closed first, and then submitAppoint shows the loading indicator.
        dialog.dismiss();
        submitAppoint();
    }


    /**
     * Builds the appointment from the product parsed in readIntentExtras.
     */
    private void submitAppoint() {
        // Each of the three callbacks below calls dismissLoading, so the indicator closes on
        // success, on a server error and on a transport failure.
        showLoading("", false, true);
        HashMap<String, Object> params = new HashMap<>();
        // appointType is 8 when the product category is 1, and 7 for any other category.
        params.put("appointType", product.getCategory() == 1 ? 8 : 7);
        params.put("appointPhone", UserSession.getUserPhone());
        List<Long> sellerIds = new ArrayList<>();
        // sellerId is sent as a list that holds only the product's seller id, so
        // product.getSeller() must be non-null here.
        sellerIds.add(product.getSeller().sellerId);
        params.put("sellerId", sellerIds);
        params.put("objectId", product.getProductId());
        params.put("title", product.getTitle());
        WeddingApi.appointSellerWithParams(params, new ResponseCallback<RootPojo>() {

            @Override
            public void onError(RootPojo rootPojo, String errMsg, int errCode) {
                // Calls the superclass handler first, then closes the loading indicator and shows
                // the server's error text. Concatenating with "" turns a null errMsg into the text
                // "null".
                super.onError(rootPojo, errMsg, errCode);
                dismissLoading();
                ToastUtil.showShort("" + errMsg);
            }

            @Override
            public void onResponse(RootPojo rootPojo, String message, int code) {
                // On success the server's message is shown as is.
                ToastUtil.showShort("" + message);
                dismissLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On a transport failure a fixed text is shown, because no server message exists.
                ToastUtil.showShort("预约失败");
                dismissLoading();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login state is checked again, so closing the login screen without logging in shows
        // nothing. resultCode is not consulted; only the request code and the login state decide.
        if (UserSession.isCertificateValid() && requestCode == AppConstants.REQUEST_CODE_111) {
            showAppointDialog();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_protection;
    }

    /**
     * This override and the four after it report the class name to the trace hooks and then call
     * the superclass.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
