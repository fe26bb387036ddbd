/*
 * Shows one user's profile: a collapsing header, follow, chat, share and "more" actions, and a
 * two-tab pager with posts and a diary. onCreate reads the user id and the starting tab from the
 * intent, requests the profile through WeddingApi, and builds the views. When the response
 * arrives, the callback hides the loading background, binds the header and stores userHomePage.
 * share, startChat and toggleFocus all need userHomePage and do nothing until it is set. The
 * follow state lives in userHomePage.user.isFocused and is changed by toggleFocus and by incoming
 * FocusEvents; both paths redraw the buttons through updateFollowButton. The lifecycle overrides
 * report to NBS tracing before handing off to the superclass.
 */
package com.dream.wedding.module.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.response.UserHomePageResponse;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.user.childfragment.UserDiaryFragment;
import com.dream.wedding.module.user.fragment.UserHomeEssayListFragment;
import com.dream.wedding.module.user.view.UserHomePageHeaderViewHolder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import unnamed.ShareManager;
import unnamed.WeddingApi;
import unnamed.ImJumpHelper;
import unnamed.CustomNotifier;
import unnamed.SharePopupWindow;
import unnamed.ResponseCallback;
import unnamed.PageRecord;
import unnamed.FocusUtils;
import unnamed.Logger;
import unnamed.NumberParser;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.ShareContent;

/**
 * 用户主页
 */

@NBSInstrumented
public class UserHomepageActivity extends BaseFragmentActivity {
	
	/**
	 * Trace handle field kept for the NBS instrumentation; nothing in this class reads it.
	 */
	public NBSTraceUnit _nbs_trace;

    /**
     * The order must match tabTitles: index 0 is the posts list and index 1 is the diary.
     */
    private ArrayList<BaseFragment> fragments;
    
    //标题以及主体最后网络请求的用户主页
    private UserHomePageResponse.UserHomePage userHomePage;
    
    //初始选中的tab下标
    private int jumpType;
    
    //点击分享按钮，弹出分享对话框所需
    private ShareManager shareHelper;
    /**
     * The last app bar offset that was handled. It starts at 0, so the first callback with an
     * offset of 0 (fully expanded) is skipped.
     */
    private int scrollOffset;
    
    //商家用户
    private long userId;
    
