/*
 * Shows a full-screen swipeable gallery of the pictures held by the ImageBrowserBuilder singleton.
 * Under each picture is a bar with its article's praise, collect and comment counts or, for a
 * picture without an article, a place summary. onCreate reads the list and start index and renders
 * the bar through refreshUi, then builds the pager, whose page changes update currentIndex and
 * render the bar again. Praise and comment counts change through EventBus events and collect state
 * through a helper callback, each updating every picture that shares the article id. The appoint
 * button books the seller from the launch data, asking for login first when needed.
 */
package com.dream.wedding.ui.place.picture;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.viewpager.view.ViewPager;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.viewpager.BounceBackViewPager;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.PlaceBrowsePicInfo;
import com.dream.wedding.bean.pojo.PlaceItem;
import com.dream.wedding.module.discovery.CommentListActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.ArticleLikeHelper;
import unnamed.WeddingApi;
import unnamed.PageRecord;
import unnamed.ToolBox;
import unnamed.UserSession;
import unnamed.ImageBrowserBuilder;
import unnamed.PictureBrowseAdapter;
import unnamed.AppointParams;
import unnamed.AppointView;
import unnamed.AppointPresenter;
import unnamed.CollectionUtil;
import unnamed.ToastUtil;
import unnamed.ArticleNavigator;

/**
 * Marks the class for the tracing instrumentation whose calls wrap the lifecycle methods at the
 * end of the class.
 */
@NBSInstrumented
public class BrowsePicturesActivity extends BaseFragmentActivity implements AppointView
{
    public NBSTraceUnit nbsTraceUnit;

    /**
     * These views are assigned by BrowsePicturesActivity_ViewBinding; each id is required, so the
     * layout must contain all of them.
     */
    @BindView(R.id.viewPager)
    BounceBackViewPager viewPager;

    @BindView(R.id.tv_title)
    FontSsTextView      tvTitle;

    @BindView(R.id.tv_indicator)
    FontSsTextView      tvIndicator;

    @BindView(R.id.tv_comment)
    FontSsTextView      tvComment;

    @BindView(R.id.tv_appraise)
    FontSsTextView      tvAppraise;

    @BindView(R.id.tv_collect)
    FontSsTextView      tvCollect;

    @BindView(R.id.ll_title_layout)
    LinearLayout llTitleLayout;

    @BindView(R.id.more_text)
    FontSsTextView      moreText;

    @BindView(R.id.pic_title)
    TextView            picTitle;

    /**
     * Built over the same pictures list in setupViewPager and released in onDestroy.
     */
    private PictureBrowseAdapter pagerAdapter;
    /**
     * Index into pictures of the page on screen. It is set from the builder at start and by
     * onPageSelected, and it picks the article that refreshUi reads.
     */
    private int                  currentIndex;// 记录当前选中位置
    private AppointPresenter     presenter;// appoint presenter
    /**
     * ArticleBase objects in this list are changed in place when counts change, so a later
     * refreshUi for any page shows the new values.
     */
    private List<Picture>        pictures;
    private PlaceBrowsePicInfo   browseInfo;

    /**
     * Passed to ArticleLikeHelper.updatePraise by toggleCollect. onLikeChanged handles a finished
     * collect and onCollectChanged a finished uncollect, each with a success flag and the article
     * id.
     */
    private ArticleLikeHelper.ResultCallback collectListener = new ArticleLikeHelper.ResultCallback()
    {
        @Override
        public void onLikeChanged(boolean status, long articleId)
        {
            // A result arriving after finish() starts changes nothing here and shows no toast.
            if (isFinishing())
            {
                return;
            }
            if (status)
            {
                // Every picture whose article has this id is marked collected and its count
                // raised, so pages sharing the article stay in step when swiped to.
                for (int i = 0; i < pictures.size(); i++)
                {
                    ArticleBase articleBase = pictures.get(i).articleBase;
                    if (articleBase != null && articleBase.articleId == articleId)
                    {
                        articleBase.isCollected = 1;
                        articleBase.collectedCount++;
                    }
                }
                tvCollect.setSelected(true);
                // The label reads the current page's article after the loop; for example, a count
                // of 9 shows as 10.
                tvCollect.setText(ToolBox.formatCount(article.collectedCount));
                ToastUtil.showShort("收藏成功");
            }
            else
            {

                // On failure no state changes; only a toast is shown.
                ToastUtil.showShort("收啊吃那个失败，请重试");
            }
        }

        @Override
        public void onCollectChanged(boolean status, long articleId)
        {
            if (isFinishing())
            {
                return;
            }
            if (status)
            {
                // Mirrors the collect branch: matching articles are cleared and their count
                // lowered by one, so 10 becomes 9.
                for (int i = 0; i < pictures.size(); i++)
                {
                    ArticleBase articleBase = pictures.get(i).articleBase;
                    if (articleBase != null && articleBase.articleId == articleId)
                    {
                        articleBase.isCollected = 0;
                        articleBase.collectedCount--;
                    }
                }
                tvCollect.setSelected(false);
                tvCollect.setText(ToolBox.formatCount(article.collectedCount));
                ToastUtil.showShort("已取消收藏");
            }
            else
            {

                ToastUtil.showShort("取消收藏失败，请重试");
            }
        }
    };
    /**
     * ArticleBase of the current page, reassigned by each refreshUi. It is null when the picture
     * has no article, and in that case the article buttons are hidden.
     */
    private ArticleBase          article;

