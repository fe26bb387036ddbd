/*
 * Shows one wedding channel from the Channel and view type passed in the launching Intent, with a
 * pull-to-refresh frame, a scroll view and a tab strip over a fragment ViewPager. initViews builds
 * the tab titles and fragments, hands the visible fragment to the scroll helper, and wires the
 * strip to the pager and back to this activity for filter and list-style callbacks. Page changes
 * update currentPage, which later decides which fragment is refreshed. Sub-channels, when present,
 * are listed in a full-screen popup, and picking one launches another instance of this activity.
 * onDestroy clears the shared query-parameter singletons and unregisters from the EventBus.
 */
package com.dream.wedding.ui.channel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.bean.eventbus.DataOkEvent;
import com.dream.wedding.bean.pojo.Channel;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.dream.wedding.ui.candy.view.LinkPageChangeListener;
import com.dream.wedding.ui.channel.fragment.ChannelTabComboFragment;
import com.dream.wedding.ui.channel.fragment.ChannelTabDiaryFragment;
import com.dream.wedding.ui.channel.fragment.ChannelTabSellerFragment;
import com.dream.wedding.ui.channel.view.ChannelFilterTabStrip;
import com.dream.wedding.ui.channel.view.ChannelFixedTabIndicator;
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
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.CompatPopupWindow;
import unnamed.PageRecord;
import unnamed.Logger;
import unnamed.TopicParams;
import unnamed.ChannelQueryParams;
import unnamed.SellerQueryParams;
import in.srain.cube.views.ptr.PtrHandler;
import unnamed.TabStatistics;
import unnamed.ChangeListStyleListener;
import unnamed.PtrRefreshHandler;
import unnamed.ToolBox;
import unnamed.StatusBarHelper;
import unnamed.LocationHelper;
import unnamed.PlaceQueryParams;
import unnamed.SellerTypeParams;
import unnamed.BigPlaceQueryParams;

/**
  * 频道页的详情
  */
