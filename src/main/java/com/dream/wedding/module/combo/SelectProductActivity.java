/*
 * Lets the user pick products offered with one product and then request an appointment for the
 * picked ones. The ProductBase arrives serialized in the intent, its id is used to request the
 * choosable products, and each result becomes one ProductSelectFragment tab in the pager.
 * Selections live in the ParamStateCache singleton: each ApointEvent refreshes the button's count
 * from its map, submitting sends that map's keys as product ids, and onDestroy clears it.
 */
package com.dream.wedding.module.combo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.dream.wedding.bean.eventbus.ApointEvent;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SelectableProduct;
import com.dream.wedding.bean.response.SelectableProductResponse;
import com.dream.wedding.module.combo.adapter.ProductSelectPagerAdapter;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.detail.product.fragment.ProductSelectFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppointParams;
import unnamed.AppointPresenter;
import unnamed.AppointView;
import unnamed.PageRecord;
import unnamed.ParamStateCache;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.WeddingApi;

public class SelectProductActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.pagerStrip)
    PagerSlidingTabStrip pagerStrip;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.appoint_btn)
    Button appointBtn;
    @BindView(R.id.loading_bg_back)
    ImageView loadingBgBack;
    @BindView(R.id.loading_bg_layout)
    RelativeLayout loadingBgLayout;

    private String productId;
    private List<BaseTabFragment> fragments;
    /**
     * Titles line up with fragments index for index; showProducts rebuilds both together.
     */
    private List<String> tabTitles = new ArrayList<>();
    private ProductBase product;
    private AppointPresenter appointPresenter;

    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, ProductBase product) {
        Intent intent = new Intent(activity, SelectProductActivity.class);
        intent.putExtra("intent_page_jump", pageRecord);
        // The extra stored under this key is the whole ProductBase object, read back in
        // loadProduct with getSerializableExtra.
        intent.putExtra("product_id", product);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for onEvent(ApointEvent); the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        disableTouch();
        // Must run before the null check below, which decides whether any request is made; without
        // a product the loading overlay stays up.
        loadProduct();
        initPresenter();
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).showDivider()
                .setCenterText((CharSequence) "可选择的单品");

        if (product != null) {
            WeddingApi.getChoosableProducts(product.getProductId(), new ResponseCallback() {
                @Override
                public void onResponse(Object object, String result_msg, int status) {
                    handleProducts((SelectableProductResponse) object, result_msg, status);
                }

                @Override
                public void onFailure(Throwable e) {
                    // A failed request only shows a toast; the loading overlay remains, and its
                    // back image closes the screen.
                    ToastUtil.showShort("加载失败，请稍后重试");
                }

                public void handleProducts(SelectableProductResponse response, String result_msg, int status) {
                    showProducts(response.getResp());
                }
            });
        }
    }

    private void initPresenter() {
        appointPresenter = new AppointPresenter(this, new AppointView() {
            @Override
            public void showSuccess(String msg) {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String msg) {

            }

            @Override
            public void showWarning(String msg) {

            }

            @Override
            public void showLoading() {

            }
        });
    }

    private void loadProduct() {
        product = (ProductBase) getIntent().getSerializableExtra("product_id");
    }

    private void showProducts(List<SelectableProduct> products) {
        if (!ToolBox.isListEmpty(products)) {
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
            // Both lists are cleared before rebuilding, so a repeated call does not duplicate
            // tabs.
            fragments.clear();
            tabTitles.clear();
            for (SelectableProduct product : products) {
                // Appending "" turns a null name into the text "null" rather than failing.
                tabTitles.add(product.getName() + "");
                addTab(product);
            }
            // With exactly one product the tab strip is hidden, leaving only the page.
            if (tabTitles.size() == 1) {
                pagerStrip.setVisibility(View.GONE);
            }
            viewpager.setAdapter(new ProductSelectPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
            pagerStrip.setViewPager(viewpager);
            // The overlay is hidden only when at least one product came back.
            loadingBgLayout.setVisibility(View.GONE);
        }
    }

    private void addTab(SelectableProduct product) {
        ProductSelectFragment fragment = new ProductSelectFragment();
        fragment.setSelectableProduct(product);

        fragments.add(fragment);
    }

    public void onEvent(ApointEvent event) {
        // The map size is the number of selected products; e.g. with 3 entries the count 3 appears
        // inside the button text, and with none the plain label is restored.
        if (ParamStateCache.getInstance().getBoolMap().size() > 0) {
            appointBtn.setText("免费试纱(" + ParamStateCache.getInstance().getBoolMap().size() + ")件");
        } else {
            appointBtn.setText("免费试纱");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the shared selection so the next launch starts with nothing picked.
        ParamStateCache.getInstance().clear();
    }

    @OnClick({R.id.appoint_btn, R.id.loading_bg_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.appoint_btn:

                // A user without a stored phone gets a toast and nothing else; one with a phone
                // but an invalid certificate is sent to login instead of submitting.
                if (ToolBox.isStringEmpty(UserSession.getUserPhone())) {
                    ToastUtil.showShort(getResources().getString(R.string.please_register));
                    return;
                }

                if (UserSession.isCertificateValid()) {
                    submitAppoint();
                } else {
                    LoginActivity.start(SelectProductActivity.this);
                }

                break;
            case R.id.loading_bg_back:
                finish();
                break;
        }
    }

    private void submitAppoint() {
        showLoading("", false, true);

        List<Long> productList = new ArrayList<>();
        // The keys of the shared map are the selected product ids, copied into a list in the map's
        // iteration order.
        productList.addAll(ParamStateCache.getInstance().getBoolMap().keySet());

        AppointParams params = new AppointParams();
        params.appointType = 8;
        params.appointPhone = UserSession.getUserPhone();
        params.objectId = product.getProductId();
        params.sellerId = product.getSeller().sellerId;
        params.title = product.getTitle();
        params.productIds = productList;
        appointPresenter.submitAppoint(params);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_product;
    }

}
