/*
 * Shows a channel's listing screen: a pager of up to three list fragments (combo, seller and case)
 * under a filter tab strip, all inside one outer scroll view wrapped in a pull-to-refresh frame
 * that never starts a refresh. onCreate reads the intent and fills one ProductListParam per tab
 * from the view type, channel and saved location. It then builds the fragments, pager and strip
 * from those param objects. Filter results from the strip go to whichever fragment is current, and
 * DataOkEvent posts arriving through EventBus refresh the strip's indicators. Tapping the title
 * opens a grid of sub-channels, and picking one starts a new instance of this screen.
 */
package com.dream.wedding.ui.candy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.bean.eventbus.DataOkEvent;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.dream.wedding.ui.candy.newfrag.SugarTabCaseFragment;
import com.dream.wedding.ui.candy.newfrag.SugarTabComboFragment;
import com.dream.wedding.ui.candy.newfrag.SugarTabSellerFragment;
import com.dream.wedding.ui.candy.view.LinkPageChangeListener;
import com.dream.wedding.ui.candy.view.SugarFilterTabStrip;
import com.dream.wedding.ui.candy.view.SugarTabIndicator;
import com.dream.wedding.ui.search.SearchActivity;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.CompatPopupWindow;
import unnamed.ChangeListStyleListener;
import unnamed.LocationHelper;
import unnamed.PageRecord;
import unnamed.ProductListParam;
import in.srain.cube.views.ptr.PtrHandler;
import unnamed.ResultCallback;
import unnamed.ScrollResetCallback;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;

@NBSInstrumented
public class ChannelFilterActivity extends BaseFragmentActivity implements PtrHandler {

    public NBSTraceUnit traceUnit;

