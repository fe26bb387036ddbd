/*
 * Builds a paged screen of goods, seller and diary tabs for one viewType, with a filter tab strip
 * above and a scroll view that scrolls along with the visible page. onActivityCreated reads
 * viewType and the start tab from the arguments, registers for EventBus events, builds the views
 * and starts location loads. DataOkEvent results are then passed to the strip. When viewType is 2
 * the goods tab is left out, so the other pages move down one position. onDestroyView empties the
 * shared TopicParams and FilterParams, which WeddingCandyTabActivity also writes.
 */
package com.dream.wedding.ui.candy.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.bean.eventbus.DataOkEvent;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.dream.wedding.ui.candy.view.CandyFilterTabStrip;
import com.dream.wedding.ui.candy.view.CandyFixedTabIndicator;
import com.dream.wedding.ui.candy.view.LinkPageChangeListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocationHelper;
import unnamed.ChangeListStyleListener;
import unnamed.Refreshable;
import unnamed.ToolBox;
import unnamed.TopicParams;
import unnamed.FilterParams;
import in.srain.cube.views.ptr.PtrHandler;

public class MallCandyFragment extends BaseFragment implements ChangeListStyleListener, Refreshable, PtrHandler
{
  @BindView(R.id.head_layout)
  LinearLayout headLayout;
  @BindView(R.id.candy_strip)
  CandyFilterTabStrip candyStrip;
  @BindView(R.id.fragment_viewpager)
  ViewPager fragmentViewpager;
  @BindView(R.id.scroll)
  MHLScrollView scroll;
  @BindView(R.id.pfl_root)
  PtrClassicFrameLayout pflRoot;
  @BindView(R.id.loading_bg)
  View loadingBg;

    private int currentTab=0;
  /**
   * Page fragments in tab order; index 0 holds the combo fragment only when viewType is not 2.
   */
  private List<BaseTabScrollFragment> tabFragments;
  private int viewType;