    @Override
    public String getPageName()
    {
        return "sellerimage";
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_browse_picture;
    }

    /**
     * Puts the page record and browse info into the intent and records the seller id in the page's
     * info map before launching. The pictures must already be loaded into ImageBrowserBuilder,
     * because loadData reads them from there rather than from the intent.
     */
    public static void start(BaseFragmentActivity activity, PageRecord page, PlaceBrowsePicInfo browsePicInfo)
    {
        Intent intent = new Intent(activity, BrowsePicturesActivity.class);
        intent.putExtra("intent_page_jump", page);
        intent.putExtra("data", browsePicInfo);
        page.infoMap.put("sellerId", browsePicInfo.sellerId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Registers before any UI work so the onEvent handlers are live. loadData must run before
        // setupViewPager, which builds the pager from pictures and currentIndex.
        EventBus.getDefault().register(this);
        disableTouch();
        setupWindow();
        loadData();
        setupViewPager();
        NBSTraceEngine.exitMethod();
    }

    /**
     * 设置窗体状态栏
     */
    private void setupWindow()
    {
        // Lets content draw under a transparent status bar: the translucent flag is cleared,
        // layout extends to full screen, and the window draws the bar background so the
        // transparent color applies.
        Window window = getWindow();
        ;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private void loadData()
    {
        browseInfo = (PlaceBrowsePicInfo) getIntent().getSerializableExtra("data");
        // 获取图片数据
        pictures = ImageBrowserBuilder.getInstance().getPictures();
        // With nothing to show the activity finishes; the return skips reading the index and
        // calling refreshUi, which would index into the empty list.
        if (ToolBox.isListEmpty(pictures))
        {
            finish();
            return;
        }
        currentIndex = ImageBrowserBuilder.getInstance().getCurrentIndex();
        refreshUi();
    }

    private void refreshUi()
    {
        // Renders the bar for pictures[currentIndex] at start and on every page change. With an
        // article, tagType 5 shows diaryFirstRow, tagType 4 shows content, and any other tagType
        // or empty text hides the title row.
        article = pictures.get(currentIndex).articleBase;
        if (article != null)
        {
            tvAppraise.setVisibility(View.VISIBLE);
            tvCollect.setVisibility(View.VISIBLE);
            tvComment.setVisibility(View.VISIBLE);
            llTitleLayout.setVisibility(View.VISIBLE);
            moreText.setVisibility(View.VISIBLE);
            if (browseInfo.tagType == 5)
            {
                if (!ToolBox.isStringEmpty(article.diaryFirstRow))
                {
                    tvTitle.setText(article.diaryFirstRow);
                    moreText.setText("全文");
                }
                else
                {
                    llTitleLayout.setVisibility(View.GONE);
                }

            }
            else if (browseInfo.tagType == 4)
            {
                if (!ToolBox.isStringEmpty(article.content))
                {
                    tvTitle.setText(article.content);
                    moreText.setText("更多");
                }
                else
                {
                    llTitleLayout.setVisibility(View.GONE);
                }

            }
            else
            {
                llTitleLayout.setVisibility(View.GONE);
            }
            // Selected state mirrors the 1/0 flags, and the counts pass through
            // ToolBox.formatCount.
            tvAppraise.setSelected(article.isPraised == 1);
            tvCollect.setSelected(article.isCollected == 1);
            tvComment.setText(ToolBox.formatCount(article.commentCount));
            tvAppraise.setText(ToolBox.formatCount(article.praisedCount));
            tvCollect.setText(ToolBox.formatCount(article.collectedCount));
        }
        else
        {
            // Without an article the counters are hidden. If there is a place item, tagType 6
            // hides the title row; otherwise the row shows buildPlaceDescription with no more
            // link.
            tvAppraise.setVisibility(View.GONE);
            tvCollect.setVisibility(View.GONE);
            tvComment.setVisibility(View.GONE);
            llTitleLayout.setVisibility(View.VISIBLE);
            PlaceItem placeItem = pictures.get(currentIndex).placeItem;
            if (!CollectionUtil.isNull(placeItem))
            {
                if (browseInfo != null && browseInfo.tagType == 6)
                {
                    llTitleLayout.setVisibility(View.GONE);
                }
                else
                {
                    if (!ToolBox.isStringEmpty(buildPlaceDescription(placeItem)))
                    {
                        tvTitle.setText(buildPlaceDescription(placeItem));
                        moreText.setVisibility(View.GONE);
                    }
                    else
                    {
                        llTitleLayout.setVisibility(View.GONE);
                    }

                }
            }

        }
        // Sets picTitle to the tag name for every page; onPageSelected may then replace it with
        // the place name.
        if (browseInfo != null && browseInfo.tagName != null)
        {
            picTitle.setVisibility(View.VISIBLE);
            picTitle.setText(browseInfo.tagName);
        }
        else
        {
            picTitle.setVisibility(View.GONE);
        }
        // The indicator is one-based: index 0 of 12 pictures shows 1/12.
        tvIndicator.setText(String.format("%s/%s", currentIndex + 1, pictures.size()));
    }

    private void setupViewPager()
    {
        // The presenter is created here, so submitAppoint depends on setupViewPager having run.
        presenter = new AppointPresenter(this, this);
        // 设置adapter等数据
        pagerAdapter = new PictureBrowseAdapter(this, pictures, ImageBrowserBuilder.getInstance().getDisplayMode());
        viewPager.setAdapter(pagerAdapter);
        // Sets the start page before the listener is added, so it fires no onPageSelected;
        // loadData has already rendered that page.
        viewPager.setCurrentItem(currentIndex);
        // 注册页面切换事件监听
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // currentIndex is updated first because refreshUi reads it.
                currentIndex = position;
                refreshUi();
                Picture picture = pictures.get(position);

                // Runs after refreshUi, so a non-empty place name replaces the tag name that
                // refreshUi just set.
                if (null != picture && null != picture.placeItem && !ToolBox.isStringEmpty(picture.placeItem.name))
                {
                    picTitle.setVisibility(View.VISIBLE);
                    picTitle.setText("" + picture.placeItem.name);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
    }

    /**
     * Builds a one-line place summary, adding each part only when its value is positive. With
     * chargeMin 5000, tableMin 10, tableMax 20, height 0 and columnCount 0, the result is " ¥",
     * the formatted 5000 and a space, then "桌数: 10-20桌", then " 无柱". The column part appends in
     * both branches, so the result is never empty.
     */
    private String buildPlaceDescription(PlaceItem placeItem)
    {
        StringBuilder sb = new StringBuilder();
        if (placeItem.chargeMin > 0)
        {

            sb.append(" ¥");
            sb.append(ToolBox.formatPrice(placeItem.chargeMin));
            sb.append(" ");
        }
        // When both bounds are positive, a range is shown, or a single number when they are equal
        // (10 and 10 give 10桌). Otherwise whichever single bound is positive is shown.
        if (placeItem.tableMin > 0 && placeItem.tableMax > 0)
        {
            sb.append("桌数: ");
            if (placeItem.tableMin != placeItem.tableMax)
            {
                sb.append(placeItem.tableMin);
                sb.append("-");
                sb.append(placeItem.tableMax);
                sb.append("桌");

            }
            else
            {
                sb.append(placeItem.tableMin);
                sb.append("桌");
            }

        }
        else if (placeItem.tableMin > 0)
        {
            sb.append("桌数: ");
            sb.append(placeItem.tableMin);

            sb.append("桌");
        }
        else if (placeItem.tableMax > 0)
        {
            sb.append("桌数: ");
            sb.append(placeItem.tableMax);
            sb.append("桌");
        }
        if (placeItem.height > 0)
        {
            // Two spaces separate this part from earlier text; none are added when it comes first.
            if (sb.toString().length() > 0)
            {
                sb.append("  ");
            }
            sb.append("层高: ");
            sb.append(placeItem.height);
            sb.append("米");
        }
        if (placeItem.columnCount > 0)
        {
            if (sb.toString().length() > 0)
            {
                sb.append("  ");
            }
            sb.append(" 柱子数：");
            sb.append(placeItem.columnCount);
        }
        else
        {
            sb.append(" 无柱");
        }
        return sb.toString();
    }

    @Override
    public void finish()
    {
        super.finish();

        // Applies the same fade used by start on every exit.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Matches the register in onCreate; the builder reset clears the shared state that
        // loadData read from.
        EventBus.getDefault().unregister(this);

        if (null != pagerAdapter)
        {
            pagerAdapter.release();
        }
        ImageBrowserBuilder.getInstance().reset();
    }

    /**
     * Dispatched by the generated binding. Appoint needs a valid login; without one, login opens
     * for result with code 111 and onActivityResult submits afterwards. The title row opens diary
     * detail for tagType 5 or the article for tagType 4. Praise, collect and comment act on the
     * current page's article.
     */
    @OnClick({ R.id.appoint_place, R.id.tv_collect, R.id.tv_comment, R.id.tv_appraise, R.id.ll_title_layout })
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.appoint_place:

                if (UserSession.isCertificateValid())
                {
                    submitAppoint();
                }
                else
                {
                    LoginActivity.startForResult(BrowsePicturesActivity.this, 111);
                }
                break;
            case R.id.ll_title_layout:
                if (browseInfo.tagType == 5)
                {
                    DiaryDetailActivity.startWithArticleId(this, article.articleId, getCurrentPage());
                }
                else if (browseInfo.tagType == 4)
                {
                    ArticleNavigator.open(article, this, getCurrentPage());
                }
                break;
            case R.id.tv_appraise:
                togglePraise();
                break;
            case R.id.tv_collect:
                toggleCollect();
                break;
            case R.id.tv_comment:
                CommentListActivity.start(this, article.articleType, article.articleId, getCurrentPage());
                break;
        }
    }

    public void onEvent(NewCommentEvent event)
    {
        // Applies only to the current page's article. Every picture sharing that id gets
        // commentCount plus one, then the label is redrawn from the current article.
        if (event != null && article != null && article.articleId == event.aId)
        {
            for (int i = 0; i < pictures.size(); i++)
            {
                ArticleBase articleBase = pictures.get(i).articleBase;
                if (articleBase != null && articleBase.articleId == event.aId)
                {
                    articleBase.commentCount++;
                }
            }
            tvComment.setText(ToolBox.formatCount(article.commentCount));
        }
    }

    private void togglePraise()
    {
        // Rapid repeat taps are ignored. Without login the login screen opens. An already praised
        // article opens diary detail; otherwise the button is selected and the request is sent,
        // with 0 as the guid when the article has no user. The count is raised only by
        // onEvent(PriseEvent), not here.
        if (!ToolBox.isFastDoubleClick())
        {
            if (!UserSession.isCertificateValid())
            {
                LoginActivity.start(this);
            }
            else
            {
                if (article.isPraised == 1)
                {
                    DiaryDetailActivity.startWithArticleId(this, article.articleId, currentPage);
                }
                else
                {
                    tvAppraise.setSelected(true);
                    WeddingApi.addPraise(article.articleId, article.user == null ? 0 : article.user.guid);
                }
            }
        }
    }

    public void onEvent(PriseEvent event)
    {
        // Same pattern as the comment handler: matching articles get praisedCount plus one and
        // isPraised set to 1, so a later tap in togglePraise takes the detail branch.
        if (event != null && article != null && article.articleId == event.articleId)
        {
            for (int i = 0; i < pictures.size(); i++)
            {
                ArticleBase articleBase = pictures.get(i).articleBase;
                if (articleBase != null && articleBase.articleId == event.articleId)
                {
                    articleBase.praisedCount++;
                    articleBase.isPraised = 1;
                }
            }
            tvAppraise.setText(ToolBox.formatCount(article.praisedCount));
        }
    }

    private void toggleCollect()
    {
        if (article != null)
        {
            // Passes category, the current isCollected flag and the id; the outcome comes back
            // through collectListener.
            ArticleLikeHelper.updatePraise(this, article.category, article.isCollected, article.articleId, collectListener);
        }
    }

    private void submitAppoint()
    {
        // The seller id fills both objectId and sellerId, and a missing seller name becomes empty
        // text. Presenter feedback returns through the AppointView methods below.
        AppointParams params = new AppointParams();
        params.appointType = 1;
        params.appointPhone = UserSession.getUserPhone();
        params.objectId = browseInfo.sellerId;
        params.sellerId = browseInfo.sellerId;
        params.title = browseInfo.sellerName == null ? "" : browseInfo.sellerName;
        presenter.submitAppointAndOrder(params, null);
    }

    // AppointView
    @Override
    public void showLoading()
    {
        // Presenter callbacks map to the base activity's loading dialog and to short toasts for
        // success, error and warning messages.
        showLoading("", false, true);
    }

    @Override
    public void hideLoading()
    {
        dismissLoading();
    }

    @Override
    public void showSuccess(String message)
    {
        ToastUtil.showShort(message);
    }

    @Override
    public void showError(String message)
    {
        ToastUtil.showShort(message);
    }

    @Override
    public void showWarning(String message)
    {
        ToastUtil.showShort(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only if the user is logged in on return, whatever the resultCode: 111 resumes the
        // appointment started in onViewClicked, and 114 reruns toggleCollect.
        if (UserSession.isCertificateValid())
        {
            switch (requestCode)
            {
                case 111://预约
                    submitAppoint();
                    break;
                case 114:// 收藏
                    toggleCollect();
                    break;
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        // This and the lifecycle overrides below only notify the tracing instrumentation around
        // the superclass calls.
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume()
    {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
