/*
 * Drives the home tab: a header with the chosen location and a hot-search hint, a banner carousel,
 * up to three ad cards, a quick-entry row, a floor list and a timed message pop-up. Results arrive
 * through the HomeView callbacks showBanner, showHomeBases and showFloorError once initData or
 * refreshData has started the loads. Pull-to-refresh, a location event, and the tab becoming
 * visible with a refresh pending all lead to refreshData. The pop-up runs on a one-thread
 * scheduler that hands its work to the UI thread, and onDestroy shuts it down along with the
 * EventBus registration.
 */
package com.dream.wedding.ui.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.home.HomePageAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CandyAutoExpand;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.scrollview.DistanceScrollView;
import com.dream.wedding.bean.eventbus.HomeLocationEvent;
import com.dream.wedding.bean.eventbus.StartEvent;
import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.HomePageBase;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SugarItem;
import com.dream.wedding.bean.response.HomeBannerAdvertResponse;
import com.dream.wedding.framework.BaseMvpFragment;
import com.dream.wedding.ui.candy.WeddingCandyActivity;
import com.dream.wedding.ui.candy.WeddingCandyTabActivity;
import com.dream.wedding.ui.main.LocationSelectActivity;
import com.dream.wedding.ui.search.SearchActivity;
import com.library.banner.BannerLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.BannerClickRouter;
import unnamed.CircleCropTransformation;
import unnamed.EventReporter;
import unnamed.HomeFeedFloorPresenter;
import unnamed.HomePresenter;
import unnamed.HomeView;
import unnamed.HotSearchLoader;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.LocationHelper;
import unnamed.BasePresenter;
import unnamed.BaseView;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.RecItemClickRouter;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.SocialProofGenerator;
import unnamed.SocialProofMessage;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.ToolMenuClickListener;
import unnamed.CollectionUtil;
import unnamed.WeddingApi;

public class TabHomeFragment extends BaseMvpFragment implements HomeView, PtrHandler {