@NBSInstrumented
public class ChannelActivity extends BaseFragmentActivity implements PtrHandler, CancelAdapt, ChangeListStyleListener, PtrRefreshHandler{
    /**
     * Trace handle for the performance instrumentation calls wrapped around the lifecycle methods.
     */
    public NBSTraceUnit traceUnit;
    @BindView(R.id.candy_strip)
    ChannelFilterTabStrip candyStrip;
    @BindView(R.id.fragment_viewpager)
    ViewPager fragmentViewpager;
    @BindView(R.id.scroll)
    MHLScrollView scroll;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.channel_title_tv)
    TextView titleTv;
    @BindView(R.id.back_btn)
    ImageView backIbtn;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    /**
     * Read from the "view_type" extra, -1 if absent; the value 2 removes the first tab and changes
     * the search and statistics arguments.
     */
    private int viewType;
    private Channel channel;
    private int titleBarHeight;
    private int[] candyStripLocation = new int[2];
    /**
     * Tab fragments in the same order as the pager titles, so a pager position indexes this list
     * directly.
     */
    private List<BaseTabScrollFragment> fragments;
    private CompatPopupWindow channelPopup;
    /**
     * Index of the selected tab, changed only in onPageSelected; it starts at 0, the first page
     * shown.
     */
    private int currentPage = 0;

    @Override
    public String getPageName() {
        if (channel == null || ToolBox.isListEmpty(channel.subChannels)){
            return "secondlabel";
        }else{
            return "label";
        }
    }

    /**
     * Launches this activity for the given channel and adds the channel id to the page record's
     * info map under "articleId" before the record is put in the Intent. Channel must be non-null,
     * since its id is read.
     */
    public static void start(BaseFragmentActivity activity, PageRecord PageRecord, int viewType, Channel channel){
        Intent intent = new Intent(activity, ChannelActivity.class);
        intent.putExtra("intent_page_jump",PageRecord);
        PageRecord.infoMap.put("articleId", channel.channelId);
        intent.putExtra("view_type", viewType);
        intent.putExtra("intent_channel", channel);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Extras are read before super.onCreate, so channel and viewType are already set for
        // everything that follows; initViews dereferences channel and fails if the extra was
        // missing.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        initBaseView();
        // Registered before the views are built and unregistered in onDestroy, so onEvent can
        // arrive once the tab strip exists.
        EventBus.getDefault().register(this);
        initViews();
        reportChannelShown();
        NBSTraceEngine.exitMethod();
    }

    private void readIntentExtras(){
        viewType = getIntent().getIntExtra("view_type", -1);
        channel = (Channel) getIntent().getSerializableExtra("intent_channel");
    }

    private void initViews(){
        titleTv.setText(channel.channelName + "");
        // Only channels with sub-channels keep the title's compound drawable, matching the title
        // click that opens the sub-channel popup only in that case.
        if (ToolBox.isListEmpty(channel.subChannels)){
            titleTv.setCompoundDrawables(null, null, null, null);
        }
        // Shows a centered custom toast with a black background when LocationHelper reports no
        // data for this view type; the page is still built.
        if (!LocationHelper.hasSugarData(viewType)){
            Toast toast = new Toast(ChannelActivity.this);
            TextView tv = new TextView(ChannelActivity.this);
            tv.setBackgroundResource(R.drawable.toast_black);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
            tv.setText(getText(R.string.city_not_open_tips));
            tv.setPadding(40, 20, 40, 20);
            toast.setView(tv);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        initRefreshAndScroll();
        List<String> titleList = new ArrayList<>();
        // Titles and fragments use the same viewType test, so they stay aligned: viewType 2 gives
        // two tabs, seller at 0 and diary at 1; any other value gives three, with the combo
        // fragment at 0.
        if (viewType != 2){
            titleList.add("商品");
        }
        titleList.add("商家");
        titleList.add("精选日记");
        fragments = new ArrayList<>();
        if (viewType != 2){
            fragments.add(ChannelTabComboFragment.newInstance(viewType, channel));
        }
        fragments.add(ChannelTabSellerFragment.newInstance(viewType, channel));
        fragments.add(ChannelTabDiaryFragment.newInstance(viewType, channel));
        // A limit of 2 keeps every page alive, because there are at most three, so switching tabs
        // does not recreate fragments.
        fragmentViewpager.setOffscreenPageLimit(2);
        MHLFragmentPagerAdapter mAdapter = new MHLFragmentPagerAdapter(getSupportFragmentManager(), fragments, titleList);
        fragmentViewpager.setAdapter(mAdapter);
        fragmentViewpager.setCurrentItem(currentPage);

        // The scroll helper is pointed at the first visible fragment here and switched again on
        // each page change.
        scroll.getHelper().setScrollableProvider(fragments.get(currentPage));
        // The strip is configured through chained setters and only built by populate, so every
        // setter call must come before it.
        candyStrip.setViewType(viewType)
                .setFilterIndex(channel.channelId)
                .setBigChannel(!ToolBox.isListEmpty(channel.subChannels))
                .setViewPager(fragmentViewpager)
                .setItemClickListener(new ChannelTabListener())
                .setFilterDoneListener(this)
                .setChangeListStyleListener(this)
                .populate();

        candyStrip.getPagerSlidingTabStrip().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                currentPage = position;
                scroll.getHelper().setScrollableProvider(fragments.get(position));
                // the indicator row is hidden on the last tab
                if (ToolBox.isListEmpty(fragments) || position != fragments.size() - 1){
                    candyStrip.getIndicatorViewPager().setVisibility(View.VISIBLE);
                }else{
                    candyStrip.getIndicatorViewPager().setVisibility(View.GONE);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });
        // A second pager listener is handed both the fragment pager and the strip's indicator
        // pager.
        fragmentViewpager.addOnPageChangeListener(new LinkPageChangeListener(fragmentViewpager, candyStrip.getIndicatorViewPager()));
        initChannelPopup();
    }

    /**
     * Builds a full-screen popup listing sub-channels in a three-column grid with 5dp spacing. It
     * is built even when the list is empty, but the title click only shows it when there are
     * entries.
     */
    public void initChannelPopup(){
        View mChannelPopContent = ToolBox.getLayoutInflater().inflate(R.layout.channel_list_pop, null);
        RecyclerView channelList = mChannelPopContent.findViewById(R.id.channel_list);
        channelList.setLayoutManager(new FullyGridLayoutManager(this, 3));
        ChannelListAdapter channelListAdapter = new ChannelListAdapter(R.layout.ext_filter_item);
        channelList.setAdapter(channelListAdapter);
        channelListAdapter.setNewData(channel.subChannels);
        channelList.addItemDecoration(new GridSpacingItemDecoration(3, ToolBox.dp2px(5f), false));
        channelPopup = new CompatPopupWindow(mChannelPopContent, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        channelPopup.setTouchable(true);
        channelPopup.setOutsideTouchable(true);
        // A background drawable is set so the window handles outside touches; a null bitmap draws
        // nothing.
        channelPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Taps on the content root outside the grid items dismiss the popup.
        mChannelPopContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(channelPopup != null) {
                    channelPopup.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initRefreshAndScroll(){
        // The frame is attached but checkCanDoRefresh always returns false, so a pull never starts
        // a refresh.
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        pflRoot.setPullToRefresh(false);
        scroll.setOnScrollListener(new MHLScrollView.ScrollListener() {

            @Override
            public void onScroll(final int visibleTop, final int allTop) {
                // The title bar height, status bar plus 55dp, is computed lazily on the first
                // scroll event and cached after that.
                if (titleBarHeight == 0){
                    titleBarHeight = StatusBarHelper.getStatusBarHeight() + ToolBox.dp2px(55f);
                }
                // Reuses the field array to avoid allocating on every scroll event.
                candyStrip.getLocationOnScreen(candyStripLocation);
                if (visibleTop >= allTop){
                    candyStrip.setBgColor(getResources().getColor(R.color.white));
                }else{
                    candyStrip.setBgColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_channel;
    }

    private void reportChannelShown() {
        // Records statistics for the second slot only when viewType is 2 and for both slots
        // otherwise, matching whether the first tab exists.
        if (viewType == 2){
            TabStatistics.record(viewType, 2);
        }else{
            TabStatistics.record(viewType, 1);
            TabStatistics.record(viewType, 2);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onFilterDone() {
        fragments.get(fragmentViewpager.getCurrentItem()).refresh();
    }

    @Override
    public void onListStyleChanged(boolean mListStyle) {
        // Only index 0 is checked; with viewType 2 that slot holds the seller fragment, the
        // instanceof test fails, and the style change is ignored.
        if (fragments.get(0) != null && fragments.get(0) instanceof ChannelTabComboFragment){
            ((ChannelTabComboFragment)fragments.get(0)).updateLayoutManager(mListStyle);
        }
    }

    /**
     * Handles taps on the strip's fixed tabs by first scrolling the strip into view and then
     * opening the filter popup of the current page's indicator at the tapped position;
     * isApplicable is not used.
     */
    class ChannelTabListener implements ChannelFixedTabIndicator.OnTabClickListener{

        private ChannelTabListener() {
        }

        @Override
        public void onTabClick(final View tab, final int position, final boolean isApplicable) {
            scrollToTabStrip();
            candyStrip.getIndicator(fragmentViewpager.getCurrentItem()).showPopup(position);
        }

    }

    /**
     * Adapter for the sub-channel popup grid; one cell at a time is marked selected.
     */
    class ChannelListAdapter extends BaseQuickAdapter {
        /**
         * -1 means no cell is selected yet.
         */
        private int selectedPosition = -1;

        public ChannelListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder holder, Object item) {
            bindChannelItem((WeddingBaseViewHolder) holder, (Channel) item);
        }

        /**
         * The channel parameter is the tapped sub-channel and shadows the activity's field here.
         */
        protected void bindChannelItem(WeddingBaseViewHolder holder, Channel channel) {
            TextView tv = (TextView) holder.itemView;
            tv.setText(channel.channelName + "");
            if (holder.getLayoutPosition() == selectedPosition){
                tv.setSelected(true);
            }else{
                tv.setSelected(false);
            }
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Marks the tapped cell, redraws the grid, then opens this activity again for
                    // the sub-channel, passing its sugarId as the view type, and closes the popup.
                    if (holder.getLayoutPosition() != selectedPosition){
                        selectedPosition = holder.getLayoutPosition();
                    }
                    ChannelListAdapter.this.notifyDataSetChanged();
                    start(ChannelActivity.this, getCurrentPage(), channel.sugarId, channel);
                    if (channelPopup != null){
                        channelPopup.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @OnClick({R.id.channel_title_tv, R.id.back_btn, R.id.iv_search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.back_btn:
            finish();
            break;
        case R.id.channel_title_tv:
            // The popup opens under the title bar only when there are sub-channels; otherwise a
            // title tap does nothing.
            if (!ToolBox.isListEmpty(channel.subChannels)){
                channelPopup.showAsDropDown(titleLayout, 0, 0);
            }
            break;
        case R.id.iv_search_btn:
            // Search gets 2 for view type 2 and 1 for any other value, the same split used in
            // reportChannelShown.
            if (viewType == 2){
                SearchActivity.start(this, getCurrentPage(), viewType, 2);
            }else{
                SearchActivity.start(this, getCurrentPage(), viewType, 1);
            }
            break;
        }
    }

    private void scrollToTabStrip(){
        int[] candyLocation = new int[2];
        candyStrip.getLocationOnScreen(candyLocation);
        // Scrolls to the strip's screen y plus a fixed 5000-pixel offset.
        scroll.scrollTo(0, candyLocation[1] + 5000);
    }


    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Reflects the last onPageSelected position, or 0 before any page change.
     */
    public int getCurrentPageIndex(){
        return currentPage;
    }

    /**
     * EventBus delivers DataOkEvent posts here by the onEvent method-name convention; a non-null
     * event resets the strip's indicator with both of its ids.
     */
    public void onEvent(DataOkEvent dataOkEvent) {
        if (dataOkEvent != null) {
            Logger.e("xlf", "=onEvent=beanId="+dataOkEvent.beanId);
            candyStrip.resetIndicator(dataOkEvent.beanId, dataOkEvent.beanSecondId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (channel != null){
            // Which singleton parameter sets are cleared depends on whether the channel has
            // sub-channels; with a null channel none are cleared.
            if (ToolBox.isListEmpty(channel.subChannels)){
                SellerQueryParams.getInstance().clear();
                ChannelQueryParams.getInstance().clear();
                PlaceQueryParams.getInstance().clear();
            }else{
                SellerTypeParams.getInstance().clear();
                TopicParams.getInstance().clear();
                BigPlaceQueryParams.getInstance().clear();
            }
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
