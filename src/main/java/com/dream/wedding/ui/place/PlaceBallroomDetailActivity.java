/*
 * Shows one tab per ballroom of a seller and lets the user either send a booking request or open
 * an order screen for the ballroom on the visible tab. start packs the seller and the ballroom
 * list into the Intent. onCreate reads them back and builds one title per ballroom, and only then
 * creates the pager with one BallroomFragment per title. currentTabIndex is the shared state: it
 * starts at the tab passed to start, the page listener moves it, and both bottom buttons read it.
 * A booking request needs a logged-in user with a phone number; without a login, the login screen
 * opens with request 11 and onActivityResult resumes the request.
 */
package com.dream.wedding.ui.place;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.dream.wedding.base.widget.viewpager.ControlSlideViewPager;
import com.dream.wedding.bean.pojo.PlaceItem;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.place.fragment.BallroomFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageRecord;
import unnamed.ResponseCallback;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.CenterMessageDialog;
import unnamed.ToastUtil;
import unnamed.WeddingApi;

/**
 * Screen with one tab per ballroom of a seller. The bottom buttons act on the ballroom of the tab
 * held in currentTabIndex.
 */
@NBSInstrumented
public class PlaceBallroomDetailActivity extends BaseFragmentActivity {
    public NBSTraceUnit traceUnit;

    @BindView(R.id.discover_pagerStrip)
    PagerSlidingTabStrip pagerStrip;

    @BindView(R.id.discover_viewpager)
    ControlSlideViewPager viewpager;

    @BindView(R.id.title_view)
    TitleView titleView;

    /**
     * Ballroom list from the Intent, in tab order; index i backs tab i, page i and pageTitles
     * entry i.
     */
    private ArrayList<PlaceItem> placeItems;
    private long sellerId;
    private String sellerName;
    private MHLFragmentPagerAdapter pagerAdapter;
    /**
     * Index of the visible tab. A tabId passed to start can be larger than the list, so every read
     * of this index is bounds-checked first.
     */
    private int currentTabIndex;
    /**
     * Filled once by buildPageTitles with one entry per ballroom, even when an entry is empty, so
     * its size equals that of placeItems.
     */
    private List<String> pageTitles = new ArrayList<>();

    /**
     * The extra keys written here must match those read in readIntentExtras. sellerId is also put
     * into the caller's pageRecord.infoMap before the record is attached, so the caller's object
     * is changed.
     */
    public static void start(BaseFragmentActivity activity, PageRecord pageRecord, ArrayList<PlaceItem> items,
                             int tabId, long sellerId, String sellerName) {
        Intent intent = new Intent(activity, PlaceBallroomDetailActivity.class);
        pageRecord.infoMap.put("sellerId",sellerId);
        intent.putExtra("intent_seller_id", sellerId);
        intent.putExtra("intent_seller_name", sellerName);
        intent.putExtra("intent_place_list", items);
        // This index becomes currentTabIndex and is the page selected when the pager is first
        // shown.
        intent.putExtra("intent_page_tab", tabId);
        intent.putExtra("intent_page_jump", pageRecord);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_place_ballroom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        disableTouch();
        // -1 is the color white
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, -1, true, titleView);

