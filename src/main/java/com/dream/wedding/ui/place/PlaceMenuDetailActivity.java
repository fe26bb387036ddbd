/*
 * Shows a seller's menus as swipeable tabs, one per menu passed in, and lets the user submit an
 * appointment with that seller. start packs the seller id, menu list, detail object and starting
 * tab into the intent. onCreate reads them back, sets up the title bar and the order button, and
 * builds one tab title per menu. When there is at least one title it also builds a pager of
 * MenuFragment pages opened at the requested tab. Submitting needs a valid login; without one the
 * login screen is opened with request code 111, and onActivityResult submits once the session is
 * valid.
 */
package com.dream.wedding.ui.place;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.dream.wedding.bean.pojo.MenuBaseData;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.place.fragment.MenuFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppointParams;
import unnamed.AppointPresenter;
import unnamed.AppointView;
import unnamed.PageRecord;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.ToastUtil;
import unnamed.UserSession;

@NBSInstrumented
public class PlaceMenuDetailActivity extends BaseFragmentActivity {
    public NBSTraceUnit nbsTraceUnit;
    private ArrayList<MenuBaseData> menuList;
    private long sellerId;              ///商家id
    private String sellerName;          //商家名称
    private int pageTab;                //需要显示的tab下标
    private List<String> pageTitles = new ArrayList<>();
    private PlaceDetailInfo placeDetail;
    private AppointPresenter presenter;

    @BindView(R.id.discover_pagerStrip)
    PagerSlidingTabStrip pagerStrip;
    @BindView(R.id.discover_viewpager)
    ViewPager viewpager;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.order_to_see_place)
    LinearLayout orderToSeePlace;       //预约看场

    /**
     * Adds the seller id to the caller's PageRecord info map before that record goes into the
     * intent, so the caller's object is changed too. The extra keys here must match the ones
     * readIntent reads.
     */
    public static void start(BaseFragmentActivity context, PageRecord pageJump, ArrayList<MenuBaseData> data, int pageTab,
            long sellerId, String sellerName, PlaceDetailInfo placeDetail) {
        Intent intent = new Intent(context, PlaceMenuDetailActivity.class);
        pageJump.infoMap.put("sellerId", sellerId);
        intent.putExtra("intent_seller_id", sellerId);
        intent.putExtra("intent_seller_name", sellerName);
        intent.putExtra("data", placeDetail);
        intent.putExtra("menu_List", data);
        intent.putExtra("intent_page_tab", pageTab);
        intent.putExtra("intent_page_jump", pageJump);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and exits after all setup, so the whole creation is
        // measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        disableTouch();
        // titleView and the other bound fields are used right after super.onCreate, so they must
        // already be bound when it returns.
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, true, titleView);
        // Order matters: readIntent must run before buildPageTitles loops over menuList and before
        // pageTab is used.
        readIntent();
        initTitleAndOrder();
        buildPageTitles();
        initPresenter();
        NBSTraceEngine.exitMethod();
    }

    private void initPresenter() {
        // Routes the presenter's feedback to this screen: the loading calls show or dismiss the
        // loading indicator, and every message becomes a short toast.
        presenter = new AppointPresenter(this, new AppointView() {
            @Override
            public void showLoading() {
                PlaceMenuDetailActivity.this.showLoading(true);
            }

            @Override
            public void hideLoading() {
                PlaceMenuDetailActivity.this.dismissLoading();
            }

            @Override
            public void showSuccess(String msg) {
                ToastUtil.showShort(msg);
            }

            @Override
            public void showError(String msg) {
                ToastUtil.showShort(msg);
            }

            @Override
            public void showWarning(String msg) {
                ToastUtil.showShort(msg);
            }
        });
    }

    private void readIntent() {
        Intent intent = getIntent();
        // Without an intent the fields keep their defaults: id 0, tab 0 and null objects.
        if (intent != null) {
            sellerId = intent.getLongExtra("intent_seller_id", 0);
            sellerName = intent.getStringExtra("intent_seller_name");
            menuList = (ArrayList) intent.getSerializableExtra("menu_List");
            pageTab = intent.getIntExtra("intent_page_tab", 0);
            placeDetail = (PlaceDetailInfo) getIntent().getSerializableExtra("data");
        }
    }

    private void initTitleAndOrder() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                 .setCenterText((CharSequence) "婚宴菜单")
                 .showDivider()
                 .setBackgroundColor(getResources().getColor(R.color.white));
        orderToSeePlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A logged-in user submits at once. Otherwise login opens, and the submission
                // resumes in onActivityResult under the same request code 111.
                if (UserSession.isCertificateValid()) {
                    submitAppointment();
                } else {
                    LoginActivity.startForResult(PlaceMenuDetailActivity.this, 111);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void buildPageTitles() {
        // Adds exactly one title per menu entry, even an empty one, so title i always matches
        // menuList entry i, which initViewPager relies on. Example: a positive price P and name N
        // give "¥P\nN", no price with name N gives "N", and neither gives "".
        for (int i = 0; i < menuList.size(); i++) {
            StringBuilder sb = new StringBuilder();
            if (menuList.get(i).price > 0) {
                sb.append("¥").append(menuList.get(i).price);
            }
            if (!ToolBox.isStringEmpty(menuList.get(i).menuName)) {
                if (sb.length() > 0) {
                    sb.append("\n").append(menuList.get(i).menuName);
                } else {
                    sb.append(menuList.get(i).menuName);
                }
            }
            pageTitles.add(sb.toString());
        }
        // With no menus the pager is never given an adapter.
        if (!ToolBox.isListEmpty(pageTitles)) {
            initViewPager();
        }
    }

    private void initViewPager() {
        List fragments = new ArrayList<>();
        // The listener only reports page selections to the tracing agent; scroll events are
        // ignored.
        pagerStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        for (int i = 0; i < pageTitles.size(); i++) {
            // Each page is built from the _id of the menu at the same index as its title.
            fragments.add(MenuFragment.newInstance(menuList.get(i)._id));
        }
        viewpager.setAdapter(new MHLFragmentPagerAdapter(getSupportFragmentManager(), fragments, pageTitles));
        pagerStrip.setViewPager(viewpager);
        // Opens on the tab the caller chose; the default pageTab of 0 shows the first menu.
        viewpager.setCurrentItem(pageTab);
    }

    public void submitAppointment() {
        // objectId and sellerId both take the seller id, and the phone comes from the current
        // session. A null seller name in placeDetail becomes an empty title.
        AppointParams appointParams = new AppointParams();
        appointParams.appointType = 1;
        appointParams.appointPhone = UserSession.getUserPhone();
        appointParams.objectId = sellerId;
        appointParams.sellerId = sellerId;
        appointParams.title = placeDetail.sellerName == null ? "" : placeDetail.sellerName;
        presenter.submitAppointAndOrder(appointParams, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: a valid session after request 111 is enough to submit.
        if (UserSession.isCertificateValid()) {
            if (requestCode == 111) {
                submitAppointment();//登录后直接调用一键预约
            }
        }
    }


    @Override
    public String getPageName() {
        return "PlaceMenuDetail";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_place_menu;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports the event to the tracing agent by class name, then calls
        // the superclass.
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
        // The restart is bracketed by begin and end calls placed around super.onRestart.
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
