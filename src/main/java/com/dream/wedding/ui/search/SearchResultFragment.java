/*
 * Shows the results for one keyword as five tabbed list pages under a header ad. The host sets
 * keyword, search type and starting tab before attaching it; onViewCreated then builds the pages
 * with those values, adds the tab labels, starts the ad load and selects the starting tab. Tabs
 * and pager are linked both ways, so a swipe moves the tab and a tap moves the page. A back-to-top
 * button is shown or hidden by scroll events received between onViewCreated and onDestroyView.
 */
package com.dream.wedding.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.eventbus.ScrollStateEvent;
import com.dream.wedding.bean.response.GetSearchADResponse;
import com.dream.wedding.module.wedding.adapter.SearchResultPagerAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import unnamed.SearchAdPresenter;
import unnamed.SearchHeaderAdView;
import unnamed.ToolBox;

public class SearchResultFragment extends BaseFragment {
    //搜索类型
    private int searchType;
    @BindView(R.id.search_tabs)
    TabLayout searchTabs;
    @BindView(R.id.list_container)
    ViewPager vpContainer;
    @BindView(R.id.back_to_top)
    ImageView backToTop;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    private ArrayList<BaseTabFragment> fragments = new ArrayList<>();
    private AllSearchResultListFragment allFragment;
    private GoodsSearchResultListFragment goodsFragment;
    private SellerSearchResultListFragment sellerFragment;
    private PostSearchResultListFragment postFragment;
    private DiarySearchResultListFragment diaryFragment;
    private String keyword;
    private int tabPosition;
    @BindView(R.id.ll_ad)
    FrameLayout llAd;
    private SearchAdPresenter adLoader;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here pairs with the unregister in onDestroyView; onEvent is delivered only
        // in between.
        EventBus.getDefault().register(this);
        initFragments();
        // initTabs must run before the tab selection that follows; tabPosition must lie within the
        // tab count, or getTabAt returns null.
        initTabs();
        initAd();
        //选中默认item
        searchTabs.getTabAt(tabPosition).select();
    }

    private void initAd() {
        SearchHeaderAdView adView = new SearchHeaderAdView(getActivity());
        llAd.addView(adView.getView());
        // showAd binds the received data into the header view; showNoAd leaves the view as it is.
        adLoader = new SearchAdPresenter(hostActivity, new SearchAdPresenter.SearchAdView() {
            @Override
            public void showAd(GetSearchADResponse.SearchAdBean data) {
                adView.bind(data);
            }

            @Override
            public void showNoAd() {

            }
        });
        // The first load uses the keyword set before attach; later setKeyword calls reload through
        // adLoader.
        adLoader.loadAd(keyword);
    }

    private void initFragments() {
        // The null checks reuse existing child fragments when the view is rebuilt; keyword and
        // type reach a page only when it is first created.
        if (allFragment == null) {
            allFragment = AllSearchResultListFragment.newInstance();
            allFragment.setKeyword(keyword);
            allFragment.setType(searchType);
        }
        if (goodsFragment == null) {
            goodsFragment = GoodsSearchResultListFragment.newInstance();
            goodsFragment.setKeyword(keyword);
            goodsFragment.setCategoryId(searchType);
        }

        if (sellerFragment == null) {
            sellerFragment = SellerSearchResultListFragment.newInstance();
            sellerFragment.setKeyword(keyword);
            sellerFragment.setCategoryId(searchType);
        }

        if (postFragment == null) {
            postFragment = PostSearchResultListFragment.newInstance();
            postFragment.setKeyword(keyword);
            postFragment.setCategoryId(searchType);
        }

        if (diaryFragment == null) {
            diaryFragment = new DiarySearchResultListFragment();
            diaryFragment.setKeyword(keyword);
            diaryFragment.setType(searchType);
        }

        // The list is emptied before refilling so a rebuilt view does not hold each page twice;
        // page order here is the index used by the tabs and by back-to-top.
        if (!ToolBox.isListEmpty(fragments)) {
            fragments.clear();
        }

        fragments.add(allFragment);
        fragments.add(goodsFragment);
        fragments.add(sellerFragment);
        fragments.add(postFragment);
        fragments.add(diaryFragment);
        SearchResultPagerAdapter myAdapter = new SearchResultPagerAdapter(getChildFragmentManager(), fragments);
        vpContainer.setAdapter(myAdapter);
        // With five pages, a limit of 4 keeps every page alive while another is shown.
        vpContainer.setOffscreenPageLimit(4);
        vpContainer.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(searchTabs));
        searchTabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpContainer));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // adLoader exists only after initAd, so before the view is created this just stores the
        // word.
        if (adLoader != null) {
            adLoader.loadAd(keyword);
        }
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setTabPosition(int position) {
        tabPosition = position;
    }


    private void initTabs() {
        // Labels come from a string array; label i is linked to page i by the listeners set in
        // initFragments.
        String[] tabs = getResources().getStringArray(R.array.searchResult);
        for (String tab : tabs) {
            addTab(searchTabs, tab, R.layout.home_tab_item_14);
        }
    }

    private void addTab(TabLayout tabLayout, String title, int layoutResource) {
        View customView = LayoutInflater.from(getActivity()).inflate(layoutResource, null, false);
        TextView tab = (TextView) customView.findViewById(R.id.home_tab_name);
        tab.setText(title);
        tabLayout.addTab(tabLayout.newTab().setCustomView(customView));
    }

    @OnClick(R.id.back_to_top)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_to_top) {
            appBarLayout.setExpanded(true);
            // Expands the app bar and asks the current page, found by pager index in fragments, to
            // scroll to the top.
            fragments.get(vpContainer.getCurrentItem()).scrollToTop();
        }
    }

    public void onEvent(ScrollStateEvent event) {
        // State 1 shows the button, state 2 hides it, and any other value leaves it unchanged.
        switch (event.getState()) {
            case 1:
                backToTop.setVisibility(View.VISIBLE);
                break;
            case 2:
                backToTop.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
