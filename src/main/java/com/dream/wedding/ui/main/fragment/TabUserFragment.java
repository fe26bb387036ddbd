/*
 * Shows the signed-in user's profile tab: a header with avatar, nickname, certification badge,
 * role and zodiac labels, post counts, shortcut buttons, and a recommended-product list below.
 * When the tab resumes or is shown again with a valid certificate, refreshUserInfo paints the
 * header from UserSession and reloads both ad sources, and a home-page request is sent.
 * userHomeCallback then stores the returned counts in UserSession and userHomePage and repaints.
 * Ad data is read from a cache keyed by API path plus the selected location id, and the network is
 * used only on a miss. EventBus is registered in onActivityCreated and unregistered in onDestroy;
 * pull-to-refresh and the scroll listener share the scrollY field.
 */
package com.dream.wedding.ui.main.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.base.widget.scrollview.DistanceScrollView;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.eventbus.FocusRefreshEvent;
import com.dream.wedding.bean.eventbus.UpdateUserEvent;
import com.dream.wedding.bean.pojo.ADFeed;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SugarItem;
import com.dream.wedding.bean.response.ADFeedResponse;
import com.dream.wedding.bean.response.ADMaillResponse;
import com.dream.wedding.bean.response.UserHomePageResponse;
import com.dream.wedding.module.user.MyAppointsActivity;
import com.dream.wedding.module.user.MyCollectListActivity;
import com.dream.wedding.module.user.MyDraftsActivity;
import com.dream.wedding.module.user.MyFocusListActivity;
import com.dream.wedding.module.user.PersonalInfoActivity;
import com.dream.wedding.module.user.SettingActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.module.wedding.MyFansListActivity;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.mine.MinePublishedActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import unnamed.CacheUtils;
import unnamed.ConstellationUtils;
import unnamed.CollectionUtil;
import unnamed.DateUtil;
import unnamed.ImageLoader;
import unnamed.AppConfig;
import unnamed.LocationHelper;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.ResponseCallback;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.ToolMenuClickListener;
import unnamed.WeddingApi;

