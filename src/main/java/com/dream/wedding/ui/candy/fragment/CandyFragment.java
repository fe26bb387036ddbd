/*
 * Builds a marketplace page with a banner, ad sections and a filter strip above a pager of tab
 * fragments, all inside one scroll view. onActivityCreated reads the arguments, registers with
 * EventBus, builds the pager and strip, records statistics and requests ad data; the response then
 * fills the banner and inflates each ad section's stub into a holder. viewType chooses which tabs
 * exist, which city id is requested and which banner click event is logged. Pull-to-refresh never
 * starts, refresh() passes filter changes on to the visible tab, and onDestroyView clears the
 * shared filter singletons and the holders that were created from stubs.
 */
package com.dream.wedding.ui.candy.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dream.wedding.ui.candy.holder.CandyTabHolder;
import com.dream.wedding.ui.candy.holder.DestinationAdHolder;
import com.dream.wedding.ui.candy.holder.DiaryAdHolder;
import com.dream.wedding.ui.candy.holder.RecTopicHolder;
import com.dream.wedding.ui.candy.holder.SellerAdHolder;
import com.dream.wedding.ui.candy.view.CandyFilterTabStrip;
import com.dream.wedding.ui.candy.view.CandyFixedTabIndicator;
import com.dream.wedding.ui.candy.view.LinkPageChangeListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.ResponseCallback;
import unnamed.EventReporter;
import unnamed.Logger;
import unnamed.ToastUtil;
import unnamed.OssImageUrlBuilder;
import unnamed.ChannelListHolder;
import unnamed.TabCacheManager;
import in.srain.cube.views.ptr.PtrHandler;
import unnamed.TabStatistics;
import unnamed.ChangeListStyleListener;
import unnamed.Refreshable;
import unnamed.ToolBox;
import unnamed.StatusBarHelper;
import unnamed.WeddingApi;
import unnamed.LocationHelper;
import unnamed.FilterParams;
import unnamed.TopicParams;
import unnamed.BannerClickRouter;

public class CandyFragment extends BaseFragment implements PtrHandler, ChangeListStyleListener, Refreshable {

    /**
     * Despite its name this is a RecyclerView that is passed straight to ChannelListHolder; it is
     * not inflated from a stub.
     */
    @BindView(R.id.channel_recycler)
    RecyclerView viewStubChannel;
    @BindView(R.id.view_stub_topic)
    ViewStub viewStubTopic;
    @BindView(R.id.view_stub_place)
    ViewStub viewStubPlace;
    @BindView(R.id.view_stub_diary)
    ViewStub viewStubDiary;
    @BindView(R.id.view_stub_seller)
    ViewStub viewStubSeller;
    @BindView(R.id.candy_strip)
    CandyFilterTabStrip candyStrip;
    @BindView(R.id.fragment_viewpager)
    ViewPager fragmentViewpager;
    /**
     * Inflated once, in setupViewPager; a ViewStub cannot be inflated a second time.
     */
    @BindView(R.id.view_stub_tab) ViewStub viewStubTab;

    @BindView(R.id.loading_bg)
    View loadingBg;
    @BindView(R.id.scroll)
    MHLScrollView scroll;
    @BindView(R.id.banner_view) CycleView bannerView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    /**
     * Stays 0 until the first scroll event, which sets it to the status bar height plus 55dp.
     */
    private int stickyOffset;

    /**
     * Reused on every scroll event, so getLocationOnScreen does not allocate a new array each
     * time.
     */
    private int[] stripLocation = new int[2];

    /**
     * Starting page from the arguments, then kept in step with the selected page by
     * onPageSelected.
     */
    private int currentTabIndex = 0;

    /**
     * The destination, diary, topic and seller holders stay null until their section first gets
     * data; channelHolder is also created in setupViewPager.
     */
    private ChannelListHolder channelHolder;
    private DestinationAdHolder destinationHolder;
    private DiaryAdHolder diaryHolder;
    private RecTopicHolder topicHolder;
    private SellerAdHolder sellerHolder;

    /**
     * Indexes match the titles list built in setupViewPager.
     */
    private List<BaseTabScrollFragment> tabFragments;

    /**
     * viewType 2 removes the product tab; viewTypes 11 and 12 use fixed city ids in loadAdData.
     */
    private int viewType;

    //宿主Activity
    private BaseFragmentActivity hostActivity;

    /**
     * Opens on the first tab.
     */
    public static CandyFragment newInstanceForViewType(int viewType) {
        return newInstance(0, viewType);
    }

