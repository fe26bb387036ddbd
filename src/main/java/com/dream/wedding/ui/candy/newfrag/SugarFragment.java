/*
 * Builds a listing screen with a banner, a channel list and ad sections above a tabbed pager of
 * combo, seller and case list fragments. Everything is filled from one ad request.
 * onActivityCreated runs in a fixed order: it reads the arguments and fills the three query
 * parameter objects, then builds the tabs, then starts the ad request, then builds the animations.
 * The viewType argument decides which tabs exist, which location id the requests use and which
 * analytics event a banner click sends. The tab fragments and the filter strip both move the outer
 * scroll view, and an info button can appear on resume, guarded by a per-day visit date kept in
 * preferences.
 */
package com.dream.wedding.ui.candy.newfrag;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.circleviewpager.widget.CycleView;
import com.dream.wedding.bean.eventbus.DataOkEvent;
import com.dream.wedding.bean.response.CandyAdDataResponse;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.dream.wedding.module.wedding.AnimWebViewActivity;
import com.dream.wedding.ui.candy.holder.CandyTabHolder;
import com.dream.wedding.ui.candy.holder.DestinationAdHolder;
import com.dream.wedding.ui.candy.holder.DiaryAdHolder;
import com.dream.wedding.ui.candy.holder.RecTopicHolder;
import com.dream.wedding.ui.candy.holder.SellerAdHolder;
import com.dream.wedding.ui.candy.view.LinkPageChangeListener;
import com.dream.wedding.ui.candy.view.SugarFilterTabStrip;
import com.dream.wedding.ui.candy.view.SugarTabIndicator;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.ChannelListHolder;
import unnamed.ChangeListStyleListener;
import unnamed.ResponseCallback;
import unnamed.ResultCallback;
import unnamed.ScrollResetCallback;
import unnamed.ScrollTopChecker;
import unnamed.AppConfig;
import unnamed.EventReporter;
import unnamed.PreferenceHelper;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.OssImageUrlBuilder;
import unnamed.ProductListParam;
import in.srain.cube.views.ptr.PtrHandler;
import unnamed.BannerClickRouter;
import unnamed.ImageLoader;
import unnamed.LocationHelper;
import unnamed.WeddingApi;

/**
 * Implements PtrHandler so the pull-to-refresh frame asks this fragment whether a refresh may
 * start.
 */
public class SugarFragment extends BaseFragment implements PtrHandler {

    /**
     * Web page opened by openInfoPage, built on the configured web host.
     */
    private static final String ACTIVITY_URL_0410 = AppConfig.getInstance().getWebHost() + "/app_h5/active/2019/0410/index.html";
    private static final String ACTIVITY_URL_0424 = AppConfig.getInstance().getWebHost() + "/app_h5/active/2019/0424/index.html";
    /**
     * Set in onActivityCreated before loadAdData runs, because the ad request takes its header
     * event from this activity.
     */
    private BaseFragmentActivity hostActivity2;