        // Must run before buildPageTitles, which reads placeItems and currentTabIndex.
        readIntentExtras();
        setupTitle();
        buildPageTitles();
        NBSTraceEngine.exitMethod();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to 0 for the seller id and to the first tab; the name and
            // the list stay null when absent.
            sellerId = intent.getLongExtra("intent_seller_id", 0);
            sellerName = intent.getStringExtra("intent_seller_name");
            placeItems = (ArrayList<PlaceItem>) intent.getSerializableExtra("intent_place_list");
            currentTabIndex = intent.getIntExtra("intent_page_tab", 0);
        }
    }

    private void setupTitle(){
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
                .setCenterText("仪式场地")
                .showDivider().setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Each title is the name on one line and the table count on the next. For tableMin 10 and
     * tableMax 20 the title is "name\n10-20桌". Equal bounds such as 10 and 10 fail the range test
     * and give "name\n10桌". A tableMax of 15 with no minimum gives "15桌". With both bounds at 0
     * the title is just the name with a trailing newline.
     */
    private void buildPageTitles() {
        for(int i = 0;i < placeItems.size(); i++) {
            StringBuilder pageTitle = new StringBuilder();
            PlaceItem placeItem = placeItems.get(i);
            if (!ToolBox.isStringEmpty(placeItem.name)) {
                pageTitle.append(placeItem.name);
                pageTitle.append("\n");
            }
            // The range form needs both bounds to be positive and different; otherwise a single
            // positive bound is shown, with the minimum checked first.
            if (placeItem.tableMin > 0
                && placeItem.tableMax > 0
                && placeItem.tableMax != placeItem.tableMin) {
                pageTitle.append(placeItem.tableMin);
                pageTitle.append("-");
                pageTitle.append(placeItem.tableMax);
                pageTitle.append("桌");
            } else if (placeItem.tableMin > 0) {
                pageTitle.append(placeItem.tableMin);
                pageTitle.append("桌");
            } else if (placeItem.tableMax > 0) {
                pageTitle.append(placeItem.tableMax);
                pageTitle.append("桌");
            }else{
                //无桌数限制，不展示桌数
                pageTitle.append("");
            }
            pageTitles.add(pageTitle.toString());
        }
        // Every ballroom adds a title, even an empty one, so the pager is built exactly when
        // placeItems is non-empty.
        if (!ToolBox.isListEmpty(pageTitles)) {
            setupViewPager();
        }
    }

    private void setupViewPager(){
        List pageViews = new ArrayList<>();
        // Keeps currentTabIndex in step with the tab the user picks, so the buttons and submitOrder
        // target the visible ballroom.
        pagerStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                currentTabIndex = position;
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Fragment i is built from ballroom i and carries the seller id with that ballroom's guid
        // and name.
        for(int i = 0; i < pageTitles.size(); i++){
            pageViews.add(BallroomFragment.newInstance(sellerId,placeItems.get(i).guid,placeItems.get(i).name));
        }
        pagerAdapter =
            new MHLFragmentPagerAdapter(getSupportFragmentManager(), pageViews, pageTitles);

        viewpager.setSlide(false);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs does not recreate their fragments.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(pagerAdapter);
        // The adapter is set before the strip is attached, and the starting tab is applied last,
        // once both are wired.
        pagerStrip.setViewPager(viewpager);
        viewpager.setCurrentItem(currentTabIndex);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 is the one submitOrder passes to LoginActivity. The result code is not
        // checked, so the booking request is retried whenever the session is valid on return.
        if (requestCode == 11 && UserSession.isCertificateValid()) {
            submitOrder();
        }
    }

    @Override
    public String getPageName() {
        return "PlaceBallroomDetail";
    }

    @OnClick({R.id.query_place, R.id.order_place})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both buttons act on the ballroom at currentTabIndex; this one sends a booking
            // request directly.
            case R.id.query_place:
                submitOrder();
                break;
            case R.id.order_place:
                // An out-of-range index or a null entry is ignored silently instead of opening the
                // order screen.
                if (this.currentTabIndex < this.placeItems.size()) {
                    PlaceItem item = this.placeItems.get(this.currentTabIndex);
                    if (item != null) {
                        // Passes this page as the source record, plus the ballroom's guid and name
                        // and the seller id.
                        OrderPlaceActivity
                                .open(this, this.getCurrentPage(), item.guid, item.name, sellerId);
                    }
                }
                break;
        }
    }

    /**
     * The checks run in order. Without a valid login the login screen opens for request 11. A
     * logged-in user without a phone number gets a toast. Only then is the request for the current
     * ballroom sent.
     */
    private void submitOrder() {
        if (!UserSession.isCertificateValid()) {
            LoginActivity.startForResult(this, 11);
        } else if(ToolBox.isStringEmpty(UserSession.getUserPhone())){
            //提示用户完善个人电话
            ToastUtil.showShort(getResources().getString(R.string.please_register));
        } else {
            if (currentTabIndex >= placeItems.size()) {
                return;
            } else {
                PlaceItem item = placeItems.get(currentTabIndex);
                if (item == null) {
                    return;
                } else {
                    CenterMessageDialog dialog = new CenterMessageDialog(this);
                    dialog.hideTitle();
                    dialog.setContentColor(getResources().getColor(R.color.color_333333));

                    // The request names the ballroom by guid and name and sends the phone number
                    // that was checked just above.
                    WeddingApi.appointSellerWithDates(sellerId, item.guid,
                        item.name, UserSession.getUserPhone(),
                        null, null, new ResponseCallback() {
                            @Override
                            public void onError(Object result, String reason, int retCode) {
                                // Keeps the base callback's error handling, then shows the reason
                                // given in the reply.
                                super.onError(result, reason, retCode);
                                ToastUtil.showShort(reason);
                                dismissLoading();
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                // This path receives only a Throwable, so it shows a fixed message
                                // instead of a reason.
                                ToastUtil.showShort(getResources().getString(R.string.order_not_ok));
                                dismissLoading();
                            }

                            @Override
                            public void onResponse(Object result, String reason, int retCode) {
                                dismissLoading();
                                // A null result and a non-zero retcode both show the reason text;
                                // only retcode 0 counts as success.
                                if (result != null) {
                                    RootPojo res = (RootPojo) result;
                                    if (res.retcode == 0) {
                                        ToastUtil.showShort(getResources().getString(R.string.order_ok));
                                    } else {
                                        ToastUtil.showShort(reason);
                                    }
                                } else {
                                    ToastUtil.showShort(reason);
                                }
                            }
                        });
                }
            }
        }
    }

    /**
     * Each lifecycle override below reports its event, with this class name, to the tracing agent
     * next to the matching super call.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
