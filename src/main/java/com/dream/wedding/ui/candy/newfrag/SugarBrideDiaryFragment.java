/*
 * Builds a diary screen with a banner and a diary list fed by one ad response, a tab pager of
 * child fragments inside a custom scroll view, a back-to-top button and a publish button. In
 * onActivityCreated it reads the view type and starts the request, then builds the controllers,
 * then wires the publish button to the tab fragments. The banner and the diary list are kept in
 * step: choosing a diary moves the banner to that position, and a banner selection marks the same
 * position in the list. The request callback fills both controllers with the same diaryNoteList
 * unless the host activity is gone.
 */
package com.dream.wedding.ui.candy.newfrag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.pojo.DiaryBookADs;
import com.dream.wedding.bean.response.CandyAdDataResponse;
import com.dream.wedding.ui.home.fragment.BrideDiaryTabPublicFragment;
import com.library.banner.BrideBannerLayout;

import unnamed.DiaryBannerAdapter;
import unnamed.DiaryBookHeader;
import unnamed.LocationHelper;
import unnamed.PublishFabController;
import unnamed.ResponseCallback;
import unnamed.TabController;
import unnamed.ToastUtil;
import unnamed.WeddingApi;
import unnamed.ToolBox;

public class SugarBrideDiaryFragment extends BaseFragment {

    @BindView(R.id.banner_view)
    BrideBannerLayout bannerView;
    @BindView(R.id.fl_all_diary)
    FrameLayout flAllDiary;
    @BindView(R.id.home_tabs)
    TabLayout homeTabs;
    @BindView(R.id.home_viewPager)
    ViewPager mViewPager;
    @BindView(R.id.scroll)
    MHLScrollView mScroll;
    @BindView(R.id.back_to_top)
    ImageView backToTop;
    @BindView(R.id.rv_diary_pre)
    RecyclerView rvDiaryPre;

    /**
     * Set in onActivityCreated by casting the host, so the host must be a BaseFragmentActivity or
     * the cast throws ClassCastException.
     */
    private BaseFragmentActivity activity;
    /**
     * Read from the "view_type" argument; it picks the request's hotSize and is also sent to
     * getCandyAds itself.
     */
    private int viewType;
    @BindView(R.id.publish_ibtn)
    ImageButton publishBtn;
    @BindView(R.id.ll_item)
    LinearLayout llItem;

    /**
     * Stores viewType under "view_type", the key readArguments reads. A fragment made with the
     * bare constructor has no arguments, so readArguments would throw on getArguments().
     */
    public static SugarBrideDiaryFragment newInstance(int viewType) {
        SugarBrideDiaryFragment view = new SugarBrideDiaryFragment();
        Bundle args = new Bundle();
        args.putInt("view_type", viewType);
        view.setArguments(args);
        return view;
    }