    @BindView(R.id.tv_location_name)
    TextView tvLocationName;
    @BindView(R.id.search_tv_home)
    FontSsTextView searchTvHome;
    @BindView(R.id.search_view_front)
    LinearLayout searchViewFront;
    @BindView(R.id.home_banner_view)
    BannerLayout homeBannerView;
    @BindView(R.id.iv_ad_left)
    ImageView ivAdLeft;
    @BindView(R.id.iv_ad_right_top)
    ImageView ivAdRightTop;
    @BindView(R.id.iv_ad_right_bottom)
    ImageView ivAdRightBottom;
    @BindView(R.id.home_rec_ad_layout)
    CardView homeRecAdLayout;
    @BindView(R.id.scroll)
    DistanceScrollView mScroll;
    @BindView(R.id.candy_auto_expand)
    CandyAutoExpand candyAutoExpand;
    @BindView(R.id.back_to_top)
    ImageView backToTop;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.emptyview)
    EmptyView emptyview;

    @BindView(R.id.header_iv)
    CircleImageView msgHeaderIv;
    @BindView(R.id.content_tv)
    TextView msgContentTv;
    @BindView(R.id.msg_pop_layout)
    LinearLayout msgPopLayout;
    @BindView(R.id.ll_tools)
    LinearLayout llTools;
    /**
     * Fetches the hot search keyword; updateSearchHint reads its current keyword, so it must be
     * created in initData before initHeader runs.
     */
    private HotSearchLoader hotWordHelper;
    /**
     * Built with this fragment as its callback target and started again on every refresh.
     */
    private HomeFeedFloorPresenter homeDataLoader;
    private BaseFragmentActivity activity;
    private HomePageAdapter homeAdapter;
    /**
     * Items of the first ad block, kept so onViewClicked can route a click on one of the three ad
     * images to the item at the same position.
     */
    private List<RecItem> recItems;

    /**
     * Set when a location change arrives while the tab is hidden; onHiddenChanged clears it and
     * refreshes once the tab is shown.
     */
    private boolean pendingRefresh;

    @Override
    public BaseView getBaseView() {
        return getMvpView();
    }

    @Override
    public BasePresenter createPresenter() {
        return createHomePresenter();
    }

    /**
     * Factory used by createPresenter; the casts to HomePresenter in initData and refreshData
     * depend on the presenter being this type.
     */
    public HomePresenter createHomePresenter() {
        return new HomePresenter();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be assigned first, because initData, initRecycler and the click handlers all read
        // activity.
        activity = (BaseFragmentActivity) getActivity();
        StatusBarHelper.setStatusBarColorFromMarshmallow(activity, getResources().getColor(R.color.white), true, searchViewFront);
        EventBus.getDefault().register(this);
        // initData runs before initHeader because updateSearchHint dereferences hotWordHelper,
        // which initData creates.
        initData();
        initListeners();
        initHeader();
        initTools();
        initRecycler();
        scheduleMsgPop();
    }

    private void initTools() {
        new ToolMenuClickListener(llTools, getActivity(), false);
    }

    /**
     * Null until a schedule is made; onEvent(StartEvent) treats null as meaning no pop-up schedule
     * exists yet.
     */
    private ScheduledExecutorService msgPopExecutor;

    /**
     * Schedules the repeating pop-up only when the generator supplies a frequency list; otherwise
     * nothing is scheduled, and a later StartEvent can try again.
     */
    private void scheduleMsgPop() {
        if (!ToolBox.isListEmpty(SocialProofGenerator.getInstance().getFrequency())) {
            List<Integer> frequencys = SocialProofGenerator.getInstance().getFrequency();
            // The first entry is the minimum gap in seconds and the optional second entry is the
            // maximum; with only one entry the gap is fixed.
            int minGap = frequencys.get(0);
            int maxGap = frequencys.size() > 1 ? frequencys.get(1) : minGap;
            // The random gap is drawn once, in [minGap, maxGap), and the guard keeps the bound
            // passed to nextInt positive. Example: frequency [10, 20] with showDuration 3 gives a
            // gap of 10 to 19 seconds, so a period of 13 to 22 seconds.
            long delay = maxGap > minGap ? new Random().nextInt(maxGap - minGap) + minGap : minGap;
            delay = delay * 1000;
            msgPopExecutor = Executors.newScheduledThreadPool(1);
            // The first pop-up comes after 1 to 5 seconds; the period adds the show time so that
            // each message is hidden before the next one starts.
            msgPopExecutor.scheduleAtFixedRate(new MsgPopTask(), (new Random().nextInt(5) + 1) * 1000,
                    delay + SocialProofGenerator.getInstance().getShowDuration() * 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Runs on the scheduler thread, so it posts the view work to the main thread.
     */
    class MsgPopTask implements Runnable {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMsgPop(SocialProofGenerator.getInstance().buildServiceMessage());
                }
            });
        }
    }

    /**
     * Returns early when the fragment is detached, the activity is finishing or the views are
     * unbound, since the schedule keeps firing until shutdown.
     */
    private void showMsgPop(SocialProofMessage msg) {
        if (getActivity() == null || getActivity().isFinishing() || msgPopLayout == null)
            return ;
        if (!CollectionUtil.isNull(msg)) {
            // Requests the avatar at 22dp square, circle-crops it, and shows the default head icon
            // while it loads.
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(msg.headerImg, ToolBox.dp2px(22f), ToolBox.dp2px(22f)))
                    .transform(new CircleCropTransformation())
                    .placeholder(R.drawable.headicon_default).into(msgHeaderIv);
            msgContentTv.setText("" + msg.content);
            msgPopLayout.setVisibility(View.VISIBLE);
            // Created on the main thread, because this method runs via runOnUiThread, so the hide
            // runs on the main looper after showDuration seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null)
                        return ;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (msgPopLayout != null)
                                msgPopLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }, SocialProofGenerator.getInstance().getShowDuration() * 1000);
        }
    }

    @Override
    public String getPageName() {
        return TabHomeFragment.class.getSimpleName();
    }

    /**
     * Starts the three initial loads: hot search (which updates the hint when it returns), header
     * data through the presenter with header event -1, and the feed floors.
     */
    private void initData() {
        hotWordHelper = new HotSearchLoader();
        homeDataLoader = new HomeFeedFloorPresenter(activity, this);
        hotWordHelper.requestHotSearch().setListener(() -> updateSearchHint());
        ((HomePresenter) getPresenter()).handleHeaderEvent(activity.createHeaderEvent(-1));
        homeDataLoader.loadFeedFloors();
    }

    private void initListeners() {
        // This fragment decides when a pull may start (checkCanDoRefresh) and what a refresh does
        // (onRefreshBegin), and the header stays shown while refreshing.
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);

        // The scroll view reports distances on each scroll; the second value alone decides whether
        // the back-to-top button shows.
        mScroll.setScrollDistaceListener((l, t) -> updateBackToTopVisibility(l, t));
        backToTop.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mScroll.scrollTo(0,0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Shows the button once the distance passes twice the screen height minus 55dp. Example: a
     * 1920px screen at density 3 gives (1920 - 165) * 2 = 3510px.
     */
    private void updateBackToTopVisibility(int dx, int dy){
        if(Math.abs(dy)>(ToolBox.getAppScreenHeight()- ToolBox.dp2px(55))*2){
            backToTop.setVisibility(View.VISIBLE);
        }else {
            backToTop.setVisibility(View.GONE);
        }
    }
    private void initHeader() {
        updateSearchHint();
        tvLocationName.setText(LocationHelper.getSelectedLocationName());
    }

    /**
     * Leaves the previous hint in place when no keyword has loaded yet.
     */
    private void updateSearchHint() {
        if (hotWordHelper.getHomeKeywords() != null) {
            String searchWord = hotWordHelper.getHomeKeywords().title;
            searchTvHome.setText("大家都在搜[" + searchWord + "]");
        }
    }

    /**
     * Starts in the loading state; showHomeBases or showFloorError later switch the empty view to
     * content or to empty.
     */
    private void initRecycler() {
        emptyview.bindView(recyclerView);
        emptyview.showLoading();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);//禁用滑动
        // The adapter gets the activity's current page, the same value passed to every screen this
        // tab starts.
        homeAdapter = new HomePageAdapter.HomePageAdapterBuilder(activity.getCurrentPage()).build();
        recyclerView.setAdapter(homeAdapter);
    }

    /**
     * A null response leaves the banner, ad cards and quick-entry row as they were.
     */
    @Override
    public void showBanner(HomeBannerAdvertResponse.HomeDataBean data) {
        if (data != null) {
            setupBanner(data.bannerList);
            setupAdCards(data.adList);
            setupSugarItems(data.sugarList);
        }
    }

    /**
     * The full list goes to LocationHelper.sugarItems, but at most the first 10 are shown. An empty
     * or null list hides the row.
     */
    private void setupSugarItems(List<SugarItem> sugarItems) {
        if (sugarItems != null && sugarItems.size() > 0) {
            LocationHelper.sugarItems = sugarItems;
            candyAutoExpand.setVisibility(View.VISIBLE);
            if (sugarItems.size() > 10) {
                candyAutoExpand.setData(sugarItems.subList(0, 10));
            } else {
                candyAutoExpand.setData(sugarItems);
            }
            // The delegate is set again on each update and replaces the previous one.
            candyAutoExpand.setItemDelegate((pos, isAll, item) -> onSugarItemClick(pos, isAll, item));
        } else {
            candyAutoExpand.setVisibility(View.GONE);
        }
    }

    /**
     * The click is reported first, whatever the id. Then the id picks the screen: four ids open
     * the tabbed candy screen, 100 opens nothing, and any other id opens the single candy screen
     * for that id.
     */
    private void onSugarItemClick(int pos, boolean isAll, SugarItem item) {
        requestSugarDetail(item.beanId);
        switch (item.beanId) {
            case 8:
            case 3:
            case 5:
            case 4:
                WeddingCandyTabActivity.start(activity, activity.getCurrentPage());
                break;
            case 100:
                break;
            default:
                WeddingCandyActivity.start(activity, activity.getCurrentPage(), item.beanId);
        }
    }

    //点击快速入口记录
    private void requestSugarDetail(int qkId) {
        // Reports the quick-entry click; neither the response nor a failure changes the UI.
        WeddingApi.clickReverseSugar(qkId, new ResponseCallback() {
            public void handleResponse(RootPojo response, String tips, int tipsPosition) {

            }

            @Override
            public void onResponse(Object response, String tips, int tipsPosition) {
                handleResponse((RootPojo) response, tips, tipsPosition);
            }
            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    public void setupBanner(List<Banner> bannerList) {
        if (bannerList != null && bannerList.size() > 0) {
            homeBannerView.setVisibility(View.VISIBLE);
            homeBannerView.setItemSpace(ToolBox.dp2px(8));
            homeBannerView.setCenterScale(1.15f);
            // Card width is 85% of (screen width - 50dp), card height is width / 2.5, and the view
            // is 30dp taller than a card. Example: 1080px wide at density 3 gives 930px, a 790px
            // card and a height of 316px.
            double cardWidth = (float) (ToolBox.getScreenWidth(activity) - ToolBox.dp2px(50));
            int cardIntWidth = (int) (cardWidth - 0.15 * cardWidth);
            float cardHeight = (float) (cardIntWidth / 2.5);
            homeBannerView.getLayoutParams().height = ToolBox.dp2px(ToolBox.pxToDp(activity, cardHeight) + 30);
            homeBannerView.setCardIntHeight((int) cardHeight);
            homeBannerView.setCardIntWidth(cardIntWidth);
            List<String> pictures = new ArrayList<String>();
            for (int i = 0; i < bannerList.size(); i++) {
                Banner adBase = bannerList.get(i);
                pictures.add(adBase.picUrl);
            }
            // Click indexes come from the pictures list, which matches bannerList position by
            // position, so bannerList.get(index) is the banner that was clicked.
            homeBannerView.setBannerImages(pictures, activity, new BannerLayout.OnBannerItemListener() {
                @Override
                public void onItemClick(int index) {
                    // adPlace is reported 1-based.
                    EventReporter.newEvent().addEvent("homeMenghunliBanner").addInfo("adPlace", index + 1).onClick();
                    BannerClickRouter.route(bannerList.get(index), activity, activity.getCurrentPage());
                }

                @Override
                public void onLoadImage(ImageView iv, String cover) {
                    ViewGroup.LayoutParams params = iv.getLayoutParams();
                    // Each image is requested at its view's layout width and height.
                    ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(cover, params.width, params.height)).scaleType(ImageView.ScaleType.FIT_XY).into(iv);
                }
            });
        } else {
            homeBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first ad block is used; its first three items fill the left, right-top and
     * right-bottom images, and any further items are ignored.
     */
    private void setupAdCards(List<ADBase> adList) {
        if (!ToolBox.isListEmpty(adList)) {
            recItems = adList.get(0).recItems;
            if (!ToolBox.isListEmpty(recItems)) {
                homeRecAdLayout.setVisibility(View.VISIBLE);
                if (recItems.size() > 0) {
                    // Left image width is 45% of (screen width - 36dp). Example: 1080px at density
                    // 3 gives (1080 - 108) * 0.45, about 437px.
                    ivAdLeft.getLayoutParams().width = (int) ((ToolBox.getAppScreenWidth() - ToolBox.dp2px(36)) * 0.45);
                    ImageLoader.getInstance().load(recItems.get(0).image).scaleType(ImageView.ScaleType.FIT_XY).into(ivAdLeft);
                }
                if (recItems.size() > 1)
                    ImageLoader.getInstance().load(recItems.get(1).image).scaleType(ImageView.ScaleType.FIT_XY).into(ivAdRightTop);
                if (recItems.size() > 2)
                    ImageLoader.getInstance().load(recItems.get(2).image).scaleType(ImageView.ScaleType.FIT_XY).into(ivAdRightBottom);
            } else {
                homeRecAdLayout.setVisibility(View.GONE);
            }
        } else {
            homeRecAdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        // The toast text is fixed; msg is not shown.
        ToastUtil.showLong("网络请求失败");
    }

    /**
     * An empty or null floor list shows the empty view; in either case the pull-to-refresh gesture
     * is finished.
     */
    @Override
    public void showHomeBases(List<HomePageBase> pageBases) {
        if (!ToolBox.isListEmpty(pageBases)) {
            homeAdapter.setNewData(pageBases);
            emptyview.showContent();
        } else {
            emptyview.showEmpty();
        }
        // pflRoot is nulled by unbind, so a result that arrives after that skips this step.
        if(pflRoot!=null) {
            pflRoot.refreshComplete();
        }
    }

    @Override
    public void showFloorError() {
        if(pflRoot!=null) {
            pflRoot.refreshComplete();
        }
        emptyview.showEmpty();
    }

    /**
     * EventBus calls this for each posted HomeLocationEvent. A new name scrolls to the top and
     * updates the label; the refresh runs now if the tab is visible, or is deferred to
     * onHiddenChanged.
     */
    public void onEvent(HomeLocationEvent event) {
        if (event != null && event.locationName != null) {
            mScroll.scrollTo(0, 0);
            tvLocationName.setText(event.locationName);
        }
        if (isVisible()) {
            refreshData();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarHelper.setStatusBarColorFromMarshmallow(activity, getResources().getColor(R.color.white), true, searchViewFront);
            // The flag is cleared before refreshing, so one pending change causes one refresh.
            if (pendingRefresh) {
                pendingRefresh = false;
                refreshData();
            }
        }
    }

    /**
     * Runs the same loads as initData; their results finish the pull through showHomeBases or
     * showFloorError.
     */
    public void refreshData() {
        hotWordHelper.requestHotSearch().setListener(() -> updateSearchHint());
        homeDataLoader.loadFeedFloors();
        ((HomePresenter) getPresenter()).handleHeaderEvent(activity.createHeaderEvent(-1));
    }

    /**
     * A pull is allowed only when the outer scroll view is at its top; the library's default check
     * then decides for the content.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (mScroll.isVerticalScroll() && mScroll.getScrollY() <= 0) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refreshData();
    }

    /**
     * Each ad click needs the matching item to exist and carry a non-null activity; only then is
     * it reported with a 1-based adPlace and routed.
     */
    @OnClick({R.id.tv_location_name, R.id.search_tv_home, R.id.iv_ad_left, R.id.iv_ad_right_top, R.id.iv_ad_right_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_location_name:
                LocationSelectActivity.start(activity,activity.getCurrentPage());
                break;
            case R.id.search_tv_home:
                SearchActivity.start(activity, activity.getCurrentPage(), 104, 0);
                break;
            case R.id.iv_ad_left:
                if(!ToolBox.isListEmpty(recItems)&&recItems.get(0).activity!=null) {
                    EventReporter.newEvent().addEvent("homeMenghunliHotweddingClick").addInfo("adPlace", 1).onClick();
                    RecItemClickRouter.route(activity, recItems.get(0), activity.getCurrentPage());
                }
                break;
            case R.id.iv_ad_right_top:
                if(!ToolBox.isListEmpty(recItems)&&recItems.size()>1&&recItems.get(1).activity!=null) {
                    EventReporter.newEvent().addEvent("homeMenghunliHotweddingClick").addInfo("adPlace", 2).onClick();
                    RecItemClickRouter.route(activity, recItems.get(1), activity.getCurrentPage());
                }
                break;
            case R.id.iv_ad_right_bottom:
                if(!ToolBox.isListEmpty(recItems)&&recItems.size()>2&&recItems.get(2).activity!=null) {
                    EventReporter.newEvent().addEvent("homeMenghunliHotweddingClick").addInfo("adPlace", 3).onClick();
                    RecItemClickRouter.route(activity, recItems.get(2), activity.getCurrentPage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarHelper.setStatusBarColorFromMarshmallow(activity, getResources().getColor(R.color.white), true, searchViewFront);
    }

    /**
     * Unregisters from EventBus and stops the pop-up schedule, which would otherwise keep firing
     * after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (msgPopExecutor != null && !msgPopExecutor.isShutdown())
            msgPopExecutor.shutdown();
    }

    /**
     * Schedules the pop-up on a StartEvent only if no schedule exists yet, so repeated events do
     * not stack schedulers.
     */
    public void onEvent(StartEvent event) {
        if (msgPopExecutor == null) {
            scheduleMsgPop();
        }
    }

    /**
     * Layout resource that this fragment inflates.
     */
    @Override
    public int getProxy() {
        return R.layout.main_tab_home_fragment_layout;
    }

    public HomeView getMvpView(){
        return this;
    }
}
