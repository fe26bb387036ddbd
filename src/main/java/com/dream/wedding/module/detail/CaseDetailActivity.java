/*
 * Shows the detail page of one case article, whose id comes from the launching intent or from a
 * VIEW URI. onCreate parses the id and builds the header, bottom bar and content list. fetchDetail
 * then requests the data, and bindDetail fills the header, the ordered content nodes, the combo
 * summary, and the seller, combo, comment and recommendation sections, each inflated on demand.
 * The shared detail and otherDetail fields stay null until the first response, so click and event
 * handlers check them first. Scrolling drives the title bar fade, the sticky combo card, the
 * back-to-top button and the floating message view, and login results resume the action that
 * needed a login.
 */
package com.dream.wedding.module.detail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FrontLetterView;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.listview.ScrollListView;
import com.dream.wedding.base.widget.scrollview.ObservableScrollView;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.pojo.CaseDetail;
import com.dream.wedding.bean.pojo.CaseDetailBody;
import com.dream.wedding.bean.pojo.CaseOtherDetail;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.CaseDetailResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.wedding.CaseGalleryActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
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

import unnamed.AppConstants;
import unnamed.BindNumberDialog;
import unnamed.CacheUtils;
import unnamed.CaseContentBuilder;
import unnamed.ContentNodeAdapter;
import unnamed.EventReporter;
import unnamed.ImJumpHelper;
import unnamed.ImageLoader;
import unnamed.KeyboardListener;
import unnamed.ListViewUtils;
import unnamed.NumberParser;
import unnamed.PageRecord;
import in.srain.cube.views.ptr.PtrHandler;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.ScrollTopChecker;
import unnamed.ShareContent;
import unnamed.ShareManager;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.WeddingApi;

@NBSInstrumented
public class CaseDetailActivity extends BaseFragmentActivity implements ScrollTopChecker.ScrollableProvider, PtrHandler {
  @BindView(R.id.scroll) MHLScrollView scroll;
  @BindView(R.id.main_scrollview) ObservableScrollView mainScrollview;
  @BindView(R.id.loading) View loading;
  @BindView(R.id.pfl_root) PtrClassicFrameLayout pflRoot;
  @BindView(R.id.iv_image) ImageView ivImage;
  @BindView(R.id.title_tv) TextView titleTv;
  @BindView(R.id.iv_share) ImageView ivShare;
  @BindView(R.id.rl_title_container) RelativeLayout rlTitleContainer;
  @BindView(R.id.header_container) LinearLayout headerContainer;
  @BindView(R.id.back_to_top) ImageView backToTop;
  @BindView(R.id.plan_seller_layout) ViewStub planSellerLayout;
  @BindView(R.id.cooperate_seller_layout) ViewStub cooperateSellerLayout;
  @BindView(R.id.seller_combo_layout) ViewStub sellerComboLayout;
  @BindView(R.id.seller_comment_layout) ViewStub sellerCommentLayout;
  @BindView(R.id.seller_guess_like_layout) ViewStub sellerGuessLikeLayout;
  @BindView(R.id.bottom_view_container) LinearLayout bottomViewContainer;
  @BindView(R.id.iv_appraise) ImageView ivAppraise;
  @BindView(R.id.article_list) ScrollListView graphicDetailsList;
  @BindView(R.id.front_letter) FrontLetterView frontLetter;
  @BindView(R.id.stick_combo_layout) CardView stickComboLayout;
  @BindView(R.id.tv_price) TextView tvPrice;
  @BindView(R.id.tv_old_price) TextView tvOldPrice;
  @BindView(R.id.tv_combo_name) TextView tvComboName;
  @BindView(R.id.iv_combo_cover) ImageView ivComboCover;
  @BindView(R.id.combo_layout) RelativeLayout comboLayout;
  @BindView(R.id.root_view) RelativeLayout rootView;
  @BindView(R.id.iv_go_back) ImageView ivGoBack;
  /**
   * Set by bindDetail from the first full response and read by the click, share, scroll and event
   * handlers; null until then.
   */
  public CaseDetail detail;
  /**
   * Comment data from the response, set only when the response carries it;
   * onEvent(NewCommentEvent) raises its comment count as comments arrive.
   */
  public CaseOtherDetail otherDetail;
  public NBSTraceUnit traceUnit;