  /**
   * Shortcut that starts on the first tab.
   */
  public static MallCandyFragment newInstanceByType(int viewType)
  {
    return MallCandyFragment.newInstance(0,viewType);
  }
  public static MallCandyFragment newInstance(int position,int viewType)
  {
    MallCandyFragment fragment = new MallCandyFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("intent_tab_index",position);
    bundle.putInt("view_type",viewType);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public int getLayoutId()
  {
    return R.layout.activity_mall_candy_fragment;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState)
  {
      // Arguments are read before any UI setup, so viewType and currentTab are set when
      // initViews builds tabs. The EventBus registration here pairs with unregister in
      // onDestroy.
      readArguments();
      // The isRegistered check keeps a repeated onActivityCreated from registering twice, which
      // EventBus rejects with an exception.
      if (!EventBus.getDefault().isRegistered(this))
      {
        EventBus.getDefault().register(this);
      }
      super.onActivityCreated(savedInstanceState);
      initViews();
      reportViewType();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

    private void readArguments() {
        // Without arguments both fields keep their default of 0.
        if (getArguments() != null) {
            currentTab =getArguments().getInt("intent_tab_index");
            viewType = getArguments().getInt("view_type");
        }
    }

    private void initViews()
    {
        candyStrip.setBgColor(getResources().getColor(R.color.white));
        // Types 11 and 12 skip the city check. Other types show the toast when LocationHelper
        // reports no data.
        if (viewType!=12&&viewType!=11&&!LocationHelper.hasSugarData(viewType))
        {//无数据，城市未开放
            Toast toast = new Toast(hostActivity);
            TextView textView = new TextView(hostActivity);
            textView.setBackgroundResource(R.drawable.toast_black);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setText(getText(R.string.city_not_open_tips));
            textView.setPadding(40,20,40,20);
            toast.setView(textView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        // Pull to refresh is wired to this class, but checkCanDoRefresh returns false, so a pull
        // never starts a refresh and onRefreshBegin stays empty.
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        pflRoot.setPullToRefresh(false);

        // Labels and fragments are built under the same viewType test, so each label lines up with
        // its page. Example: viewType 2 gives 商家 and 精选日记 at positions 0 and 1; any other type
        // puts 商品 at 0 and moves them to 1 and 2.
        List<String> tabs = new ArrayList<>();
        if (viewType!=2)
        {
          tabs.add("商品");
        }
        tabs.add("商家");
        tabs.add("精选日记");
        tabFragments = new ArrayList<>();
        if (viewType!=2)
        {
          tabFragments.add(MallCandyTabComboFragment.newInstance(viewType));
        }
        tabFragments.add(MallCandyTabSellerFragment.newInstance(viewType));
        tabFragments.add(MallCandyTabDiaryFragment.newInstance(viewType));

        // A limit of 2 keeps alive the pages within two of the current one, so with at most three
        // tabs no page is destroyed on a swipe.
        fragmentViewpager.setOffscreenPageLimit(2);
        MHLFragmentPagerAdapter adapter = new MHLFragmentPagerAdapter(getChildFragmentManager(), tabFragments, tabs);
        fragmentViewpager.setAdapter(adapter);
        // currentTab comes from intent_tab_index and must be below the tab count (2 for viewType
        // 2, 3 otherwise), or the get below throws IndexOutOfBoundsException.
        fragmentViewpager.setCurrentItem(currentTab);
        scroll.getHelper().setScrollableProvider(tabFragments.get(currentTab));

        // The strip is linked to the pager and calls back into this fragment when filtering is
        // done and when the list style changes.
        candyStrip.setType(viewType)
                .setSkipExt(true)
                .setLinkedPager(fragmentViewpager)
                .setItemClickListener(new TabIndicatorClickListener())
                .setFilterDoneListener(this)
                .setChangeListStyleListener(this)
                .buildTabs();
        candyStrip.getPagerSlidingTabStrip().setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i1)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                //切换tab时更新当前可滚动的fragment
                currentTab = position;
                scroll.getHelper().setScrollableProvider(tabFragments.get(currentTab));
                // Example: for a viewType other than 2 the last position is 2, and selecting it
                // hides the indicator pager; positions 0 and 1 show it again.
                if (!ToolBox.isListEmpty(tabFragments) && position == tabFragments.size() - 1)
                {
                    candyStrip.getIndicatorViewPager().setVisibility(View.GONE);
                }
                else
                {
                    candyStrip.getIndicatorViewPager().setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });

        //让指示器的ViewPager跟随fragmentViewpager联动
        fragmentViewpager.addOnPageChangeListener(new LinkPageChangeListener(fragmentViewpager, candyStrip.getIndicatorViewPager()));
    }

  /**
   * viewType 2, which has no goods tab, calls loadLocations only with 2; every other type calls it
   * with 1 and then with 2.
   */
  private void reportViewType() {
    if (viewType ==2)
    {
      LocationHelper.loadLocations(viewType,2);
    }
    else
    {
      LocationHelper.loadLocations(viewType,1);
      LocationHelper.loadLocations(viewType,2);
    }
  }

  @Override
  public void refresh()
  {
    // Refreshes only the page now showing, taken from the pager's current item rather than from
    // currentTab.
    tabFragments.get(fragmentViewpager.getCurrentItem()).refresh();

  }

  @Override
  public void onListStyleChanged(boolean isListStyle)
  {
      // Only the combo page reacts to list style. When viewType is 2, index 0 holds the seller
      // fragment, the instanceof check fails and nothing happens.
      if (tabFragments.get(0) != null && tabFragments.get(0) instanceof MallCandyTabComboFragment)
      {
          ((MallCandyTabComboFragment) tabFragments.get(0)).switchLayoutManager(isListStyle);
      }
  }

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
  {
    return false;
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame)
  {

  }

  class TabIndicatorClickListener implements CandyFixedTabIndicator.OnTabClickListener
  {
    private TabIndicatorClickListener()
    {
    }

    @Override
    public void onTabClick(View view, int index, boolean currentChecked)
    {
      scrollToTabStrip();//先滚动到tab栏,再显示popup
      // The popup comes from the indicator of the current page and opens at the clicked index.
      candyStrip.getIndicator(fragmentViewpager.getCurrentItem()).showPopupAt(index);
    }
  }

  private void scrollToTabStrip()
  {
    int[] location = new int[2];
    candyStrip.getLocationOnScreen(location);
    scroll.scrollTo(0, location[1] + 5000);//直接滚到顶部
  }
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Both shared param maps are emptied, including the "type" value that WeddingCandyTabActivity
    // puts there.
    TopicParams.getInstance().clear();
    FilterParams.getInstance().clear();
  }

  /**
   * EventBus calls this for each posted DataOkEvent once the fragment is registered in
   * onActivityCreated; the two ids are passed to the strip.
   */
  public void onEvent(DataOkEvent event)
  {
    if (event != null)
    {
      candyStrip.notifyLocationData(event.beanId,event.beanSecondId);
    }
  }

}