@NBSInstrumented
public class TabUserFragment extends BaseFragment implements PtrHandler {
    /**
     * ButterKnife fills these BindView fields from the layout. onActivityCreated already uses
     * headLayout, pflRoot and scrollview, so binding must be done before it runs.
     */
    @BindView(R.id.ll_diary)
    LinearLayout llDiary;
    @BindView(R.id.ll_post)
    LinearLayout llPost;
    @BindView(R.id.ll_draft)
    LinearLayout llDraft;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.scrollview)
    DistanceScrollView scrollview;
    @BindView(R.id.iv_modity)
    ImageView ivModity;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.my_collection)
    TextView myCollection;
    @BindView(R.id.my_appoints)
    TextView myAppoints;
    @BindView(R.id.my_fans)
    TextView myFans;

    @BindView(R.id.ll_recommend)
    RelativeLayout llRecommend;
    @BindView(R.id.ll_my_msg_container)
    LinearLayout llMyMsgContainer;
    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;
    @BindView(R.id.identify_label)
    ImageView identifyLabel;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    /**
     * A divider that refreshSexAndZodiac shows and hides together with tvConstellation.
     */
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_constellation)
    TextView tvConstellation;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.my_focus_seller)
    TextView myFocusSeller;
    @BindView(R.id.my_focus_topic)
    TextView myFocusTopic;
    @BindView(R.id.my_person)
    TextView myPerson;
    @BindView(R.id.ll_tools)
    LinearLayout llTools;
    @BindView(R.id.tv_diary_num)
    TextView tvDiaryNum;
    @BindView(R.id.tv_diary_name)
    TextView tvDiaryName;
    @BindView(R.id.tv_draft_num)
    TextView tvDraftNum;
    @BindView(R.id.tv_draft_name)
    TextView tvDraftName;
    @BindView(R.id.tv_post_num)
    TextView tvPostNum;
    @BindView(R.id.tv_post_name)
    TextView tvPostName;
    @BindView(R.id.tv_evaluate_num)
    TextView tvEvaluateNum;
    @BindView(R.id.tv_evaluate_name)
    TextView tvEvaluateName;
    @BindView(R.id.back_to_top)
    ImageView backToTop;
    @BindView(R.id.tv_merchant_entry)
    TextView tvMerchantEntry;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv)
    TextView tv;

    /**
     * Set from the cached or fetched mail-list response. While it is null or empty, each
     * loadSugarAds call sends a network request.
     */
    private List<SugarItem> sugarItems;
    /**
     * Latest vertical offset of scrollview, recorded by onScrollDistance. checkCanDoRefresh allows
     * a pull only when it is exactly 0.
     */
    private int scrollY;
    /**
     * Set to the app screen height in initRefresh. The back-to-top button shows once scrollY
     * reaches this value.
     */
    private int backToTopOffset;
    /**
     * Created in initRecyclerView, which onActivityCreated calls, so checkCanDoRefresh and
     * showRecommendProducts can use it afterwards.
     */
    private ProductBaseAdapter productAdapter;
    /**
     * Null until the first home-page response with a non-null resp. While it is null,
     * refreshUserInfo leaves the four count views untouched.
     */
    private UserHomePageResponse.UserHomePage userHomePage;
    @BindView(R.id.setting_image)
    ImageView settingImage;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarHelper.setStatusBarColorFromMarshmallow(getActivity(),0,true,headLayout);
        // Between this call and the unregister in onDestroy, the two onEvent methods receive
        // UpdateUserEvent and FocusEvent posts.
        EventBus.getDefault().register(this);
        initRefresh();
        initRecyclerView();
        initTools();
    }

    private void initTools() {
        // Only the construction is needed here; the listener instance is not kept in any field.
        new ToolMenuClickListener(llTools, getActivity(), true);
    }

    private void initRefresh() {
        pflRoot.setEnabledNextPtrAtOnce(true);
        // The pull header tracks its last-update time per related object, so this fragment keeps
        // its own time.
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        // Keeps the header in view while loadAdFeed runs, until refreshComplete hides it.
        pflRoot.setKeepHeaderWhenRefresh(true);
        backToTopOffset = ToolBox.getAppScreenHeight();
        // Every scroll change of the outer scroll view goes to onScrollDistance, which keeps the
        // header style, the back-to-top button and scrollY in step.
        scrollview.setScrollDistaceListener((scrollX, scrollY) -> onScrollDistance(scrollX, scrollY));
    }

    /**
     * Header rule: once scrollY reaches the top edge of the recommend block, and that block is
     * visible, the header turns white with a title and a white status bar. Otherwise the header is
     * transparent, the title is empty and the status bar colour is 0. For example, with
     * llRecommend.getTop() at 900, scrollY 950 gives the white header and scrollY 899 restores the
     * transparent one.
     */
    private void onScrollDistance(int scrollX, int scrollY) {
        this.scrollY = scrollY;
        if (scrollY >= llRecommend.getTop() && llRecommend.getVisibility() == View.VISIBLE) {
            headLayout.setBackgroundColor(getResources().getColor(R.color.white));
            title.setText("为你推荐");
            StatusBarHelper.setStatusBarColorFromMarshmallow(getActivity(),Color.WHITE,true,headLayout);
        } else {
            headLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            title.setText("");
            StatusBarHelper.setStatusBarColorFromMarshmallow(getActivity(),0,true,headLayout);
        }

        // With backToTopOffset equal to a screen height of, say, 1920, the button appears only
        // after scrolling at least one full screen, at scrollY 1920 or more.
        if (scrollY >= backToTopOffset) {
            backToTop.setVisibility(View.VISIBLE);
        } else {
            backToTop.setVisibility(View.GONE);
        }
        // A click jumps the scroll view back to offset 0. The click body is wrapped in the same
        // NBS enter/exit calls that onClick uses.
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                scrollview.scrollTo(0, 0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Repaints the header from UserSession and userHomePage. It also calls both ad loaders, so one
     * call can start up to two network requests when the ad feed cache and sugarItems are empty.
     */
    private void refreshUserInfo() {
        loadAdFeed();

        loadSugarAds();

        refreshSexAndZodiac();

        // identifyLabel is made visible here first, so the final else branch below is the only
        // case that hides it.
        llMyMsgContainer.setVisibility(View.VISIBLE);
        identifyLabel.setVisibility(View.VISIBLE);
        tvUsername.setText(UserSession.getUserNickname());
        // Certificate status mapping: 1 gives the user badge and keeps the edit icon. 2 gives the
        // official badge and 4 the seller badge, both with the edit icon hidden. Any other value
        // hides the badge and keeps the edit icon.
        if (UserSession.getCertificateStatus() == 1) {
            ivModity.setVisibility(View.VISIBLE);
            identifyLabel.setImageResource(R.drawable.me_tag_certified_user);
        } else if (UserSession.getCertificateStatus() == 2) {
            ivModity.setVisibility(View.GONE);
            identifyLabel.setImageResource(R.drawable.me_tag_certified_official);
        } else if (UserSession.getCertificateStatus() == 4) {
            ivModity.setVisibility(View.GONE);
            identifyLabel.setImageResource(R.drawable.me_tag_certified_seller);
        } else {
            ivModity.setVisibility(View.VISIBLE);
            identifyLabel.setVisibility(View.GONE);
        }
        if (userHomePage != null) {
            // Concatenating with an empty string turns each count into its text form for the
            // TextViews.
            tvDiaryNum.setText(userHomePage.diaryCount +"");
            tvDraftNum.setText(userHomePage.draftCount +"");
            tvPostNum.setText(userHomePage.essayCount +"");
            tvEvaluateNum.setText(userHomePage.commentCount +"");
        }

        // The avatar URL is requested at 120dp by 120dp in pixels, and the default head icon shows
        // until the image loads.
        ImageLoader.getInstance().load(unnamed.OssImageUrlBuilder.getImageUrl(UserSession.getUserHeadpic(), ToolBox.dp2px(120), ToolBox.dp2px(120))).placeholder(R.drawable.headicon_default).into(ivUserHead);
    }

    /**
     * The list sits inside scrollview, so nested scrolling is turned off and the outer view does
     * all the scrolling. That outer offset is also what onScrollDistance and checkCanDoRefresh
     * read.
     */
    private void initRecyclerView() {
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Keeps up to 100 off-screen item views cached instead of rebinding them.
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearPaddingItemDecoration decoration = new LinearPaddingItemDecoration(ToolBox.dp2px(10),0,ToolBox.dp2px(0));
        recyclerView.addItemDecoration(decoration);

        // The adapter gets the host's current page record at creation and renders every item as a
        // commodity card.
        productAdapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(hostActivity.getCurrentPage())
                .setViewType(ProductBaseAdapter.VIEW_TYPE_COMMODITY_CARD)
                .build();
        recyclerView.setAdapter(productAdapter);
        // BaseQuickAdapter needs this binding to know its RecyclerView in addition to setAdapter.
        productAdapter.bindToRecyclerView(recyclerView);
        productAdapter.setOnItemClickListener((adapter, view, position) -> onProductItemClick(adapter, view, position));
    }

    /**
     * Chooses the detail screen by product category. For example, an item with category 1 opens
     * ComboDetailActivity, and category 2 or any other value opens ProductDetailActivity. A null
     * item from getItem opens nothing.
     */
    private void onProductItemClick(BaseQuickAdapter adapter, View view, int position) {
        ProductBase item = (ProductBase) adapter.getItem(position);
        if (item != null) {
            if (item.getCategory() == 1){
                ComboDetailActivity.launch(hostActivity,hostActivity.getCurrentPage(),item.getProductId());
            }else{
                ProductDetailActivity.start(hostActivity, hostActivity.getCurrentPage(), item.getProductId());
            }
        }
    }

    /**
     * Certificate statuses 2 and 4, the official and seller badges in refreshUserInfo, always hide
     * both the role label and the zodiac. Sex 0 hides the role label. Sex 1 gives the groom text,
     * and any other nonzero value gives the bride text.
     */
    private void refreshSexAndZodiac() {
        if (UserSession.getSex() != 0 && UserSession.getCertificateStatus() != 2 && UserSession.getCertificateStatus() != 4 ) {
            if (UserSession.getSex() == 1) {
                tvSex.setText("新郎");
            } else {
                tvSex.setText("新娘");
            }
            tvSex.setVisibility(View.VISIBLE);
        } else tvSex.setVisibility(View.GONE);

        // A birthday of 0 is treated as unset. Otherwise it is formatted as yyyy-MM-dd and passed
        // to ConstellationUtils, and the divider view is shown with the result.
        if (UserSession.getBirthDay() != 0 && UserSession.getCertificateStatus() != 2 && UserSession.getCertificateStatus() != 4) {
            view.setVisibility(View.VISIBLE);
            String timeString = DateUtil.formatWithPattern(UserSession.getBirthDay(), "yyyy-MM-dd");
            tvConstellation.setText(ConstellationUtils.getConstellation(timeString, true));
            tvConstellation.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            tvConstellation.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife routes clicks from every id listed here into this method. RequiresApi is only a
     * lint annotation and does not stop calls on older systems.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.iv_modity, R.id.ll_draft, R.id.ll_diary, R.id.setting_image, R.id.iv_more, R.id.ll_post, R.id.my_collection, R.id.my_appoints, R.id.ll_evaluate, R.id.my_fans, R.id.iv_user_head, R.id.tv_username, R.id.my_focus_seller, R.id.my_focus_topic, R.id.my_person, R.id.tv_merchant_entry})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The avatar, nickname and more-arrow cases have no break, so all three reach the same
        // homepage logic. Certified sellers open PlaceDetailActivity, other certified users open
        // SellerDetailActivity, both with the seller id. Uncertified users open
        // UserHomepageActivity with their user id and 0.
        switch (v.getId()) {
            case R.id.iv_user_head:
                //用户头像
            case R.id.tv_username:
                //用户昵称
            case R.id.iv_more:
                //点击进入用户主页
                if (UserSession.isCertified()){
                    if (UserSession.isSeller()){
                        PlaceDetailActivity.launch(hostActivity, hostActivity.getCurrentPage(), UserSession.getSellerId());
                    }else{
                        SellerDetailActivity.start(hostActivity, hostActivity.getCurrentPage(), UserSession.getSellerId());
                    }
                }else{
                    UserHomepageActivity.start(hostActivity,hostActivity.getCurrentPage(), UserSession.getUserId(),0);
                }
                break;
            case R.id.iv_modity:
                // Uses getActivity cast to BaseFragmentActivity for the page record. The cast
                // throws ClassCastException if the host is another activity type.
                PersonalInfoActivity.start(getActivity(), ((BaseFragmentActivity) getActivity()).getCurrentPage());
                break;
            case R.id.my_collection:
                MyCollectListActivity.launch(hostActivity,hostActivity.getCurrentPage());
                break;
            case R.id.my_appoints:
                // For certified users, the seller id is added as a string under "sellerId" to the
                // page record's infoMap before launching.
                PageRecord pageRecord = hostActivity.getCurrentPage();
                if (UserSession.isCertified()) {
                    pageRecord.infoMap.put("sellerId",String.valueOf(UserSession.getSellerId()));
                }
                MyAppointsActivity.launch(hostActivity, pageRecord);
                break;
            case R.id.ll_evaluate:
                MinePublishedActivity.launch(hostActivity,MinePublishedActivity.TYPE_EVALUATE,hostActivity.getCurrentPage());
                break;
            case R.id.my_fans:
                MyFansListActivity.start(hostActivity,hostActivity.getCurrentPage());
                break;
            case R.id.ll_diary:
                MinePublishedActivity.launch(hostActivity,MinePublishedActivity.TYPE_DIARY,hostActivity.getCurrentPage());
                break;
            case R.id.ll_draft:
                MyDraftsActivity.launch(hostActivity,hostActivity.getCurrentPage());
                break;
            case R.id.ll_post:
                MinePublishedActivity.launch(hostActivity,MinePublishedActivity.TYPE_POST,hostActivity.getCurrentPage());
                break;
            case R.id.setting_image:
                SettingActivity.start(hostActivity,hostActivity.getCurrentPage());
                break;
            case R.id.my_focus_seller:
                // The three focus entries differ only in the second argument: 0 for the seller
                // view, 1 for the topic view, 2 for the person view.
                MyFocusListActivity.launch(hostActivity,0);
                break;
            case R.id.my_focus_topic:
                MyFocusListActivity.launch(hostActivity,1);
                break;
            case R.id.my_person:
                MyFocusListActivity.launch(hostActivity,2);
                break;
            case R.id.tv_merchant_entry:
                // The entry page URL is the configured web host plus a fixed path. The same text
                // is passed for all three title arguments.
                String host = AppConfig.getInstance().getWebHost() + "/app_h5/online/entry_apply/index.html";
                PlatformActiveActivity.startWithNoShare(hostActivity, host, "商家入驻", "商家入驻", "商家入驻", hostActivity.getCurrentPage(), true);
                break;
            default:
                break;
        }
        // Each case ends in break, so this exit call pairs with the enter call at the top unless a
        // launch throws.
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The cache key is the API path plus the selected location id, so each location keeps its own
     * feed. On a hit, the pull is ended and products are shown at once, with no request. On a
     * miss, the raw response text given to onPreLoaded is saved under the same key, so the next
     * call for that location hits the cache.
     */
    public void loadAdFeed() {
        ADFeedResponse adFeedResponse = CacheUtils.getCachedObject("/app/api/mall/ad/adActionFeedList" + LocationHelper.getSelectedLocationId(), ADFeedResponse.class);
        if (!CollectionUtil.isNull(adFeedResponse)) {
            refreshComplete();
            showRecommendProducts(adFeedResponse.getResp());
            return;
        }

        if (CollectionUtil.isNull(adFeedResponse) || CollectionUtil.isNull(adFeedResponse.getResp())) {
            WeddingApi.getFeedAds(LocationHelper.getSelectedLocationId(), new ResponseCallback<ADFeedResponse>() {
                @Override
                public void onPreLoaded(String response, ADFeedResponse adFeedResponse) {
                    cacheAdFeed(response, adFeedResponse);
                }

                @Override
                public void onResponse(ADFeedResponse response, String errMsg, int errCode) {
                    handleResponse(response, errMsg, errCode);
                }

                @Override
                public void onError(ADFeedResponse response, String errMsg, int errCode) {
                    handleError(response, errMsg, errCode);
                }

                @Override
                public void onFailure(Throwable t) {
                    refreshComplete();
                }

                private void cacheAdFeed(String response, ADFeedResponse adFeedResponse) {
                    CacheUtils.saveToCache("/app/api/mall/ad/adActionFeedList" + LocationHelper.getSelectedLocationId(), response);
                }

                private void handleError(ADFeedResponse response, String errMsg, int errCode) {
                    refreshComplete();
                }

                private void handleResponse(ADFeedResponse response, String errMsg, int errCode) {
                    // If the host is finishing, this returns before refreshComplete and before
                    // touching any views.
                    if (hostActivity.isFinishing()){
                        return;
                    }
                    refreshComplete();
                    showRecommendProducts(response.getResp());
                }

            });
        }
    }

    /**
     * The recommend block is visible only when the feed is non-null and its product list has
     * items, and setNewData then replaces the adapter's whole list. Hiding the block also stops
     * onScrollDistance from switching the header to white, because that check requires it to be
     * visible.
     */
    private void showRecommendProducts(ADFeed adFeed) {
        if (!CollectionUtil.isNull(adFeed) && !ToolBox.isListEmpty(adFeed.getProductList())) {
            llRecommend.setVisibility(View.VISIBLE);

            productAdapter.setNewData(adFeed.getProductList());
        } else {
            llRecommend.setVisibility(View.GONE);
        }
    }

    /**
     * sugarItems is only overwritten when a cached response with a non-null resp exists. A list
     * filled by an earlier call therefore stays in place, and while it has items, no request is
     * made.
     */
    public void loadSugarAds() {
        ADMaillResponse adMaillResponse = CacheUtils.getCachedObject("/app/api/mall/ad/adActionMailList" + LocationHelper.getSelectedLocationId(), ADMaillResponse.class);
        if (!CollectionUtil.isNull(adMaillResponse) && adMaillResponse.getResp() != null) {
            sugarItems = adMaillResponse.getResp().getSugarBaseList();
        }

        if (ToolBox.isListEmpty(sugarItems)) {
            WeddingApi.getSugarAds(LocationHelper.getSelectedLocationId(), new ResponseCallback<ADMaillResponse>() {
                @Override
                public void onPreLoaded(String response, ADMaillResponse adMaillResponse) {
                    cacheMailList(response, adMaillResponse);
                }

                @Override
                public void onResponse(ADMaillResponse response, String errMsg, int errCode) {
                    handleResponse(response, errMsg, errCode);
                }

                @Override
                public void onError(ADMaillResponse response, String errMsg, int errCode) {
                    handleError(response, errMsg, errCode);
                }

                @Override
                public void onFailure(Throwable t) {

                }

                // Saves the raw response text under the same path-plus-location key that the cache
                // read above uses.
                private void cacheMailList(String response, ADMaillResponse adMaillResponse) {
                    CacheUtils.saveToCache("/app/api/mall/ad/adActionMailList" + LocationHelper.getSelectedLocationId(), response);
                }

                private void handleError(ADMaillResponse response, String errMsg, int errCode) {


                }

                private void handleResponse(ADMaillResponse response, String errMsg, int errCode) {
                    if (hostActivity.isFinishing()){
                        return;
                    }
                    // sugarItems is replaced only when resp is non-null. The list from that resp
                    // is stored as is, and no view is updated here.
                    if (response.getResp() != null) {
                        sugarItems = response.getResp().getSugarBaseList();
                    }

                }

            });
        }
    }

    @Override
    public int getLayoutId() {
        // This is the layout whose ids the BindView and OnClick annotations refer to.
        return R.layout.main_tab_mine_fragment_layout;
    }

    /**
     * Fires when the tab is shown or hidden without being recreated. On showing, it does the same
     * work as onResume: it resets a transparent status bar and, for a valid certificate, repaints
     * and requests the home page again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarHelper.setStatusBarColorFromMarshmallow(getActivity(),0,true,headLayout);
            if (UserSession.isCertificateValid()) {
                refreshUserInfo();
                WeddingApi.getUserHomePage(UserSession.getUserId(), userHomeCallback);
            }
        }
    }

    /**
     * Held in a field so onHiddenChanged, onResume and the FocusEvent handler all share one
     * callback. Each handler first checks the activity, because a response may arrive after this
     * fragment's activity is gone or finishing.
     */
    private ResponseCallback<UserHomePageResponse> userHomeCallback = new ResponseCallback<UserHomePageResponse>() {
        @Override
        public void onPreLoaded(String response, UserHomePageResponse userHomePageResponse) {
            super.onPreLoaded(response, userHomePageResponse);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // The user object is saved to UserSession only when the response, its resp and its
            // user are all non-null and the certificate is still valid.
            if (userHomePageResponse != null && userHomePageResponse.resp != null && UserSession.isCertificateValid() && userHomePageResponse.resp.user != null) {
                UserSession.saveUser(userHomePageResponse.resp.user);
            }
        }

        @Override
        public void onResponse(UserHomePageResponse response, String errMsg, int errCode) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Posts whether the user follows anything, and only when resp is non-null. For
            // example, a focusedCount of 0 posts true, and a focusedCount of 3 posts false.
            if (response != null && response.resp != null && response.resp.focusedCount == 0) {
                EventBus.getDefault().post(new FocusRefreshEvent(true));
            } else if (response != null && response.resp != null) {
                EventBus.getDefault().post(new FocusRefreshEvent(false));
            }
            if (response != null && response.resp != null) {
                // The draft, focused and fans counts are copied into UserSession so other screens
                // can read them without this response.
                UserSession.setDraftCount(response.resp.draftCount);
                UserSession.setFocusedCount(response.resp.focusedCount);
                UserSession.setFansCount(response.resp.fansCount);
                // userHomePage must be set before refreshUserInfo, which reads it for the four
                // counts. refreshUserInfo also reloads the ad feed and the list behind
                // loadSugarAds, so each response triggers those again.
                userHomePage = response.resp;
                refreshUserInfo();
            }
        }

        @Override
        public void onFailure(Throwable t) {

        }

        @Override
        public void onError(UserHomePageResponse response, String errMsg, int errCode) {
            super.onError(response, errMsg, errCode);
        }
    };

    /**
     * EventBus 2 calls any public onEvent method whose parameter matches the posted type. This
     * handler refreshes only the avatar and nickname; badges, labels and counts wait for the next
     * refreshUserInfo.
     */
    public void onEvent(UpdateUserEvent updateUserEvent) {
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(UserSession.getUserHeadpic(), ToolBox.dp2px(120), ToolBox.dp2px(120))).placeholder(R.drawable.headicon_default).into(ivUserHead);
        tvUsername.setText(UserSession.getUserNickname());
    }

    /**
     * A true result requests the home page again, and userHomeCallback then repaints the header
     * with the new counts. A false result does nothing.
     */
    public void onEvent(FocusEvent event) {
        if (event.getResult()) {
            WeddingApi.getUserHomePage(UserSession.getUserId(), userHomeCallback);
        }
    }

    @Override
    public void onResume() {
        // Resets the transparent status bar each time the tab resumes. For a valid certificate it
        // then repaints from the session at once and requests fresh home-page data.
        super.onResume();
        StatusBarHelper.setStatusBarColorFromMarshmallow(getActivity(),0,true,headLayout);
        if (UserSession.isCertificateValid()) {
            refreshUserInfo();
            WeddingApi.getUserHomePage(UserSession.getUserId(), userHomeCallback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onActivityCreated, so no events reach this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (scrollY == 0 && !productAdapter.isLoading()) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    /**
     * Only loadAdFeed ends the pull: its cache hit and its callbacks all call refreshComplete. The
     * loadSugarAds request never does, so the pull indicator ends whenever the ad feed
     * settles.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadSugarAds();
        loadAdFeed();
    }

    /**
     * The null check lets the ad-feed callbacks call this even when pflRoot is not bound.
     */
    public void refreshComplete() {
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }


}