  private long articleId;
  private DetailPlanSellerHolder planSellerHolder;
  private DetailCooperateSellerHolder cooperateSellerHolder;
  private DetailCommentHolder commentHolder;
  private CaseWorkDetailGuessLikeHolder guessLikeHolder;
  private DetailMoreComboHolder moreComboHolder;
  private ShareManager shareHelper;
  private ArrayList<Picture> pictures;
  private ContentNodeAdapter graphicAdapter;
  private CaseBottomView bottomView;
  private CaseDetailHeaderView headerView;

  /**
   * titleBarHeight and statusBarHeight are filled in onWindowFocusChanged; the scroll threshold
   * subtracts both from the cover height.
   */
  private int titleBarHeight;
  private int statusBarHeight;
  /**
   * Zero means not yet computed: ScrollListener computes the value on a scroll and keeps it once
   * it is non-zero. comboStickThreshold works the same way.
   */
  private int scrollThreshold;
  private int comboStickThreshold;
  /**
   * planUserId, sellerId and articleType are copied from detail in bindDetail so every
   * comment-holder bind can pass them. They stay 0 when there is no planning merchant.
   */
  private long planUserId;
  private long sellerId;
  private int articleType;

  /**
   * Returns without launching when ToolBox reports a fast double click. The article id goes into
   * the intent and into the caller's pageRecord map, and that record is attached as
   * "intent_page_jump", so the passed record itself is modified.
   */
  public static void start(BaseFragmentActivity activity, long articleId, PageRecord pageRecord) {
    if (ToolBox.isFastDoubleClick()) {
      return;
    }
    Intent intent = new Intent(activity, CaseDetailActivity.class);
    intent.putExtra("articleId", articleId);
    pageRecord.infoMap.put("articleId", articleId);
    intent.putExtra("intent_page_jump", pageRecord);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
  }

  /**
   * Resumes the action that a login was requested for, with the request code choosing the action.
   * Nothing runs if the session is still not valid on return, whatever the result code. Code 115
   * is the one onPraiseClick starts login with.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (!UserSession.isCertificateValid()) {
      return;
    }
    switch (requestCode) {
      case AppConstants.REQUEST_CODE_111:
        bottomView.submitAppoint();
        break;
      case AppConstants.REQUEST_CODE_112:
        bottomView.callSeller();
        break;
      case AppConstants.REQUEST_CODE_113:
        bottomView.startChat();
        break;
      case AppConstants.REQUEST_CODE_114:
        bottomView.toggleCollect();
        break;
      case AppConstants.REQUEST_CODE_115:
        praiseArticle();
        break;
      case AppConstants.REQUEST_CODE_1112:
        frontLetter.goToChat();
        break;
    }
  }

  private BindNumberDialog bindNumberDialog;

  private void parseIntent() {
    Intent intent = getIntent();
    // For VIEW intents the id comes from the URI's "articleId" query parameter. If the URI or the
    // parameter is missing, articleId keeps its previous value, which is 0 on a fresh activity.
    if (intent.getAction() != null && intent.getAction().equals("android.intent.action.VIEW")) {
      //接受H5参数
      Uri uri = intent.getData();
      if (uri != null) {

        String idStr = ToolBox.getQueryParam(uri, "articleId");
        if (idStr != null) {
          articleId = NumberParser.parseLong(idStr);
        }
      }
    } else {
      // A missing extra gives 0.
      articleId = intent.getLongExtra("articleId", 0);
    }

    // A non-empty "url" extra becomes the page name of a new page record that replaces any
    // "intent_page_jump" extra. setIntent stores the modified intent so later getIntent calls see
    // it.
    String pageName = intent.getStringExtra("url");
    if (!ToolBox.isStringEmpty(pageName)) {
      PageRecord pageRecord = new PageRecord();
      pageRecord.pageName = pageName;
      pageRecord.infoMap.put("articleId", articleId);
      intent.putExtra("intent_page_jump", pageRecord);
      setIntent(intent);
    }
  }

  private void setupListeners() {
    // 监听根布局的视图变化
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        KeyboardListener.getInstance().watchView(rootView, 0);
      }
    });

    KeyboardListener.getInstance().setListener(this::onSpecialViewClick);
  }

  /**
   * Callback from KeyboardListener. Taps on the appoint, send, message-seller or phone views hide
   * the floating message view; any other view only stops its hide timer. It returns false in every
   * case.
   */
  private boolean onSpecialViewClick(KeyboardListener.Listener.Event event, View view) {
    int vid = view.getId();
    if (vid == R.id.appoint_tv
        || vid == R.id.ll_send
        || vid == R.id.message_seller_layout
        || vid == R.id.phone_layout) {
      if (frontLetter != null) {
        frontLetter.hideView();
      }
    } else {
      if (frontLetter != null) {
        frontLetter.stopHideTimer();
      }
    }
    return false;
  }