    //标题内容
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.user_iv_back)
    ImageView userIvBack;
    @BindView(R.id.user_ll_content)
    LinearLayout userLlContent;
    @BindView(R.id.user_iv_title_icon)
    CircleImageView userIvTitleIcon;
    @BindView(R.id.user_tv_title_name)
    TextView userTvTitleName;
    @BindView(R.id.user_tv_title_focus)
    TextView userTvTitleFocus;
    @BindView(R.id.user_iv_share)
    ImageView userIvShare;
    @BindView(R.id.user_iv_more)
    ImageView userIvMore;
    //更多弹窗
    private SharePopupWindow morePopup;
    
    //头部信息
    private UserHomePageHeaderViewHolder headerViewHolder;
    
    @BindView(R.id.user_toolbar)
    Toolbar userToolbar;
    @BindView(R.id.user_iv_legalize)
    ImageView userIvLegalize;
    @BindView(R.id.user_tv_seller_name)
    TextView userTvSellerName;
    @BindView(R.id.user_ll_location)
    LinearLayout userLlLocation;
    @BindView(R.id.user_tv_location)
    TextView userTvLocation;
    @BindView(R.id.user_tv_marry_time)
    TextView userTvMarryTime;
    @BindView(R.id.user_tv_focus_num)
    TextView userTvFocusNum;
    @BindView(R.id.user_tv_fans_num)
    TextView userTvFansNum;
    @BindView(R.id.user_tv_constellation)
    TextView userTvConstellation;
    @BindView(R.id.user_tv_focus)
    TextView userTvFocus;
    @BindView(R.id.user_tv_send)
    TextView userTvSend;

    @BindView(R.id.user_viewPager)
    ViewPager userViewPager;

    @BindView(R.id.user_tab)
    TabLayout userTab;
    
    //加载背景
    @BindView(R.id.bg)
    View loadingBG;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    
    
    /**
     * 获取该用户主页
     */
    private ResponseCallback<UserHomePageResponse> userHomePageCallback = new
            ResponseCallback(activityChecker) {
                @Override
                public void onError(Object tag, String message, int code) {
                    onErrorResponse((UserHomePageResponse) tag, message, code);
                }

                @Override
                public void onPreLoaded(String message, Object tag) {
                    cacheUser(message, (UserHomePageResponse) tag);
                }

                @Override
                public void onResponse(Object tag, String message, int code) {
                	onSuccessResponse((UserHomePageResponse) tag, message, code);
                }

                public void cacheUser(String message, UserHomePageResponse tag) {
                    super.onPreLoaded(message, tag);
                    // Writes the user to the session only when the profile belongs to the
                    // logged-in user; visiting someone else's page leaves the session unchanged.
                    if (tag != null && tag.resp != null && tag.resp.user != null) {
                        if (UserSession.isCurrentUserId(tag.resp.user.guid)) {
                            UserSession.saveUser(tag.resp.user);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    // On failure only the dialog is closed. loadingBG and ivBack stay visible, so
                    // iv_back remains the way to leave the screen.
                    dismissLoading();
                }

                public void onErrorResponse(UserHomePageResponse data, String message, int code) {
                    super.onError(data, message, code);
                    dismissLoading();
                }

                
                public void onSuccessResponse(UserHomePageResponse data, String message, int code) {
                    // These views are hidden before the null check, so even an empty response
                    // removes the loading background.
                    loadingBG.setVisibility(View.GONE);
                    ivBack.setVisibility(View.GONE);
                    dismissLoading();
                    if (data != null && data.resp != null) {
                        if (headerViewHolder != null) {//将数据绑定到视图上
                            headerViewHolder.bindData(0, data.resp);
                        }
                        //记录最新的数据解析方便后续的访问
                        if (data.resp != null) {
                            userHomePage = data.resp;
                        }
                        // The follow buttons come from this response. The session's follow and fan
                        // counts are only updated when the page belongs to the logged-in user.
                        updateFollowButton(data.resp.user.isFocused);
                        if (UserSession.isCurrentUserId(data.resp.user.guid)) {
                            UserSession.setFocusedCount(data.resp.focusedCount);
                            UserSession.setFansCount(data.resp.fansCount);
                        }
                    }
                }
            };

    /**
     * activity 控制入口
     * @param context
     * @param pageRecord  页面跳转埋点统计对象
     * @param userId 商家用户Id 
     * @param jumpType  初始选中的tab下标
     */
    public static void start(Context context, PageRecord pageRecord, long userId, int jumpType) {
        // pageRecord must not be null, because its infoMap gets the id under "sellerId".
        // parseIntent reads "intent_user_id" and "jump" back.
        Intent intent = new Intent(context, UserHomepageActivity.class);
        pageRecord.infoMap.put("sellerId", userId);
        intent.putExtra("intent_page_jump", pageRecord);
        intent.putExtra("intent_user_id", userId);
        intent.putExtra("jump", jumpType);
        context.startActivity(intent);
    }
    
    /**
     * Tab labels in the same order as fragments; addTabs creates one tab per entry.
     */
    String[] tabTitles = new String[]{"帖子", "日记"};

    @Override
    public int getLayoutId() {
        return R.layout.new_user_homepager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Order matters: parseIntent must run before loadHomePage, which sends userId, and
    	// initViewPager must add the tabs before getTabAt(jumpType) selects one. jumpType must be
    	// 0 or 1, because the returned tab is used directly.
    	NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        parseIntent();
        loadHomePage();
        setupStatusBar();
        disableTouch();
        setupAppBarListener();
        initHeaderViews();
        initViewPager();
        userTab.getTabAt(jumpType).select();
        // Follow changes made on other screens reach onEvent(FocusEvent); unregistered in onDestroy.
        EventBus.getDefault().register(this);
        NBSTraceEngine.exitMethod();
    }
    
    /**
     * AppBar的监听
     */
    private void setupAppBarListener() {
        // This fires on every scroll step of the app bar; onOffsetChanged filters out repeated
        // offsets.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onOffsetChanged(appBarLayout, verticalOffset));
    }
    
    /**
     * 偏移量变化时才更新标题栏
     */
    private void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (scrollOffset == offset) {
            return;
        }
        scrollOffset = offset;
        updateTitleBar(offset, appBarLayout);
    }


    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * 改变标题和头部
     * @param offset
     * @param appBarLayout
     */
    public void updateTitleBar(int offset, AppBarLayout appBarLayout) {
        // offset is 0 when fully expanded and -totalScrollRange when collapsed. With a range of
        // 300 and an offset of -150: alpha = 0.5 and v = 0.5. At -300: alpha = 1, so the title bar
        // is opaque, and v = 0, so share fades out while "more" fades in.
        float totalScrollRange = appBarLayout.getTotalScrollRange();
        float v = 1 - Math.abs(offset) / totalScrollRange;
        float alpha = Math.abs(offset) * 1.0f / totalScrollRange;
        userLlContent.setAlpha(alpha);
        userTvTitleFocus.setAlpha(alpha);
        if (offset >= 0) {
            userIvShare.setVisibility(View.VISIBLE);
            userLlContent.setVisibility(View.INVISIBLE);
            userIvMore.setVisibility(View.INVISIBLE);
            userTvTitleFocus.setVisibility(View.INVISIBLE);
        } else {
            if (!UserSession.isCurrentUserId(userId)) {//共用一个页面 如果是本人博主 则不显示关注按钮
                userTvTitleFocus.setVisibility(View.VISIBLE);
                userIvShare.setVisibility(View.INVISIBLE);
                userIvMore.setVisibility(View.VISIBLE);
                userIvMore.setAlpha(alpha);
                userIvShare.setAlpha(v);
            } else {
                // On the user's own page, share stays visible and "more" is removed, because both
                // follow and chat are hidden for oneself.
                userIvShare.setVisibility(View.VISIBLE);
                userIvMore.setVisibility(View.GONE);
            }
            userLlContent.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 加载首页
     */
    private void loadHomePage() {
        showLoading("正在加载",true,true);
        // Requests page 1; the result arrives in userHomePageCallback.
        WeddingApi.getUserHomePageWithDiary(userId, 1, userHomePageCallback);
    }
    
    /**
     * 更新关注按钮
     */
    private void updateFollowButton(int userFocusState) {
        // Only 0 means not followed; any other value shows "已关注".
        if (userFocusState == 0) {
            setFocusButton("+ 关注", R.drawable.bg_user_follow, getResources().getColor(R.color.white));
            setTitleFocusButton("+ 关注", R.drawable.bg_toppic_follow, getResources().getColor(R.color.color_ED3943));
        } else {
            setFocusButton("已关注", R.drawable.bg_user_send, getResources().getColor(R.color.color_CCCCCC));
            setTitleFocusButton("已关注", R.drawable.bg_user_send, getResources().getColor(R.color.color_CCCCCC));
        }
    }

    private void setTitleFocusButton(String text, int res, int color) {
        userTvTitleFocus.setText(text);
        userTvTitleFocus.setBackgroundResource(res);
        userTvTitleFocus.setTextColor(color);
    }

    private void setFocusButton(String text, int res, int color) {
        userTvFocus.setText(text);
        userTvFocus.setBackgroundResource(res);
        userTvFocus.setTextColor(color);
    }

    /**
     * 初始化关注、私信按钮及更多弹窗
     */
    private void initHeaderViews() {
        if (UserSession.isCurrentUserId(userId)) {//共用个用户主页不能关注和发消息给自己
            userTvTitleFocus.setVisibility(View.GONE);
            userTvFocus.setVisibility(View.GONE);
            userTvSend.setVisibility(View.GONE);
        }

        morePopup = new SharePopupWindow();
        morePopup.setCallback(new SharePopupWindow.Callback2() {
            @Override
            public void onDismiss() {
                userIvMore.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShare() {
                share();
            }

            @Override
            public void onSend() {
                startChat();
            }
        });
        // The header holder is built from the app bar, which must already be bound; the response
        // callback checks it for null.
        headerViewHolder = new UserHomePageHeaderViewHolder(appBarLayout);
    }

    private void share() {
        // The ShareManager is created once on first use and reused after that.
        if (shareHelper == null) {
            shareHelper = new ShareManager(this);
        }
        // Until the profile has loaded there is nothing to share, so the tap does nothing.
        if (userHomePage == null) {
            return;
        }
        //获取分享内容
        ShareContent diaryShare = ShareContent.createDiaryPageShare(userId, userHomePage.user.nickName, userHomePage.user
                .headImage);
        shareHelper.setShareData(diaryShare);
        shareHelper.showShareDialog();
    }

    @OnClick({R.id.user_iv_back, R.id.user_iv_more, R.id.user_iv_share, R.id.user_tv_focus, R.id.user_tv_send, R.id.user_tv_title_focus,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both back buttons just finish the activity; iv_back is the one shown over the
            // loading background.
            case R.id.iv_back: 
            case R.id.user_iv_back:
                finish();
                break;
            case R.id.user_iv_more://更多按钮
                // "more" is hidden while the popup is open; the popup's onDismiss shows it again.
                userIvMore.setVisibility(View.INVISIBLE);
                morePopup.show(view,this);
                break;
            case R.id.user_iv_share://分享商家日记
                share();
                break;
            case R.id.user_tv_focus:
            case R.id.user_tv_title_focus://关注或者取消关注
                toggleFocus();
                break;
            case R.id.user_tv_send://联系商家
                startChat();
                break;
        }
    }

    private void startChat() {
        if (userHomePage == null) {
            return;
        }
        // Chat needs a valid login; without one the user is sent to the login screen instead.
        if (UserSession.isCertificateValid()) {
            ImJumpHelper.getInstance().jump(this, userId, userHomePage);
        } else {
            LoginActivity.start(this);
        }
    }

    private void toggleFocus() {
        if (userHomePage == null) {
            return;
        }
        // The current isFocused value is passed in so FocusUtils can tell whether to follow or
        // unfollow. The result comes back in onFocusResult.
        FocusUtils.getInstance().toggleFocus(this, userHomePage.user.guid, 1, userHomePage.user.isFocused, new FocusUtils
                .FocusCallback() {
            @Override
            public void onFocusResult(boolean success, boolean focus) {
                if (success) {
                    if (focus) {
                        ToastUtil.showLong("关注成功");
                        // This activity is itself registered with EventBus, so a matching event
                        // can also reach onEvent. Both paths set the same isFocused value and
                        // button state.
                        EventBus.getDefault().post(new FocusEvent(true, userHomePage.user.guid, true));
                        userHomePage.user.isFocused = 1;
                        updateFollowButton(userHomePage.user.isFocused);
                        //关注之后推送通知
                        if (!UserSession.isCurrentUserId(userId)) {
                            // The followed user is notified only when it is not the logged-in
                            // user.
                            CustomNotifier.sendCustomNotification(String.valueOf(userId), "mhl_fans");
                            Logger.logError("==========", "=======通知" + userId + "被关注======");
                        }
                    } else {
                        EventBus.getDefault().post(new FocusEvent(false, userHomePage.user.guid, true));
                        ToastUtil.showLong("取消关注成功");
                        userHomePage.user.isFocused = 0;
                        updateFollowButton(userHomePage.user.isFocused);
                    }
                } else {
                    ToastUtil.showLong("网络不给力，待会再试试吧～");
                }
            }
        });
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no "jump" extra, the posts tab (index 0) is chosen.
            jumpType = intent.getIntExtra("jump", 0);
            // Links opened from the web carry the id in the "userId" query parameter. With no URI,
            // userId stays 0; an explicit intent without the extra gives -1.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {//web 传过来的url
                Uri uri = intent.getData();
                if (uri != null) {
                    userId = NumberParser.parse(ToolBox.getQueryParam(uri, "userId")).intValue();
                }
            } else {
                userId = intent.getLongExtra("intent_user_id", -1);
            }
        }
    }

    public void onEvent(FocusEvent event) {
        // Events are ignored when they report no success (getResult() is false), arrive before the
        // profile has loaded, or name a different user's guid.
        if (event != null && event.getResult() && userHomePage != null && userHomePage.user != null && userHomePage.user.guid == event
                .getId()) {
            if (event.isFocus()) {
                userHomePage.user.isFocused = 1;
            } else {
                userHomePage.user.isFocused = 0;
            }
            // The selected state is updated here. Button text and backgrounds change through
            // updateFollowButton().
            userTvFocus.setSelected(userHomePage.user.isFocused == 1);
            userTvTitleFocus.setSelected(userHomePage.user.isFocused == 1);
            updateFollowButton(userHomePage.user.isFocused);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so that events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        return "homepage";
    }

    private void setupStatusBar() {
        // With a navigation bar, only the status bar is made translucent. Without one, the layout
        // may extend past the screen limits. Both flags need API 19 or later.
        if (ToolBox.hasNavigationBar(getWindowManager())) {
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
        StatusBarHelper.setStatusBarColor(this, Color.BLACK, true, null);
    }

    public void noOp() {
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(UserHomeEssayListFragment.newInstance(userId));
        fragments.add(UserDiaryFragment.newInstance(userId));
        // The adapter takes the fragments in tab order, so the tab index equals the page index.
        userViewPager.setAdapter(new MHLFragmentPagerAdapter(getSupportFragmentManager(), fragments, null));
        // The two listeners keep the pager and the tabs in sync in both directions: swiping
        // selects the tab, and tapping a tab moves the pager.
        userViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(userTab));
        userTab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(userViewPager));
        addTabs();
    }

    private void addTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            addTabItem(userTab, tabTitles[i], R.layout.home_tab_item);
        }
    }


    private void addTabItem(TabLayout tabLayout, String title, int layoutId) {
        // The layout is inflated with no parent, so it becomes the tab's custom view. It must
        // contain a TextView with the id home_tab_name.
        View itemView = LayoutInflater.from(this).inflate(layoutId, null, false);
        // 注意要从itemview中找到textView
        TextView titleView = (TextView) itemView.findViewById(R.id.home_tab_name);
        titleView.setText(title);
        tabLayout.addTab(tabLayout.newTab().setCustomView(itemView));
    }
    
    @Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle override calls NBS before super, so the timing covers the superclass's
		// work.
		NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}
	
	@Override
	public void onPostResume(){
		NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
		super.onPostResume();
	}
	
	@Override
	protected void onRestart() {
		// The restart is bracketed with begin and end calls around super.onRestart().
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
	public void onStart(){
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}
	
	@Override
	public void onStop(){
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