    @BindView(R.id.banner_view)
    CycleView bannerView;
    @BindView(R.id.channel_recycler)
    RecyclerView viewStubChannel;
    @BindView(R.id.view_stub_tab)
    ViewStub viewStubTab;
    @BindView(R.id.view_stub_place)
    ViewStub viewStubPlace;
    @BindView(R.id.view_stub_diary)
    ViewStub viewStubDiary;
    @BindView(R.id.view_stub_topic)
    ViewStub viewStubTopic;
    @BindView(R.id.view_stub_seller)
    ViewStub viewStubSeller;
    @BindView(R.id.sugar_strip)
    SugarFilterTabStrip sugarStrip;
    @BindView(R.id.fragment_viewpager)
    ViewPager fragmentViewpager;
    @BindView(R.id.scroll)
    MHLScrollView scroll;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.loading_bg)
    View loadingBg;
    @BindView(R.id.show_info)
    ImageView showInfoBtn;
    /**
     * Tab fragments in pager order, so a pager position, tabIndex and an index into this list all
     * name the same tab.
     */
    private List<BaseTabScrollFragment> tabFragments;
    /**
     * Status bar height plus 55dp, computed on the first scroll callback; zero means it is not yet
     * computed.
     */
    private int scrollThreshold;
    /**
     * Reused for the strip's screen position so each scroll callback does not allocate a new
     * array.
     */
    private int[] locationBuffer = new int[2];
    /**
     * Set true in onActivityCreated and false in onPause and never set back, so only the first
     * onResume can auto-open the info page.
     */
    private boolean isPageActive;
    private final String datePattern = "yyyy-MM-dd";

    /**
     * Set by initTabParams only when the resolved location id is 2 or 36; onResume shows the info
     * button only when it is true.
     */
    private boolean showInfoEnabled;
    private ScaleAnimation showAnim;
    private ScaleAnimation hideAnim;

    private ChannelListHolder channelHolder;
    private CandyTabHolder tabHolder;
    private DestinationAdHolder destinationHolder;
    private SellerAdHolder sellerHolder;
    private DiaryAdHolder diaryHolder;
    private RecTopicHolder topicHolder;

    /**
     * Starting pager position from the arguments, updated on each page selection; it must be a
     * valid index into tabFragments.
     */
    private int tabIndex = 0;
    private int viewType;

    /**
     * Query parameters for the three lists, filled by initTabParams; the same objects are handed
     * to the tab fragments and to the filter strip.
     */
    private ProductListParam sellerParam = new ProductListParam();
    private ProductListParam comboParam = new ProductListParam();
    private ProductListParam caseParam = new ProductListParam();

    public static SugarFragment newInstanceForTab(int viewType) {
        return newInstance(0, viewType);
    }

    /**
     * Values go into the argument Bundle under the keys initArguments reads back, so they survive
     * the fragment being re-created.
     */
    public static SugarFragment newInstance(int tabIndex, int viewType) {
        SugarFragment f = new SugarFragment();
        Bundle args = new Bundle();
        args.putInt("intent_tab_index", tabIndex);
        args.putInt("view_type", viewType);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sugar;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Arguments are read first so viewType, tabIndex and the three params are set before the
        // tabs and the ad request that depend on them.
        initArguments();
        super.onActivityCreated(savedInstanceState);
        // Registers for DataOkEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        hostActivity2 = (BaseFragmentActivity) getActivity();
        // initTabs creates tabHolder, which bindAdData uses, so it has to run before loadAdData.
        initTabs();
        loadAdData();
        // Builds the show and hide animations that onResume and onPause play.
        initAnimations();
        isPageActive = true;
    }

    private void initArguments() {
        // Without arguments, tabIndex and viewType stay 0.
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("intent_tab_index");
            viewType = getArguments().getInt("view_type");
        }
        initTabParams();
        reportSugarStats();
    }

    private void initTabs() {
        sugarStrip.setBgColor(getResources().getColor(R.color.white));
        // The click does something only when viewType is 2.
        showInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewType == 2) {
                    openInfoPage();
                }
            }
        });

        initPullRefresh();

        // Tab titles: two unless viewType is 2, plus a third unless viewType is 2 or 9.
        List<String> tabNames = new ArrayList<>();
        if (viewType != 2) {
            tabNames.add("商品");
            tabNames.add("商家");
        }
        if (viewType != 2 && viewType != 9) {
            tabNames.add("案例");
        }

        // Fragments follow the same conditions, except that the seller fragment is always added;
        // for example, viewType 9 gives combo and seller, and viewType 2 gives seller alone.
        tabFragments = new ArrayList<>();

        if (viewType != 2) {
            SugarTabComboFragment comboFragment = SugarTabComboFragment.newInstance(comboParam);
            // A tab fragment fires this to return the outer scroll view to the top.
            comboFragment.setBackToTopListener(new ScrollResetCallback() {
                @Override
                public void onScrollReset() {
                    scroll.scrollTo(0, 0);
                }
            });
            tabFragments.add(comboFragment);
        }
        SugarTabSellerFragment sellerFragment = SugarTabSellerFragment.newInstance(sellerParam);
        sellerFragment.setScrollListener(new ScrollResetCallback() {
            @Override
            public void onScrollReset() {
                scroll.scrollTo(0, 0);
            }
        });
        tabFragments.add(sellerFragment);

        if (viewType != 2 && viewType != 9) {
            SugarTabCaseFragment caseFragment = SugarTabCaseFragment.newInstance(caseParam);
            caseFragment.setBackToTopListener(new ScrollResetCallback() {
                @Override
                public void onScrollReset() {
                    scroll.scrollTo(0, 0);
                }
            });
            tabFragments.add(caseFragment);
        }

        // There are at most three tabs, so a limit of 2 keeps every tab alive from any position
        // and switching tabs does not re-create their lists.
        fragmentViewpager.setOffscreenPageLimit(2);
        MHLFragmentPagerAdapter adapter = new MHLFragmentPagerAdapter(getChildFragmentManager(), tabFragments, tabNames);
        fragmentViewpager.setAdapter(adapter);
        fragmentViewpager.setCurrentItem(tabIndex);
        // The scroll helper uses the current tab as its scrollable provider; this throws if
        // tabIndex is not below tabFragments.size().
        scroll.getHelper().setScrollableProvider(tabFragments.get(tabIndex));
        // The strip gets the same param objects and the pager, then its listeners; setupIndicators
        // is called last, once everything is set.
        sugarStrip.setParams(sellerParam, comboParam, caseParam).setContentPager(fragmentViewpager)
                .setItemClickListener(new SugarTabIndicator.TabClickListener() {
                    @Override
                    public void onTabClicked(View view, int adapterPosition, boolean isSelected) {
                        // scroll far down so the filter strip ends up pinned at the top
                        int[] toScroll = new int[2];
                        sugarStrip.getLocationOnScreen(toScroll);
                        scroll.scrollTo(0, toScroll[1] + 5000);
                        // Opens the popup of the current page's indicator for the clicked filter
                        // position.
                        sugarStrip.getIndicator(fragmentViewpager.getCurrentItem()).showPopup(adapterPosition);
                    }
                }).setTabFilterListener(new ResultCallback() {
            @Override
            public void onResult(ProductListParam result) {
                // A filter result goes to the fragment of the current page through
                // onScrollChanged.
                tabFragments.get(fragmentViewpager.getCurrentItem()).onScrollChanged(result);
            }
        }).setChangeListStyleListener(new ChangeListStyleListener() {
            @Override
            public void onListStyleChanged(boolean useGrid) {
                // Only a combo fragment can switch layout; when viewType is 2 the first tab is the
                // seller fragment, so the change is ignored.
                if (tabFragments.get(0) == null
                        || !(tabFragments.get(0) instanceof SugarTabComboFragment)) return;
                SugarTabComboFragment fragment = (SugarTabComboFragment) tabFragments.get(0);
                fragment.switchLayout(useGrid);
            }
        }).setOnTabChangedListener(new SugarFilterTabStrip.OnTabChangedListener() {
            @Override
            public void onFilterChanged() {
                // After a filter change the outer scroll is pushed down, the same way as on a tab
                // click.
                int[] toScroll = new int[2];
                sugarStrip.getLocationOnScreen(toScroll);
                scroll.scrollTo(0, toScroll[1] + 5000);
            }
        }).setupIndicators();

        sugarStrip.getPagerSlidingTabStrip().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps tabIndex and the scroll helper's provider in step with the selected page.
                tabIndex = position;
                scroll.getHelper().setScrollableProvider((ScrollTopChecker.ScrollableProvider) tabFragments.get(position));
                int feedType = viewType;
                // Position 2 is the case tab, which exists only when viewType is neither 2 nor 9;
                // for example, viewType 3 selecting the third tab hides the indicator pager.
                if (position == 2 && (feedType == 8 || feedType == 3 || feedType == 5 || feedType == 4)) {
                    sugarStrip.getIndicatorViewPager().setVisibility(View.GONE);
                } else {
                    sugarStrip.getIndicatorViewPager().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Registered with both the fragment pager and the strip's indicator pager, so page changes
        // reach the indicator pager.
        fragmentViewpager.addOnPageChangeListener(new LinkPageChangeListener(fragmentViewpager,
                sugarStrip.getIndicatorViewPager()));

        // The channel holder wraps the RecyclerView directly, while the tab holder inflates its
        // ViewStub here, which can be done only once.
        channelHolder = new ChannelListHolder(viewStubChannel, -1);
        tabHolder = new CandyTabHolder(getActivity(), viewStubTab.inflate());
        tabHolder.setTabType(viewType);
    }

    private void initPullRefresh() {
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        pflRoot.setPullToRefresh(false);

        scroll.setOnScrollListener(new MHLScrollView.ScrollListener() {
            @Override
            public void onScroll(int l, int t) {
                // Computed only once, the first time a scroll is reported.
                if (scrollThreshold == 0) {
                    scrollThreshold = StatusBarHelper.getStatusBarHeight() + ToolBox.dp2px(55);
                }
                sugarStrip.getLocationOnScreen(locationBuffer);
            }
        });
    }

    private void loadAdData() {
        // The loading view stays up until an error callback or bindAdData dismisses it.
        showLoading(true);
        // Same rule as initTabParams: viewType 11 gives 100000, 12 gives 0, a type with saved
        // sugar data gives the last selected location id, and anything else gives 1.
        int location = 1;
        if (viewType == 11) {
            location = 100000;
        } else if (viewType == 12) {
            location = 0;
        } else if (LocationHelper.hasSugarData(viewType)) {
            location = LocationHelper.getLastLocationId(LocationHelper.selectedLocations);
        }
        WeddingApi.getCandyAds(viewType, location, new ResponseCallback<CandyAdDataResponse>() {
            @Override public void onError(CandyAdDataResponse response, String message, int status) {
                // A server error dismisses the loading view and shows a long toast.
                super.onError(response, message, status);
                dismissLoading();
                ToastUtil.showLong("加载失败");
            }

            @Override
            public void onFailure(Throwable e) {
                // A network failure also dismisses the loading view and shows a long toast.
                dismissLoading();
                ToastUtil.showLong("网络加载失败");
            }

            @Override
            public void onResponse(CandyAdDataResponse response, String message, int status) {
                // Results arriving after the activity is gone or finishing are dropped, so no
                // views are touched.
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (response != null) {
                    bindAdData(response.resp);
                }
            }
        }, hostActivity2.createHeaderEvent(-1L));
    }

    private void bindAdData(CandyAdDataResponse.CandyAdDataBean bean) {
        // A null bean only removes the loading cover and the loading view.
        if (bean == null) {
            loadingBg.setVisibility(View.GONE);
            dismissLoading();
            return;
        }
        // Whether the tab holder shows follows the bean's flag.
        tabHolder.setViewVisible(bean.showDetailSugarItem);
        if (!ToolBox.isListEmpty(bean.bannerList)) {
            bannerView.setVisibility(View.VISIBLE);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the banner spans the width and sizes
            // its own height.
            bannerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            // URLs are kept in list order, so a banner position indexes back into bannerList.
            final String[] listString = new String[bean.bannerList.size()];
            for (int i = 0; i < bean.bannerList.size(); i++) {
                listString[i] = bean.bannerList.get(i).picUrl;
            }
            bannerView.setData(listString, getChildFragmentManager(), new CycleView.OnBannerListener() {
                @Override public void onItemClick(int position) {
                    // The event name depends on viewType, and adPlace is 1-based, so the first
                    // banner reports 1; other viewTypes send no event but still route the click.
                    if (viewType == 2) {
                        EventReporter.newEvent().addEvent("placeLookupBanner").addInfo("adPlace", position + 1).onClick();
                    } else if (viewType == 10) {
                        EventReporter.newEvent().addEvent("findphotobanner").addInfo("adPlace", position + 1).onClick();
                    } else if (viewType == 9) {
                        EventReporter.newEvent().addEvent("findDressBanner").addInfo("adPlace", position + 1).onClick();
                    } else if (viewType == 1) {
                        EventReporter.newEvent().addEvent("findSchemeBanner").addInfo("adPlace", position + 1).onClick();
                    } else if (viewType == 11) {
                        EventReporter.newEvent().addEvent("overseasBanner").addInfo("adPlace", position + 1).onClick();
                    } else if (viewType == 12) {
                        EventReporter.newEvent().addEvent("travelPhotoBanner").addInfo("adPlace", position + 1).onClick();
                    }
                    // Routes the clicked banner entry, passing the host activity's current page.
                    BannerClickRouter.route(bean.bannerList.get(position), (BaseFragmentActivity) getActivity(), ((BaseFragmentActivity) getActivity()).getCurrentPage());
                }

                @Override public void displayImage(ImageView imageView, String url) {
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    // Asks for an image sized to the view's width and 150dp high, stretched to
                    // fill with FIT_XY.
                    ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(url, params.width, ToolBox.dp2px(150)))
                            .scaleType(ImageView.ScaleType.FIT_XY).into(imageView);
                }
            });
        } else {
            bannerView.setVisibility(View.GONE);
        }

        if (!ToolBox.isListEmpty(bean.channelList)) {
            // Re-created only if missing; initTabs normally creates it already.
            if (channelHolder == null) channelHolder = new ChannelListHolder(viewStubChannel, -1);
            channelHolder.setChannels(bean.channelList);
        }

        if (bean.place != null && ToolBox.isListEmpty(bean.place.placeList) == false) {
            // Each stub is inflated once and its holder kept, since a ViewStub cannot inflate
            // twice; a later bind reuses the holder, and sections with a null or empty list stay
            // uninflated.
            if (destinationHolder == null) destinationHolder = new DestinationAdHolder(viewStubPlace.inflate());
            destinationHolder.bindData(bean.place);
        }

        if (bean.diary != null && ToolBox.isListEmpty(bean.diary.diaryList) == false) {
            if (diaryHolder == null) diaryHolder = new DiaryAdHolder(viewStubDiary.inflate(), viewType);
            diaryHolder.bindData(bean.diary);
        }

        if (bean.topic != null && ToolBox.isListEmpty(bean.topic.topicList) == false) {
            if (topicHolder == null) topicHolder = new RecTopicHolder(viewStubTopic.inflate(), viewType);
            topicHolder.bindData(bean.topic);
        }

        if (bean.seller != null && ToolBox.isListEmpty(bean.seller.sellerList) == false) {
            if (sellerHolder == null) sellerHolder = new SellerAdHolder(viewStubSeller.inflate());
            sellerHolder.bindData(bean.seller);
        }
        // Reached after every section is bound, so the loading cover goes away once all sections
        // are filled.
        loadingBg.setVisibility(View.GONE);
        dismissLoading();
    }

    /**
     * Current pager position, kept up to date by onPageSelected.
     */
    public int getTabIndex() {
        return tabIndex;
    }

    private void initTabParams() {
        // All three lists share beanId, sugarPosition 3 and sort 1; beanSecondId tells them apart:
        // combo 1 (3 when viewType is 9), seller 2, case 7.
        comboParam.beanId = viewType;
        comboParam.sugarPosition = 3;
        if (viewType == 9) {
            comboParam.beanSecondId = 3;
        } else {
            comboParam.beanSecondId = 1;
        }
        comboParam.sort = 1;

        sellerParam.beanId = viewType;
        sellerParam.sugarPosition = 3;
        sellerParam.beanSecondId = 2;
        sellerParam.sort = 1;

        caseParam.beanId = viewType;
        caseParam.sugarPosition = 3;
        caseParam.beanSecondId = 7;
        caseParam.sort = 1;

        // All three lists get the same location id, chosen by the same rule loadAdData uses.
        if (viewType == 11) {
            sellerParam.location.locationId = 100000;
            comboParam.location.locationId = 100000;
            caseParam.location.locationId = 100000;
        } else if (viewType == 12) {
            sellerParam.location.locationId = 0;
            comboParam.location.locationId = 0;
            caseParam.location.locationId = 0;
        } else if (LocationHelper.hasSugarData(viewType)){
            int location = LocationHelper.getLastLocationId(LocationHelper.selectedLocations);
            sellerParam.location.locationId = location;
            comboParam.location.locationId = location;
            caseParam.location.locationId = location;

            // The info button is allowed only for these two location ids.
            if (location == 2 || location == 36) {
                showInfoEnabled = true;
            }
        } else {
            sellerParam.location.locationId = 1;
            comboParam.location.locationId = 1;
            caseParam.location.locationId = 1;
        }
    }

    /**
     * Called by EventBus by method name; the fragment registers in onActivityCreated and
     * unregisters in onDestroy.
     */
    public void onEvent(DataOkEvent event) {
        // Checks sugarStrip because an event may arrive after the views have been cleared by
        // unbinding.
        if (event != null && sugarStrip != null) {
            sugarStrip.refreshIndicator(event.beanId, event.beanSecondId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The button shows only when viewType is 2, the collect flag is pending and initTabParams
        // enabled it.
        if (viewType == 2 && UserSession.isStrategyCollectPending() && showInfoEnabled) {
            showInfoBtn.setBackgroundResource(R.drawable.icon_test);
            showInfoBtn.setVisibility(View.VISIBLE);
            showInfoBtn.startAnimation(showAnim);
            // Opens the info page 800 ms later, but only on the first visit of the day and only on
            // the first resume, since isPageActive is never set back to true.
            if (isFirstVisitToday() && isPageActive) {
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        openInfoPage();
                    }
                }, 800);
            }
        } else {
            // Dropping the animations means onPause has no hide animation to play.
            hideAnim = null;
            showAnim = null;
            showInfoBtn.setAnimation(null);
            showInfoBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPageActive = false;
        // The hide animation's listener sets the button to GONE when it ends.
        if (hideAnim != null) showInfoBtn.startAnimation(hideAnim);
    }

    @Override public void onRefreshBegin(PtrFrameLayout frame) {

    }

    /**
     * Returning false means the frame never starts a refresh, so onRefreshBegin is never reached.
     */
    @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    private void initAnimations() {
        // Both animations pivot at the button's screen position plus 20dp on each axis.
        int[] showInfoBtnLocation = getShowInfoLocation();
        float x = showInfoBtnLocation[0] + ToolBox.dp2px(20);
        float y = showInfoBtnLocation[1] + ToolBox.dp2px(20);
        showAnim = new ScaleAnimation(0, 1, 0, 1, x, y);
        hideAnim = new ScaleAnimation(1, 0, 1, 0, x, y);
        // Both run for 300 ms, and fillAfter keeps the final scale once each animation ends.
        showAnim.setDuration(300);
        showAnim.setFillAfter(true);
        hideAnim.setDuration(300);
        hideAnim.setFillAfter(true);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                // After the hide animation the button is also removed from layout.
                if (showInfoBtn.getVisibility() != View.GONE) {
                    showInfoBtn.setVisibility(View.GONE);
                }
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public int[] getShowInfoLocation() {
        // Returns the button's on-screen coordinates as [x, y].
        int[] location = new int[2];
        showInfoBtn.getLocationOnScreen(location);
        return location;
    }

    public void reportSugarStats() {
        // Reports only for viewType 1 or 10, sending strategy id 1 with viewType as the sugar id.
        if (viewType == 1
                || viewType == 10) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("strategyId", 1);
            params.put("sugarId", viewType);
            WeddingApi.triggerStrategy(params);
        }
    }

    private void openInfoPage() {
        // Passes the info button's screen position along with the page URL to the launched
        // activity.
        AnimWebViewActivity.launch(hostActivity, hostActivity.getCurrentPage(),
                ACTIVITY_URL_0410, getShowInfoLocation(), false);
    }

    public void saveLastVisitDate() {
        // The key depends on viewType and ends with the user id when the certificate is valid, so
        // each signed-in user keeps a separate date; other viewTypes save nothing.
        if (viewType == 2) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern, Locale.CHINA);
            PreferenceHelper.putString(("appLastInPlaceTime" + (UserSession.isCertificateValid() ? UserSession.getUserId() : "")), simpleDateFormat.format(new Date()));
            PreferenceHelper.commit();
        } else if (viewType == 10) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern, Locale.CHINA);
            PreferenceHelper.putString(("appLastInDressPhotoTime" + (UserSession.isCertificateValid() ? UserSession.getUserId() : "")), simpleDateFormat.format(new Date()));
            PreferenceHelper.commit();
        }
    }

    public boolean isFirstVisitToday() {
        if (viewType == 2) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern, Locale.CHINA);
            String todayDate = simpleDateFormat.format(new Date());
            // A missing key falls back to a fixed past date, so it counts as a first visit; dates
            // are compared as yyyy-MM-dd strings, so the check works by whole days.
            String lastDate = PreferenceHelper.getString(("appLastInPlaceTime" + (UserSession.isCertificateValid() ? UserSession.getUserId() : "")), "2017-01-01");
            return !lastDate.equals(todayDate);
        } else if (viewType == 10) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern, Locale.CHINA);
            String todayDate = simpleDateFormat.format(new Date());
            String lastDate = PreferenceHelper.getString(("appLastInDressPhotoTime" + (UserSession.isCertificateValid() ? UserSession.getUserId() : "")), "2017-01-01");
            return !lastDate.equals(todayDate);
        }
        // Any other viewType always counts as a first visit.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The date is saved only when the fragment is destroyed, so coming back later the same day
        // skips the auto-open.
        saveLastVisitDate();
    }
}