  private void setupFrontLetter() {
    frontLetter.setConfig(5, 15, 5);
    frontLetter.startShortTimer();
    // The floating view's chat action goes to startChatWithPlanner, which reads
    // detail.planMerchant and so relies on the data having loaded.
    frontLetter.setGoChatListener(this::startChatWithPlanner);
  }

  // Opens a chat with the planning merchant of this case
  private void startChatWithPlanner() {
    ImJumpHelper.getInstance().jump(this, detail.planMerchant.userId, detail);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // Tracing starts before anything else, and exitMethod closes it after loadData has issued its
    // request.
    NBSTraceEngine.startTracing(getClass().getName());

    // parseIntent runs before super.onCreate, so articleId and any replaced page record are
    // already set when the base onCreate and then initViews run. initViews hands articleId to the
    // bottom view.
    parseIntent();
    super.onCreate(savedInstanceState);
    rlTitleContainer.setBackgroundColor(Color.TRANSPARENT);
    StatusBarHelper.setStatusBarColorFromMarshmallow(this, Color.TRANSPARENT, false, rlTitleContainer);
    // Pairs with the unregister in onDestroy; the two onEvent methods receive comment and praise
    // events.
    EventBus.getDefault().register(this);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    disableTouch();
    initViews();
    setupFrontLetter();
    setupListeners();
    loadData();
    NBSTraceEngine.exitMethod();
  }