    /**
     * These three controllers stay null until initControllers runs.
     */
    private TabController tabsController;
    private DiaryBannerAdapter bannerController;
    private DiaryBookHeader diaryListController;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sugar_bride_diary;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = ((BaseFragmentActivity) getActivity());
        // readArguments also starts loadData. Its success callback uses the banner and diary-list
        // controllers built in initControllers, so those must exist before a response is
        // delivered.
        readArguments();
        initControllers();
        // This must follow initControllers, because it reads the fragments from tabsController,
        // which is created there.
        setupPublishButton();
    }

    private void readArguments() {
        // getInt returns 0 when the key is absent, so 0 then falls into the location branch of
        // loadData.
        viewType = getArguments().getInt("view_type");
        loadData();
    }

    private void scrollToTop(View v) {
        mScroll.scrollTo(0, 0);
    }

    /**
     * Wires the scroll and back-to-top listeners and builds the tab, banner and diary-list
     * controllers.
     */
    private void initControllers() {
        backToTop.setOnClickListener(v -> scrollToTop(v));
        // Every scroll event passes its two values to updateBackToTopVisibility.
        mScroll.setOnScrollListener((x, y) -> updateBackToTopVisibility(x, y));

        tabsController = new TabController();
        // Tab pages are added through getChildFragmentManager, so they are nested fragments of
        // this one, and the scroll view is shared with the tab logic.
        tabsController.setup(activity, mScroll,
                homeTabs, mViewPager, getChildFragmentManager());

        bannerController = new DiaryBannerAdapter();
        bannerController.init(activity, bannerView);

        diaryListController = new DiaryBookHeader();
        diaryListController.init(activity, llItem, rvDiaryPre, flAllDiary);
        // A diary tap is forwarded to the banner, and a banner selection to the list below; this
        // two-way link keeps both on the same index.
        diaryListController.setItemClickListener((item, pos) -> onDiarySelected(item, pos));
        bannerView.setItemSelectPosition(pos -> onBannerItemSelected(pos));
    }

    private void updateBackToTopVisibility(int x, int y) {
        // The button is shown only when the first value exceeds the second; equal values hide it,
        // so with x = 10 and y = 10 it is gone.
        if (x > y) {
            backToTop.setVisibility(View.VISIBLE);
        } else {
            backToTop.setVisibility(View.GONE);
        }
    }

    private void onDiarySelected(DiaryBookADs item, int pos) {
        // Position numbers line up because the banner and the list get the same diaryNoteList in
        // handleLoadSuccess.
        bannerController.setPosition(pos);
    }

    private void onBannerItemSelected(int pos) {
        this.diaryListController.setSelected(pos);
    }

    private void setupPublishButton() {
        PublishFabController publishFab = new PublishFabController();
        // The publish controller receives the whole list of tab fragments so it can follow
        // whichever tab is active.
        publishFab.init(activity, publishBtn, tabsController.getFragments());

        // Only the first tab is cast to BrideDiaryTabPublicFragment and given a ready listener;
        // with no tabs this step is skipped, and the position listener is still set.
        if (!ToolBox.isListEmpty(tabsController.getFragments())) {
            ((BrideDiaryTabPublicFragment) tabsController.getFragments().get(0))
                    .setViewReadyListener(view -> this.onPublishListReady(publishFab, view));

        }
        // Each tab change rebinds the publish button to the new tab index.
        tabsController.setPositionListener((pos) -> onPublishPositionChanged(publishFab, pos));
    }

    private void onPublishListReady(PublishFabController publishFab, RecyclerView view) {
        // Once the first tab's list exists, the publish button follows tab 0 and the scroll helper
        // uses that RecyclerView as its inner scrollable view.
        publishFab.bindScrollListener(0);
        mScroll.getHelper().setScrollableView(view);
    }

    private static void onPublishPositionChanged(PublishFabController publishFab, int pos) {
        publishFab.bindScrollListener(pos);
    }

    private void loadData() {
        // viewType 11 sends 100000 and 12 sends 0. Any other type sends the stored location
        // selection when LocationHelper has sugar data for it, and otherwise sends 1.
        int hotSize = 0;
        if (viewType == 11) {
            hotSize = 100000;
        } else if (viewType == 12) {
            hotSize = 0;
        } else {
            if (LocationHelper.hasSugarData(viewType)) {
                hotSize = LocationHelper.getLastLocationId(LocationHelper.selectedLocations);
            } else {
                hotSize = 1;
            }
        }
        // Both result methods cast data to CandyAdDataResponse, so a payload of another type
        // throws ClassCastException.
        ResponseCallback loader = new ResponseCallback() {
            @Override
            public void onError(Object data, String errMsg, int code) {
                handleLoadError((CandyAdDataResponse) data, errMsg, code);
            }

            @Override
            public void onResponse(Object data, String successMsg, int code) {
                handleLoadSuccess((CandyAdDataResponse) data, successMsg, code);
            }

            public void handleLoadError(CandyAdDataResponse data, String errMsg, int code) {
                // The base error handling runs first, then the loading indicator is dismissed and
                // a long toast is shown.
                super.onError(data, errMsg, code);
                dismissLoading();
                ToastUtil.showLong("加载失败");
            }

            @Override
            public void onFailure(Throwable e) {
                // Network-level failures take this path and show a different toast from a server
                // error.
                dismissLoading();
                ToastUtil.showLong("网络加载失败");
            }

            public void handleLoadSuccess(CandyAdDataResponse data, String successMsg, int code) {
                // When the activity is null or finishing nothing is updated; otherwise both
                // controllers are filled only if data and its diaryNoteList are non-null.
                if ((getActivity() == null || getActivity().isFinishing())) {
                } else if (data != null && data.resp.diaryNoteList != null) {
                    bannerController.setData(data.resp.diaryNoteList);
                    diaryListController.setData(data.resp.diaryNoteList);
                }
            }


        };
        // The header event is created with -1L on the cached activity; the loader above receives
        // the response.
        WeddingApi.getCandyAds(viewType, hotSize, loader, activity.createHeaderEvent(-1L));
    }
}