    public static CandyFragment newInstance(int tabIndex, int viewType) {
        CandyFragment fragment = new CandyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_tab_index", tabIndex);
        bundle.putInt("view_type", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wedding_planning;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Arguments are read first because viewType and the tab index are used by every step that
        // follows.
        readArguments();
        // The isRegistered check stops a repeated onActivityCreated from registering again, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onActivityCreated(savedInstanceState);
        // The host must be a BaseFragmentActivity; loadAdData uses it to build the request header.
        hostActivity = (BaseFragmentActivity) getActivity();
        setupViewPager();
        reportStats();
        loadAdData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    private void readArguments() {
        if (getArguments() != null) {
            // A missing key gives 0.
            currentTabIndex = getArguments().getInt("intent_tab_index");
            viewType = getArguments().getInt("view_type");
        }
    }

    private void setupViewPager() {
        // City not open yet: show a centered toast
        if (!LocationHelper.hasSugarData(viewType)) {
            Toast toast = new Toast(mContext);
            TextView textView = new TextView(mContext);
            textView.setBackgroundResource(R.drawable.toast_black);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setText(getText(R.string.city_not_open_tips));
            // Padding values are in pixels, not dp.
            textView.setPadding(40, 20, 40, 20);
            toast.setView(textView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        setupPullRefresh();
        channelHolder = new ChannelListHolder(viewStubChannel, -1);
        List<String> titles = new ArrayList<>();
        // For viewType 2 the tabs are seller and diary, so indexes shift: index 0 is the seller
        // tab instead of the product tab.
        if (viewType != 2) {
            titles.add("商品");
        }
        titles.add("商家");
        titles.add("精选日记");
        tabFragments = new ArrayList<>();
        if (viewType != 2) {
            tabFragments.add(MallCandyTabComboFragment.newInstance(viewType));
        }
        tabFragments.add(MallCandyTabSellerFragment.newInstance(viewType));
        tabFragments.add(MallCandyTabDiaryFragment.newInstance(viewType));

        // With at most three pages, a limit of 2 keeps every page alive once it has been created.
        fragmentViewpager.setOffscreenPageLimit(2);
        MHLFragmentPagerAdapter pagerAdapter = new MHLFragmentPagerAdapter(getChildFragmentManager(), tabFragments, titles);
        fragmentViewpager.setAdapter(pagerAdapter);
        // currentTabIndex must be below tabFragments.size(), so with viewType 2 only 0 or 1 is
        // valid.
        fragmentViewpager.setCurrentItem(currentTabIndex);
        // Points the scroll view's helper at the visible tab so the inner list scrolls together
        // with the outer view.
        scroll.getHelper().setScrollableProvider(tabFragments.get(currentTabIndex));
        // Each setter returns the strip, and buildTabs runs last after everything is configured.
        candyStrip.setType(viewType).setLinkedPager(fragmentViewpager).setItemClickListener(new TabIndicatorListener()).setFilterDoneListener((Refreshable) this).setChangeListStyleListener((ChangeListStyleListener) this).buildTabs();
        // The listener goes on the strip's own tab strip; the indicator is linked to the pager
        // separately below.
        candyStrip.getPagerSlidingTabStrip().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                currentTabIndex = i;
                scroll.getHelper().setScrollableProvider(tabFragments.get(i));
                // Hides the filter indicator on the last page only. With three tabs, i = 2 gives
                // GONE and 0 or 1 gives VISIBLE.
                if (ToolBox.isListEmpty(tabFragments) || i != tabFragments.size() - 1) {
                    candyStrip.getIndicatorViewPager().setVisibility(View.VISIBLE);
                } else {
                    candyStrip.getIndicatorViewPager().setVisibility(View.GONE);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Keeps the strip's indicator pager on the same page as the fragment pager.
        fragmentViewpager.addOnPageChangeListener(new LinkPageChangeListener(fragmentViewpager, candyStrip.getIndicatorViewPager()));

        // Inflates the tab stub here, so setupViewPager must run only once per view.
        CandyTabHolder candyTabHolder = new CandyTabHolder(getActivity(),viewStubTab.inflate());
        candyTabHolder.setTabType(viewType);
    }

    /**
     * The PtrHandler is this fragment, but checkCanDoRefresh always returns false, so a pull never
     * starts a refresh.
     */
    private void setupPullRefresh() {
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        pflRoot.setPullToRefresh(false);
        scroll.setOnScrollListener(new MHLScrollView.ScrollListener() {
            @Override
            public void onScroll(int scrollY, int scrollX) {
                // Computed once, because the status bar height and the dp size do not change
                // between scroll events.
                if (stickyOffset == 0) {
                    stickyOffset = StatusBarHelper.getStatusBarHeight() + ToolBox.dp2px(55.0F);
                }

                candyStrip.getLocationOnScreen(stripLocation);
                if (scrollY >= scrollX) {
                    candyStrip.setBgColor(getResources().getColor(R.color.white));
                } else {
                    candyStrip.setBgColor(getResources().getColor(R.color.color_F7F3F3));
                }
            }
        });
    }

    /**
     * viewType 2 has no product tab and records only 2; every other viewType records both 1 and 2.
     */
    private void reportStats() {
        if (viewType == 2) {
            TabStatistics.record(viewType, 2);
        } else {
            TabStatistics.record(viewType, 1);
            TabStatistics.record(viewType, 2);
        }
    }

    /**
     * Chooses the city id: viewType 11 sends 100000 and 12 sends 0; otherwise it sends the current
     * location's id when hasSugarData is true, or else 1. For example, viewType 9 in a city
     * without data requests city 1.
     */
    private void loadAdData() {
        showLoading(true);
        int cityId = 1;
        if (viewType == 11) {
            cityId = 100000;
        } else if (viewType == 12) {
            cityId = 0;
        } else if (LocationHelper.hasSugarData(viewType)) {
            cityId = LocationHelper.getLocationId(LocationHelper.currentLocation);
        }

        WeddingApi.getCandyAds(viewType, cityId, new ResponseCallback<CandyAdDataResponse>() {
            @Override
            public void onResponse(CandyAdDataResponse response, String requestUrl, int reqToken) {
                // The response can arrive after the activity has gone, so binding stops there.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null) {
                    bindAdData(response.resp);
                }
            }

            @Override
            public void onError(CandyAdDataResponse response, String errMsg, int errCode) {
                // Error and failure both dismiss the loading state and show a short toast.
                super.onError(response, errMsg, errCode);
                dismissLoading();
                ToastUtil.showShort("加载失败");
            }

            @Override
            public void onFailure(Throwable error) {
                dismissLoading();
                ToastUtil.showShort("网络加载失败");
            }
        }, hostActivity.createHeaderEvent(-1L));
    }

    /**
     * A null bean only hides the loading state. Each section is bound only when its list is
     * non-empty, and a section with no data keeps its stub uninflated.
     */
    private void bindAdData(CandyAdDataResponse.CandyAdDataBean bean) {
        if (bean == null) {
            loadingBg.setVisibility(View.GONE);
            dismissLoading();
            return;
        }

        if (!ToolBox.isListEmpty(bean.bannerList)) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            // Banner image URLs are kept in list order, so a click position maps straight back to
            // bannerList.
            String[] images = new String[bean.bannerList.size()];
            for (int i = 0; i < bean.bannerList.size(); i++) {
                images[i] = bean.bannerList.get(i).picUrl;
            }
            bannerView.setData(images, getChildFragmentManager(), new CycleView.OnBannerListener() {
                @Override
                public void onItemClick(int position) {
                    if(viewType == 2) {
                        // Logs a click event named for the viewType, with a 1-based slot: position
                        // 0 is sent as adPlace 1. Other viewTypes log nothing but still route the
                        // banner.
                        EventReporter.newEvent().addEvent("placeLookupBanner").addInfo("adPlace", (position + 1)).onClick();
                    } else if (viewType == 10) {
                        EventReporter.newEvent().addEvent("findphotobanner").addInfo("adPlace", (position + 1)).onClick();
                    } else if (viewType == 9) {
                        EventReporter.newEvent().addEvent("findDressBanner").addInfo("adPlace", (position + 1)).onClick();
                    } else  if (viewType == 1) {
                        EventReporter.newEvent().addEvent("findSchemeBanner").addInfo("adPlace", (position + 1)).onClick();
                    } else if (viewType == 11) {
                        EventReporter.newEvent().addEvent("overseasBanner").addInfo("adPlace", (position + 1)).onClick();
                    }else if (viewType == 12) {
                        EventReporter.newEvent().addEvent("travelPhotoBanner").addInfo("adPlace", (position + 1)).onClick();
                    }
                    // Opens the target of the clicked banner entry, using the host activity's
                    // current page.
                    BannerClickRouter.route(bean.bannerList.get(position), (BaseFragmentActivity) getActivity(), ((BaseFragmentActivity) getActivity()).getCurrentPage());
                }

                @Override
                public void displayImage(ImageView imageView, String url) {
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    // Requests the image sized to the view's layout width and a height of 150dp.
                    ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(url, layoutParams.width, ToolBox.dp2px(150.0F))).scaleType(ImageView.ScaleType.FIT_XY).into(imageView);
                }
            });
        } else {
            bannerView.setVisibility(View.GONE);
        }

        if (!ToolBox.isListEmpty(bean.channelList)) {
            // Holders are created once per view. Their stubs cannot be inflated again, so later binds
            // must reuse them.
            if (channelHolder == null) {
                channelHolder = new ChannelListHolder(viewStubChannel, -1);
            }
            channelHolder.setChannels(bean.channelList);
        }
        // The existing holder is reused on later binds because its stub has already been inflated.
        if (bean.place != null && !ToolBox.isListEmpty(bean.place.placeList)) {
            if (destinationHolder == null) {
                destinationHolder = new DestinationAdHolder(viewStubPlace.inflate());
            }
            destinationHolder.bindData(bean.place);
        }
        if (bean.diary != null && !ToolBox.isListEmpty(bean.diary.diaryList)) {
            if (diaryHolder == null) {
                diaryHolder = new DiaryAdHolder(viewStubDiary.inflate(), viewType);
            }
            diaryHolder.bindData(bean.diary);
        }

        if (bean.topic != null && !ToolBox.isListEmpty(bean.topic.topicList)) {
            if (topicHolder == null) {
                topicHolder = new RecTopicHolder(viewStubTopic.inflate(), viewType);
            }
            topicHolder.bindData(bean.topic);
        }
        if (bean.seller != null && !ToolBox.isListEmpty(bean.seller.sellerList)) {
            if (sellerHolder == null) {
                sellerHolder = new SellerAdHolder(viewStubSeller.inflate());
            }
            sellerHolder.bindData(bean.seller);
        }
        // Loading is hidden only after every section has been bound.
        loadingBg.setVisibility(View.GONE);
        dismissLoading();
    }

    @Override
    public void refresh() {
        // Called as the strip's filter-done listener; reloads only the page that is showing now.
        tabFragments.get(fragmentViewpager.getCurrentItem()).refresh();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Always false, which stops the pull-to-refresh frame from starting a refresh.
        return false;
    }

    @Override
    public void onListStyleChanged(boolean enabled) {
        // Index 0 is the combo tab only when viewType is not 2; the instanceof check skips the
        // seller tab that takes index 0 for viewType 2.
        if (tabFragments.get(0) != null && tabFragments.get(0) instanceof MallCandyTabComboFragment) {
            ((MallCandyTabComboFragment) tabFragments.get(0)).switchLayoutManager(enabled);
        }
    }

    class TabIndicatorListener implements CandyFixedTabIndicator.OnTabClickListener {

        private TabIndicatorListener() {
        }

        /**
         * Scrolls the strip into view first, then opens the popup for the clicked position on the
         * current page's indicator.
         */
        @Override
        public void onTabClick(View tab, int position, boolean clicked) {
            scrollToStrip();
            candyStrip.getIndicator(fragmentViewpager.getCurrentItem()).showPopupAt(position);
        }
    }

    private void scrollToStrip() {
        int[] location = new int[2];
        candyStrip.getLocationOnScreen(location);
        // Scrolls to the strip's screen y plus a large fixed amount, so the target lies past the
        // strip's position.
        scroll.scrollTo(0, location[1] + 5000);
    }

    public int getCurrentTabIndex(){
        return currentTabIndex;
    }

    /**
     * Clears the shared filter, topic and tab-cache singletons and drops the stub-based holders;
     * the next view creates new holders from fresh stubs.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TopicParams.getInstance().clear();
        TabCacheManager.getInstance().clear();
        FilterParams.getInstance().clear();
        destinationHolder = null;
        diaryHolder = null;
        topicHolder = null;
        sellerHolder = null;
    }
    /**
     * EventBus delivers each posted DataOkEvent here, and the two ids are passed to the strip.
     */
    public void onEvent(DataOkEvent event) {
        if (event != null) {
            Logger.e("dev","=onEvent=beanId="+event.beanId);
            candyStrip.notifyLocationData(event.beanId,event.beanSecondId);
        }
    }
}