  /**
   * Replaces the stored intent and re-reads articleId from it; the views and the loaded data are
   * left as they are.
   */
  @Override public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    parseIntent();
  }

  private void initViews() {
    // Pull-to-refresh is configured, but checkCanDoRefresh returns false, so a pull never starts a
    // refresh.
    pflRoot.setEnabledNextPtrAtOnce(true);
    pflRoot.setLastUpdateTimeRelateObject(this);
    pflRoot.setPtrHandler(this);
    pflRoot.setKeepHeaderWhenRefresh(true);
    pflRoot.setPullToRefresh(false);

    // The outer scroll view is told which inner view scrolls; its ScrollListener drives the title
    // bar and the sticky combo card.
    scroll.getHelper().setScrollableView(mainScrollview);
    scroll.setOnScrollListener(new ScrollListener());
    scroll.setNeedsOffset(true);

    backToTop.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        scroll.scrollTo(0, 0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    // The header and bottom views are built in code and added to their containers. The bottom view
    // receives articleId, so parseIntent must already have run.
    headerView = new CaseDetailHeaderView(this);
    headerContainer.addView(headerView);
    bindNumberDialog = BindNumberDialog.getInstance(this);
    bottomView = new CaseBottomView(this, currentPage, articleId, bindNumberDialog);
    bottomViewContainer.addView(bottomView);

    graphicAdapter = new ContentNodeAdapter(this);
    graphicDetailsList.setAdapter(graphicAdapter);

    // The inner scroll view's listener handles back-to-top and the floating view's updates.
    mainScrollview.setOnScrollListener(this::onScrollChanged);
  }

  /**
   * 处理主要滚动
   */
  private void onScrollChanged(int x, int y, int oldX, int oldY) {
    // Both steps use the top of the header's getTopHeight view plus y, and both are skipped while
    // that view is null.
    if (headerView.getTopHeight() != null) {
      updateFrontLetterPosition(headerView.getTopHeight().getTop() + y);
    }
    if (headerView.getTopHeight() != null) {
      int topY = headerView.getTopHeight().getTop() + y;

      // Back-to-top appears once the absolute offset passes twice the screen height minus 155 dp.
      // Example: a 1920 px screen with 155 dp = 465 px gives a limit of (1920 − 465) × 2 = 2910,
      // so 3000 shows the button and 2900 hides it.
      if (Math.abs(topY) > (ToolBox.getAppScreenHeight() - ToolBox.dp2px(155.0F)) * 2) {
        backToTop.setVisibility(View.VISIBLE);
      } else {
        backToTop.setVisibility(View.GONE);
      }
    }
  }

  private void loadData() {
    showLoading("", true, true);
    // Returns before any request is made if the activity is already finishing.
    if (isFinishing()) return;
    fetchDetail(true);
  }

  /**
   * With fullLoad true the whole response is bound. With false only the praise icon, the bottom
   * view and the comment section are refreshed, and the rest of the page is kept.
   */
  private void fetchDetail(final boolean fullLoad) {
    WeddingApi.getCaseDetail(articleId, new ResponseCallback<CaseDetailResponse>() {
      @Override
      public void onResponse(CaseDetailResponse caseDetailResponse, String rawResponse, int code) {
        // Responses that arrive after the activity began finishing are dropped before any view is
        // touched.
        if(isFinishing()) return;
        dismissLoading();
        if (fullLoad) {
          if (caseDetailResponse != null && caseDetailResponse.resp != null) {
            bindDetail(caseDetailResponse.resp);
          } else {
            // A null response or body leaves the page unbound and shows a toast.
            ToastUtil.showLong("暂无数据");
          }
        } else {
          if (caseDetailResponse != null && caseDetailResponse.resp != null && caseDetailResponse.resp.caseDetail != null) {
            ivAppraise.setSelected(caseDetailResponse.resp.caseDetail.isPraised == 1);
            bottomView.setData(caseDetailResponse.resp.caseDetail);
          }
          if (caseDetailResponse != null && caseDetailResponse.resp != null && caseDetailResponse.resp.otherDetail != null) {
            if (commentHolder == null) {
              // ViewStub.inflate can be called only once, so each section holder is created on
              // first use and reused afterwards; every section in bindDetail follows the same
              // pattern.
              commentHolder = new DetailCommentHolder(sellerCommentLayout.inflate());
            }
            commentHolder.bindComments(caseDetailResponse.resp.otherDetail.commentList,
                caseDetailResponse.resp.otherDetail.commentCount, articleId, planUserId, sellerId, articleType);
          }
        }
      }

      // Loading is dismissed before the finishing check, and the toast shows only while the
      // activity is still active.
      @Override public void onFailure(Throwable throwable) {
        dismissLoading();

        if(isFinishing()) return;
        ToastUtil.showLong("网络异常");
      }

      // The raw response text is cached under the endpoint path joined with articleId; for
      // example, id 42 gives a key ending in "allCaseDetailInfo42".
      @Override public void onPreLoaded(String res, CaseDetailResponse caseDetailResponse) {
        super.onPreLoaded(res, caseDetailResponse);
        if (res != null){
          CacheUtils.saveToCache("/app/api/article/ArticleAction_allCaseDetailInfo" + articleId, res);
        }

      }
    }, createHeaderEvent(articleId));
  }

  /**
   * Each part is bound only when its data is present, and sections for absent parts stay as
   * uninflated ViewStubs. The method ends by hiding the loading view, even when caseDetail is
   * null.
   */
  protected void bindDetail(CaseDetailResponse.CaseDetailBean caseDetailBean) {
    if (caseDetailBean == null) {
      return;
    }
    if (caseDetailBean.caseDetail != null) {
      // The floating message view gets the planner's avatar, the letter text and the ids only when
      // a planning merchant exists.
      if (caseDetailBean.caseDetail.planMerchant != null) {
        frontLetter.setCallingInfo(caseDetailBean.caseDetail.planMerchant.headImage,
            caseDetailBean.frontLetter, caseDetailBean.caseDetail.planMerchant.sellerId,
            caseDetailBean.caseDetail.planMerchant.userId, FrontLetterView.TYPE_TWO);
      }
      detail = caseDetailBean.caseDetail;
      articleType = caseDetailBean.caseDetail.articleType;
      if (caseDetailBean.caseDetail.planMerchant != null) {
        planUserId = detail.planMerchant.userId;
        sellerId = detail.planMerchant.sellerId;
      }
      ivAppraise.setSelected(caseDetailBean.caseDetail.isPraised == 1);

      headerView.setData(caseDetailBean.caseDetail);

      bottomView.setData(detail);

      // Content nodes are grouped by first-level module id and then joined in the order 3, 1, 2,
      // 4; nodes from any other id are dropped. Example: modules with ids 1, 4, 3 produce the
      // nodes of 3, then 1, then 4.
      if (detail.body != null && detail.body.caseModuleList != null) {
        graphicDetailsList.setVisibility(View.VISIBLE);
        List data = new ArrayList<>();
        List oneList = new ArrayList<>();
        List twoList = new ArrayList<>();
        List threeList = new ArrayList<>();
        List fourList = new ArrayList<>();
        for (CaseDetailBody.CaseModuleFirst first : detail.body.caseModuleList) {
          switch (first.caseModule1Id) {
            case 1:
              threeList.addAll(CaseContentBuilder.buildCaseNodes(first, currentPage));
              break;
            case 2:
              twoList.addAll(CaseContentBuilder.buildCaseNodes(first, currentPage));
              break;
            case 3:
              oneList.addAll(CaseContentBuilder.buildCaseNodes(first, currentPage));
              break;
            case 4:
              fourList.addAll(CaseContentBuilder.buildCaseNodes(first, currentPage));
              break;
          }
        }

        data.addAll(oneList);
        data.addAll(threeList);
        data.addAll(twoList);
        data.addAll(fourList);
        // Pictures are collected from the combined node list. They go to the adapter and are also
        // what the iv_image click opens in the gallery.
        pictures = CaseContentBuilder.collectPictures(data);
        graphicAdapter.setData(data, pictures, true, 4, detail.articleId);
        // Called after setData so the list's height is fitted to the newly set rows.
        ListViewUtils.fitHeight(graphicDetailsList);
      } else {
        graphicDetailsList.setVisibility(View.GONE);
      }

      bindComboSummary();

      if (!ToolBox.isListEmpty(detail.relatedMerchant)) {
        if (cooperateSellerHolder == null) {
          cooperateSellerHolder = new DetailCooperateSellerHolder(cooperateSellerLayout.inflate());
        }
        cooperateSellerHolder.bindSellers(articleId, detail.relatedMerchant);
      }

      if (detail.planMerchant != null) {
        if (planSellerHolder == null) {
          planSellerHolder = new DetailPlanSellerHolder(planSellerLayout.inflate());
        }
        planSellerHolder.bindPlanSeller(articleId, detail.planMerchant, "策划商家");
      }

      if (!ToolBox.isListEmpty(detail.otherCombos)) {
        if (moreComboHolder == null) {
          moreComboHolder = new DetailMoreComboHolder(sellerComboLayout.inflate());
        }
        moreComboHolder.bindCombos(detail.otherCombos, detail.otherCombosCount,
            detail.planMerchant.sellerId);
      }
    }

    // Comments are bound with planUserId, sellerId and articleType as set above; these are 0 when
    // caseDetail or its planning merchant was absent.
    if (caseDetailBean.otherDetail != null) {
      this.otherDetail = caseDetailBean.otherDetail;

      if (commentHolder == null) {
        commentHolder = new DetailCommentHolder(sellerCommentLayout.inflate());
      }
      commentHolder.bindComments(otherDetail.commentList, otherDetail.commentCount, articleId, planUserId, sellerId, articleType);
      if (!ToolBox.isListEmpty(otherDetail.otherRecList)) {
        if (guessLikeHolder == null) {
          guessLikeHolder = new CaseWorkDetailGuessLikeHolder(sellerGuessLikeLayout.inflate());
        }
        guessLikeHolder.bindData(articleId, articleType, otherDetail.otherRecList);
      }
    }

    loading.setVisibility(View.GONE);
  }

  /**
   * Share is ignored until detail has loaded. The gallery opens only when pictures were collected,
   * with an empty title when detail.title is null.
   */
  @OnClick({ R.id.iv_go_back, R.id.iv_share, R.id.iv_image, R.id.iv_appraise }) public void onViewClicked(
      View view) {
    switch (view.getId()) {
      case R.id.iv_go_back:
        finish();
        break;
      case R.id.iv_share:
        if (detail != null) {
          share();
        }
        break;
      case R.id.iv_image:
        if (!ToolBox.isListEmpty(pictures)) {
          CaseGalleryActivity.launch(this,
              detail.title == null ? "" : detail.title,
              pictures, getCurrentPage());
        }
        break;
      case R.id.iv_appraise:
        onPraiseClick();
    }
  }

  /**
   * Fills the single combo card; with no summary it returns at once and the card is left
   * unchanged. The cover URL falls back to an empty string, and the click listener captures the
   * summary to open its product.
   */
  private void bindComboSummary() {
    if (detail.combosSummaries == null) {
      return;
    }

    ProductBase summary = detail.combosSummaries;
    String coverUrl = "";
    if (summary.getCoverImage() != null) {
      coverUrl = summary.getCoverImage().url;
    }
    ImageLoader.getInstance().load(coverUrl).into(ivComboCover);
    String title = summary.getTitle() == null ? "" : summary.getTitle();
    tvComboName.setText(title);
    comboLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ComboDetailActivity.launch(CaseDetailActivity.this, currentPage, summary.getProductId());
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // A price of zero or below hides its text. The old price gets the strike-through flag OR-ed
    // onto the paint's existing flags, so the other flags are kept.
    if (summary.getPrice() > 0) {
      tvPrice.setVisibility(View.VISIBLE);
      tvPrice.setText(String.format("¥%s", ToolBox.intToString(summary.getPrice())));
    } else {
      tvPrice.setVisibility(View.GONE);
    }
    if (summary.getOldPrice() > 0) {
      tvOldPrice.setVisibility(View.VISIBLE);
      tvOldPrice.setText(String.format("¥%s", ToolBox.intToString(summary.getOldPrice())));
      tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    } else {
      tvOldPrice.setVisibility(View.GONE);
    }
  }

  /**
   * Acts only when detail has loaded and isPraised is 0. The event is reported before the login
   * check, so it is logged even when a login is needed; that login returns through
   * onActivityResult with code 115 and calls praiseArticle.
   */
  private void onPraiseClick() {
    if (detail == null || detail.isPraised != 0) { return; }

    EventReporter.newEvent()
        .addEvent("laudCaseDetail")
        .addInfo("articleId", detail.articleId)
        .onClick();

    if (!UserSession.isCertificateValid()) {
      LoginActivity.startForResult(this, AppConstants.REQUEST_CODE_115);
      return;
    }
    praiseArticle();
  }

  /**
   * Sends only the praise request. The icon and isPraised change when a matching PriseEvent
   * arrives.
   */
  private void praiseArticle() {
    WeddingApi.addPraise(detail.articleId, detail.planMerchant.userId);
  }

  private void share() {
    // ShareManager is created once and reused. The image URL stays empty when there is no cover
    // image.
    if (shareHelper == null) shareHelper = new ShareManager(this);
    if (detail == null) {
      return;
    }
    String shareImageUrl = "";
    if (detail != null) {
      if (detail.coverImage != null) shareImageUrl = detail.coverImage.url;
      EventReporter.newEvent()
          .addEvent("shareCaseDetail")
          .addInfo("articleId",detail.articleId)
          .onClick();

      ShareContent shareContent = ShareContent.createSellerCaseShare(detail.articleId,
          shareImageUrl, detail.title, detail.planMerchant.sellerName,
          detail.planMerchant.sellerCategoryFirstName);
      shareHelper.setShareData(shareContent);
      shareHelper.showShareDialog();
    }
  }

  /**
   * Applies a new comment only when it targets this article and comment data has loaded. The
   * postfix increment passes the count from before this comment and leaves
   * otherDetail.commentCount one higher.
   */
  public void onEvent(NewCommentEvent newCommentEvent) {
    if (newCommentEvent != null && newCommentEvent.newComment != null
        && otherDetail != null && newCommentEvent.aId == detail.articleId) {
      if (commentHolder == null) {
        return;
      }
      commentHolder.addComment(newCommentEvent.newComment, otherDetail.commentList,
          otherDetail.commentCount++, detail.articleType);
    }
  }

  /**
   * Marks the article as praised locally when the event's article id matches; events for other
   * articles are ignored.
   */
  public void onEvent(PriseEvent priseEvent) {
    if (priseEvent != null && detail != null && priseEvent.articleId == detail.articleId) {
      detail.isPraised = 1;
      ivAppraise.setSelected(true);
      ToastUtil.showShort("点赞成功");
    }
  }

  /**
   * Passes the absolute offset and the header's top to the floating view; skipped while the
   * header's top view is null.
   */
  private void updateFrontLetterPosition(int y) {
    if (headerView.getTopHeight() != null) {
      frontLetter.updateCount(Math.abs(y), headerView.getTopHeight().getTop());
    }
  }

  /**
   * Gives ScrollTopChecker the inner scroll view.
   */
  @Override public View getScrollableView() {
    return mainScrollview;
  }

  /**
   * Heights are read when the window gains focus, after layout. The scroll listener subtracts them
   * from the cover height.
   */
  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      statusBarHeight = BaseApplication.getInstance().getStatusBarHeight();
      titleBarHeight = rlTitleContainer.getHeight();
    }
  }

  /**
   * Releases only the holders that were created, meaning sections whose data arrived, then
   * unregisters from EventBus.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    if (bottomView != null) {
      bottomView.release();
    }
    if (planSellerHolder != null) {
      planSellerHolder.unbind();
    }
    if (cooperateSellerHolder != null) {
      cooperateSellerHolder.unbind();
    }
    if (commentHolder != null) {
      commentHolder.release();
    }

    if (guessLikeHolder != null) {
      guessLikeHolder.release();
    }
    if (moreComboHolder != null) {
      moreComboHolder.unbind();
    }
    EventBus.getDefault().unregister(this);
  }

  @Override public String getPageName() {
    return "caseDetail";
  }

  /**
   * Reacts to outer scroll offsets: it moves the floating view, fades the title bar and toggles
   * the sticky combo card.
   */
  class ScrollListener implements MHLScrollView.ScrollListener {

    @Override @RequiresApi(api = Build.VERSION_CODES.O) public void onScroll(int y, int maxY) {
      updateFrontLetterPosition(y);
      if (scrollThreshold == 0) {
        scrollThreshold =
            headerView.getIvCoverHeight() - statusBarHeight - titleBarHeight;
      }

      // Up to the threshold, the title bar's alpha over white grows linearly with y. Example:
      // cover 800 px, status bar 60 and title bar 140 give a threshold of 600; y = 300 gives alpha
      // 127 (300/600 × 255, truncated). Past 600 the bar is opaque white, the status-bar call gets
      // true, the title shows articleTypeName and ivImage is hidden.
      if (y <= scrollThreshold) {
        final int color =
            Color.argb((int) ((float) y / scrollThreshold * 255.0F), 255, 255, 255);
        rlTitleContainer.setBackgroundColor(color);
        StatusBarHelper.setStatusBarColorFromMarshmallow(CaseDetailActivity.this, color, false, rlTitleContainer);
        ivImage.setVisibility(View.VISIBLE);
        titleTv.setText("");
      } else {
        rlTitleContainer.setBackgroundColor(0xffffffff);
        StatusBarHelper.setStatusBarColorFromMarshmallow(CaseDetailActivity.this, 0xffffffff, true, rlTitleContainer);
        if (detail != null && detail.articleTypeName != null) {
          titleTv.setText(detail.articleTypeName);
        }
        ivImage.setVisibility(View.GONE);
      }

      // The sticky card appears once y passes scrollThreshold plus 130 dp, and only when a combo
      // summary exists; this threshold is also computed once.
      if (detail != null && detail.combosSummaries != null) {
        if (comboStickThreshold == 0) {
          comboStickThreshold = scrollThreshold + ToolBox.dp2px(130.0F);
        }
        if (y <= comboStickThreshold) {
          stickComboLayout.setVisibility(View.GONE);
        } else {
          stickComboLayout.setVisibility(View.VISIBLE);
        }
      }
    }

}

  /**
   * Left empty, since checkCanDoRefresh returns false and no refresh begins.
   */
  @Override public void onRefreshBegin(PtrFrameLayout frame) {

  }

  @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    return false;
  }

  @Override public int getLayoutId() {
    return R.layout.activity_case_detail;
  }

  /**
   * These lifecycle overrides report each stage to the tracing agent around their super calls.
   */
  @Override public void onPostCreate(Bundle savedInstanceState) {
    NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
    super.onPostCreate(savedInstanceState);
  }

  @Override public void onPostResume() {
    NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
    super.onPostResume();
  }

  @Override protected void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
  }

  @Override public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
  }

  @Override public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