    @BindView(R.id.sugar_strip)
    SugarFilterTabStrip sugarStrip;
    @BindView(R.id.fragment_viewpager)
    ViewPager fragmentViewpager;
    @BindView(R.id.scroll)
    MHLScrollView scroll;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.channel_title_tv)
    TextView channelTitleTv;
    @BindView(R.id.iv_search_btn)
    ImageView ivSearchBtn;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

    /**
     * Kept in tab order combo, seller, case, leaving out the tabs the view type excludes; pager
     * positions and tabIndex index into this list.
     */
    private List<BaseTabScrollFragment> fragments;
    /**
     * Zero means not yet computed; the scroll listener fills it on the first scroll event and
     * keeps it from then on.
     */
    private int titleOffset;
    /**
     * Reused on every scroll event, so no new array is allocated each time the strip's position is
     * read.
     */
    private int[] screenLocation = new int[2];
    /**
     * Page shown at start, taken from the intent, then kept in step by onPageSelected.
     */
    private int tabIndex = 0;

    private ProductListParam sellerParams = new ProductListParam();
    private ProductListParam comboParams = new ProductListParam();
    private ProductListParam caseParams = new ProductListParam();
    private int viewType;
    private Channel channel;
    private CompatPopupWindow channelPopup;

    /**
     * Writes the channel id into the caller's PageRecord under "articleId" before that record goes
     * into the intent, so the passed record is changed too. No "intent_tab_index" extra is added,
     * so a screen opened this way starts on tab 0.
     */
    public static void start(BaseFragmentActivity context, PageRecord pageRecord, int type, Channel channel) {
        Intent intent = new Intent(context, ChannelFilterActivity.class);
        pageRecord.infoMap.put("articleId", channel.channelId);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("view_type", type);
        intent.putExtra("intent_channel", channel);
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        // "label" when the channel has sub-channels, otherwise "secondlabel"; a null channel also
        // gives "secondlabel".
        if (channel != null) {
            if (ToolBox.isListEmpty(channel.subChannels)) {
                return "secondlabel";
            }
            return "label";
        }
        return "secondlabel";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initArgs runs before super.onCreate so channel, viewType and the three param objects are
        // set before any base-class code runs; getPageName, for one, reads channel.
        NBSTraceEngine.startTracing(this.getClass().getName());
        initArgs();
        super.onCreate(savedInstanceState);

        // Registration lets onEvent receive DataOkEvent posts; it is undone in onDestroy.
        EventBus.getDefault().register(this);

        disableTouch();
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.WHITE, true, titleLayout);
        setupTabs();
        NBSTraceEngine.exitMethod();
    }

    private void initArgs() {
        if (getIntent() != null) {
            tabIndex = getIntent().getIntExtra("intent_tab_index", 0);
            viewType = getIntent().getIntExtra("view_type", 0);
            channel = (Channel) getIntent().getSerializableExtra("intent_channel");
        }
        initParams();
    }

    private void setupTabs() {
        // setupTabs reads channel without a null check, so the intent must carry "intent_channel".
        channelTitleTv.setText(channel.channelName);
        // With no sub-channels the title loses its drawables, and a title tap then does nothing
        // (see onViewClicked).
        if (ToolBox.isListEmpty(channel.subChannels))
            channelTitleTv.setCompoundDrawables(null, null, null, null);
        setupRefreshAndScroll();

        // Example: viewType 9 gives two titles (goods, sellers), viewType 2 gives none, and any
        // other value gives all three.
        List<String> tabTitles = new ArrayList<>();
        if (viewType != 2) {
            tabTitles.add("商品");
            tabTitles.add("商家");
        }
        if (viewType != 2 && viewType != 9) {
            tabTitles.add("案例");
        }
        fragments = new ArrayList<>();

        // Built in the same order as the titles: viewType 9 gives [combo, seller], viewType 2
        // gives [seller] alone, and other values give [combo, seller, case].
        if (viewType != 2) {
            SugarTabComboFragment sugarTabComboFragment = SugarTabComboFragment.newInstance(comboParams);
            // A fragment's back-to-top also returns the outer scroll view to the top, since the
            // list is nested inside it.
            sugarTabComboFragment.setBackToTopListener(new ScrollResetCallback() {
                @Override
                public void onScrollReset() {
                    scroll.scrollTo(0, 0);
                }
            });
            fragments.add(sugarTabComboFragment);
        }
        SugarTabSellerFragment sugarTabSellerFragment = SugarTabSellerFragment.newInstance(sellerParams);
        sugarTabSellerFragment.setScrollListener(new ScrollResetCallback() {
            @Override
            public void onScrollReset() {
                scroll.scrollTo(0, 0);
            }
        });
        fragments.add(sugarTabSellerFragment);
        if (viewType != 2 && viewType != 9) {
            SugarTabCaseFragment sugarTabCaseFragment = SugarTabCaseFragment.newInstance(caseParams);
            sugarTabCaseFragment.setBackToTopListener(new ScrollResetCallback() {
                @Override
                public void onScrollReset() {
                    scroll.scrollTo(0, 0);
                }
            });
            fragments.add(sugarTabCaseFragment);
        }

        // A limit of 2 on each side keeps all pages (at most three) alive from any position, so
        // switching tabs does not rebuild a fragment.
        fragmentViewpager.setOffscreenPageLimit(2);
        MHLFragmentPagerAdapter adapter = new MHLFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        fragmentViewpager.setAdapter(adapter);
        fragmentViewpager.setCurrentItem(tabIndex);
        // tabIndex must be a valid index into fragments; with viewType 2 only index 0 exists.
        scroll.getHelper().setScrollableProvider(fragments.get(tabIndex));
        sugarStrip.setBgColor(getResources().getColor(R.color.white));
        // The strip receives all three param objects, even when the view type leaves out a tab,
        // and its listeners route results back into the fragments below.
        sugarStrip.setParams(sellerParams, comboParams, caseParams)
                .setContentPager(fragmentViewpager)
                .setItemClickListener(new SugarTabIndicator.TabClickListener() {
                    @Override
                    public void onTabClicked(View v, int position, boolean tryShow) {
                        // Scrolls the outer view down past the strip's on-screen y, then opens the
                        // popup for the tapped position on the indicator of the page that is
                        // showing.
                        int[] location = new int[2];
                        sugarStrip.getLocationOnScreen(location);
                        scroll.scrollTo(0, location[1] + 5000);
                        sugarStrip.getIndicator(fragmentViewpager.getCurrentItem()).showPopup(position);
                    }
                })
                .setTabFilterListener(new ResultCallback() {
                    @Override
                    public void onResult(ProductListParam params) {
                        // The filtered params go only to the visible fragment, through its
                        // onScrollChanged(params).
                        fragments.get(fragmentViewpager.getCurrentItem()).onScrollChanged(params);
                    }
                })
                .setChangeListStyleListener(new ChangeListStyleListener() {
                    @Override
                    public void onListStyleChanged(boolean isBig) {
                        // Only a combo fragment in slot 0 can change its layout; with viewType 2
                        // slot 0 holds the seller fragment, so the change is ignored.
                        if (fragments.get(0) != null && fragments.get(0) instanceof SugarTabComboFragment)
                            ((SugarTabComboFragment) fragments.get(0)).switchLayout(isBig);
                    }
                })
                .setOnTabChangedListener(new SugarFilterTabStrip.OnTabChangedListener() {
                    @Override
                    public void onFilterChanged() {
                        // Moves the outer scroll view down the same way as a tab click whenever a
                        // filter changes.
                        int[] location = new int[2];
                        sugarStrip.getLocationOnScreen(location);
                        scroll.scrollTo(0, location[1] + 5000);
                    }
                })
                .setupIndicators();
        // The page listener is set on the strip's tab strip, not added to fragmentViewpager
        // directly.
        sugarStrip.getPagerSlidingTabStrip().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                tabIndex = position;
                // Hands the outer scroll view the newly selected fragment's scrollable, so nested
                // scrolling follows the visible list.
                scroll.getHelper().setScrollableProvider(fragments.get(position));
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        fragmentViewpager.addOnPageChangeListener(new LinkPageChangeListener(fragmentViewpager, sugarStrip.getIndicatorViewPager()));
        initChannelPopup();
    }

    private void setupRefreshAndScroll() {
        // The frame's handler is this activity, whose checkCanDoRefresh always returns false, so
        // pulling never starts a refresh.
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        pflRoot.setPullToRefresh(false);
        scroll.setOnScrollListener(new MHLScrollView.ScrollListener() {
            @Override
            public void onScroll(int scrollX, int scrollY) {
                // Cached as status bar height plus 55dp.
                if (titleOffset == 0) {
                    titleOffset = StatusBarHelper.getStatusBarHeight() + ToolBox.dp2px(55.0F);
                }
                sugarStrip.getLocationOnScreen(screenLocation);
            }
        });
    }

    public void initChannelPopup() {
        // The popup is built even when there are no sub-channels; the title click then just never
        // shows it.
        View popView = ToolBox.getLayoutInflater().inflate(R.layout.channel_list_pop, null);
        RecyclerView channelRv = (RecyclerView) popView.findViewById(R.id.channel_list);
        // Three columns, matching the span count of the spacing decoration added below.
        channelRv.setLayoutManager(new FullyGridLayoutManager(this, 3));
        ChannelItemAdapter adapter = new ChannelItemAdapter(R.layout.channel_filter_item);
        channelRv.setAdapter(adapter);

        adapter.setNewData(channel.subChannels);
        channelRv.addItemDecoration(new GridSpacingItemDecoration(3, ToolBox.dp2px(10.0F), false));

        // Full-width and full-height, and focusable, so the popup takes key and touch input while
        // it is open.
        channelPopup = new CompatPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, (ViewGroup.LayoutParams.FILL_PARENT), true);
        channelPopup.setTouchable(true);
        channelPopup.setOutsideTouchable(true);
        // PopupWindow needs a non-null background drawable to handle outside touches on older
        // Android versions; a BitmapDrawable with a null bitmap draws nothing.
        channelPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Because the popup fills the screen, a tap on its root outside the grid items closes it.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (channelPopup != null)
                    channelPopup.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Exposes the page currently selected, which onPageSelected keeps up to date.
     */
    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * Left empty: checkCanDoRefresh never lets a refresh begin.
     */
    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {

    }


    @OnClick({R.id.back_btn, R.id.channel_title_tv, R.id.iv_search_btn})
    public void onViewClicked(View view) {
        // Handles only the three views bound in @OnClick.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.back_to_top:
                fragments.get(fragmentViewpager.getCurrentItem()).scrollToTop();
                scroll.scrollTo(0, 0);
                break;
            case R.id.channel_title_tv:
                // Shows the sub-channel grid just below the title bar.
                if (!ToolBox.isListEmpty(channel.subChannels))
                    channelPopup.showAsDropDown(titleLayout, 0, 0);
                break;
            case R.id.iv_search_btn:
                // The last argument is 2 for viewType 2 and 1 for every other view type.
                if (viewType == 2) {
                    SearchActivity.start(this, currentPage, viewType, 2);
                } else {
                    SearchActivity.start(this, currentPage, viewType, 1);
                }
                break;
        }
    }

    private void initParams() {
        // Example: viewType 9 gives combo beanSecondId 6 and any other type gives 4; seller is
        // always 5 and case always 8.
        if (viewType == 9)
            comboParams.beanSecondId = 6;
        else
            comboParams.beanSecondId = 4;
        sellerParams.beanSecondId = 5;
        caseParams.beanSecondId = 8;

        // A channel with a positive id pins all three lists to it with sugarPosition -1. With no
        // channel or a non-positive id, sugarPosition is 3 and channelId is left as the param
        // object's default.
        if (channel != null && channel.channelId > 0) {
            comboParams.sugarPosition = -1;
            sellerParams.sugarPosition = -1;
            caseParams.sugarPosition = -1;
            comboParams.channelId = channel.channelId;
            sellerParams.channelId = channel.channelId;
            caseParams.channelId = channel.channelId;
        } else {
            comboParams.sugarPosition = 3;
            sellerParams.sugarPosition = 3;
            caseParams.sugarPosition = 3;
        }

        // Every tab also gets the view type as beanId and sort 1.
        sellerParams.beanId = viewType;
        comboParams.beanId = viewType;
        caseParams.beanId = viewType;

        sellerParams.sort = 1;
        comboParams.sort = 1;
        caseParams.sort = 1;
        // All three tabs always get the same locationId. 11 and 12 are fixed values, then the last
        // selected location if LocationHelper has data for this viewType, otherwise 1.
        if (viewType == 11) {
            comboParams.location.locationId = 100000;
            sellerParams.location.locationId = 100000;
            caseParams.location.locationId = 100000;
        } else if (viewType == 12) {
            comboParams.location.locationId = 0;
            sellerParams.location.locationId = 0;
            caseParams.location.locationId = 0;
        } else if (LocationHelper.hasSugarData(viewType)) {
            LinkedList<LocationItem> selectedLocations = LocationHelper.selectedLocations;
            comboParams.location.locationId = LocationHelper.getLastLocationId(selectedLocations);
            sellerParams.location.locationId = LocationHelper.getLastLocationId(selectedLocations);
            caseParams.location.locationId = LocationHelper.getLastLocationId(selectedLocations);
        } else {
            comboParams.location.locationId = 1;
            sellerParams.location.locationId = 1;
            caseParams.location.locationId = 1;
        }
    }

    /**
     * Always false, so the pull-to-refresh frame never starts a refresh.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sugar_channel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering here matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus because of its onEvent name; the strip is checked for null because the
     * event can arrive when the view is not bound.
     */
    public void onEvent(DataOkEvent event) {
        if (event == null)
            return;
        if (sugarStrip != null)
            sugarStrip.refreshIndicator(event.beanId, event.beanSecondId);
    }

    /**
     * Each lifecycle override below only reports the event to the monitoring agent around the
     * normal super call.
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

    /**
     * Lists sub-channels in the title popup and marks the last tapped one as selected.
     */
    class ChannelItemAdapter extends BaseQuickAdapter<Channel, WeddingBaseViewHolder> {
        /**
         * -1 means no item is selected yet.
         */
        private int selectedPosition = -1;

        public ChannelItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindChannel(WeddingBaseViewHolder holder, Channel channel) {
            TextView tv = (TextView) holder.itemView;
            // Each cell is set to 100dp wide on every bind.
            tv.getLayoutParams().width = ToolBox.dp2px(100.0F);
            tv.setText(channel.channelName);
            // Selection depends on position, so after notifyDataSetChanged only the tapped cell
            // stays selected.
            if (holder.getLayoutPosition() == selectedPosition) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // A tap on the selected cell leaves the selection as it is but still redraws
                    // and opens the channel.
                    if (holder.getLayoutPosition() != selectedPosition) {
                        selectedPosition = holder.getLayoutPosition();
                    }
                    notifyDataSetChanged();
                    // Opens a new screen for the tapped sub-channel, using its sugarId as the view
                    // type, then closes the popup.
                    ChannelFilterActivity.start(ChannelFilterActivity.this, currentPage, channel.sugarId,channel);
                    if (channelPopup != null)
                        channelPopup.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, Channel item) {
            bindChannel(helper, item);
        }
    }
}
