/*
 * Shows a screen of diary entries with a stage/sort filter bar, a results list and a floating
 * publish button. The start intent's topic id seeds both the first load and the filter's
 * selection, and later filter changes arrive through onFilterChanged. All of these go through
 * loadDiaries to the result view. Scrolling the list hides or shows the publish button with
 * animations. Two flags track which animation is pending, and a Handler re-shows the button two
 * seconds after scrolling stops. Tapping the button asks for login or opens the publish dialog,
 * and media picked for posts or videos returns through onActivityResult.
 */
package com.dream.wedding.ui.all;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.all.filter.HomeAllDiaryFilter;
import com.dream.wedding.ui.all.view.HomeDiaryResultView;
import com.dream.wedding.ui.publish.post.PublishPostActivity;
import com.dream.wedding.ui.publish.video.PublishVideoActivity;
import com.dream.wedding.ui.topic.RecyclerViewScrollDetector;

import unnamed.DiarySearchParam;
import unnamed.DiaryFilterCallback;
import unnamed.PageRecord;
import unnamed.UserSession;
import com.luck.picture.lib.PictureSelector;
import unnamed.PublishSelectionDialog;
import unnamed.StatusBarHelper;
import unnamed.ToolBox;

/**
 * 首页新娘日记
 */

public class HomeAllDiaryActivity extends BaseFragmentActivity implements DiaryFilterCallback {

    /**
     * Request codes matched in onActivityResult to pick the post or video publish screen.
     */
    private static final int REQUEST_PUBLISH_POST = 188;
    private static final int REQUEST_PUBLISH_VIDEO = 1890;

    /**
     * The topic id is stored as a long and read back in initFilter; the page record extra is not
     * read in this class.
     */
    public static void start(BaseFragmentActivity activity, PageRecord jumpPage, long diaryStageTopicId) {
        Intent intent = new Intent(activity, HomeAllDiaryActivity.class);
        intent.putExtra("intent_page_jump", jumpPage);
        intent.putExtra("intent_tag_id", diaryStageTopicId);
        activity.startActivity(intent);
    }

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tab_indicator)
    HomeAllDiaryFilter homeAllDiaryFilter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerview;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.all_diary_candy)
    RecyclerView allDiaryCandy;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.publish_ibtn)
    ImageButton publishIbtn;
    /**
     * Holds only the delayed re-show posted by onScrollStopped, so clearing all its callbacks
     * cancels just that.
     */
    private Handler handler = new Handler();
    /**
     * Two tab labels handed to the filter bar in initFilter.
     */
    private String[] tabTitles = new String[]{"全部阶段", "最热日记"};
    private PublishSelectionDialog publishDialog;
    private HomeDiaryResultView resultView;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Set while the hide or show animation is pending, and cleared once it ends or the other
     * direction cuts in; they keep repeated scroll events from restarting an animation already in
     * progress.
     */
    private boolean hideRequested;
    private boolean showRequested;
    /**
     * Shared query object filled by loadDiaries.
     */
    private DiarySearchParam diaryQuery = new DiarySearchParam();

    @Override
    public String getPageName() {
        return "homeAllDiary";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_all_diary_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar setup is repeated in the publish dialog's dismiss listener so the bar returns
        // to this state.
        StatusBarHelper.setStatusBarColorFromMarshmallow(this, 0xFFFFFFFF, true, titleView);
        disableTouch();
        initViews();
        initAnimations();
        initFilter();
    }

    private void initViews() {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON).setCenterText("新娘日记");
        // The result view gets the list, empty view, second list and filter bar, and does the
        // loading and display for each query.
        resultView = new HomeDiaryResultView(this, recyclerview, emptyView, allDiaryCandy, homeAllDiaryFilter);
        // The outer scroll view is given the list as its inner scrollable view.
        mScrollView.getHelper().setScrollableView(recyclerview);
        recyclerview.addOnScrollListener(new RecyclerViewScrollDetector() {
            @Override
            public void onScrollUp() {
                // 如果如做一个延时动画的话需要先清空消息队列
                handler.removeCallbacksAndMessages(null);
                hidePublishButton();
            }

            @Override
            public void onScrollDown() {
                // 如果如做一个延时动画的话需要先清空消息队列
                handler.removeCallbacksAndMessages(null);
                showPublishButton();
            }

            @Override
            public void onScrollStopped() {
                // After a 2000 ms delay the button is shown again; a new up or down scroll first
                // clears this pending callback, so the button reappears only once scrolling has
                // stayed stopped for the whole delay.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showPublishButton();
                            }
                        });
                    }
                }, 2 * 1000);
            }
        });
    }

    private void initAnimations() {
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.join_trans_show);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.join_trans_hide);

        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Resetting the flag lets a later show request run its checks again; the button is
                // already VISIBLE then, so no second animation starts.
                if (showRequested) {
                    showRequested = false;
                }
                publishIbtn.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is checked because showPublishButton clears it before cancelling a
                // hide; an end callback from that cancelled animation then leaves the button alone
                // instead of hiding it.
                if (hideRequested) {
                    hideRequested = false;
                    publishIbtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void showPublishButton() {
        // A hide in progress is cut short by hiding the button at once, so the GONE check below
        // starts a fresh show animation.
        if (hideRequested) {
            hideRequested = false;
            publishIbtn.setVisibility(View.GONE);
        }
        // Only the first call of a run starts anything. For example, many onScrollDown events in a
        // row animate once, because showRequested stays true until the animation ends.
        if (!showRequested) {
            showRequested = true;
            publishIbtn.clearAnimation();
            if (publishIbtn.getVisibility() == View.GONE) {
                publishIbtn.setVisibility(View.VISIBLE);
                publishIbtn.startAnimation(showAnimation);
            }
        }
    }

    private void hidePublishButton() {
        // The reverse case: a show in progress is cut short by making the button visible, so the
        // hide animation below always starts from a visible button.
        if (showRequested) {
            showRequested = false;
            publishIbtn.setVisibility(View.VISIBLE);
        }
        if (!hideRequested) {
            hideRequested = true;
            publishIbtn.clearAnimation();
            if (publishIbtn.getVisibility() == View.VISIBLE) {
                publishIbtn.startAnimation(hideAnimation);
            }
        }
    }

    private void initFilter() {
        // The long extra is narrowed to int, and 0 is used when the extra is missing. The list is
        // loaded with sort 8, and the same pair is given to the filter bar so its selection
        // matches what was loaded.
        int topicId = (int) getIntent().getLongExtra("intent_tag_id", 0);
        loadDiaries(topicId, 8);

        homeAllDiaryFilter.setTitles(tabTitles);
        homeAllDiaryFilter.setSelectedTagIds(topicId, 8);
        homeAllDiaryFilter.initPopup();
        homeAllDiaryFilter.setOnItemClickListener(new FilterClickListener());
        homeAllDiaryFilter.setHomeAllDiaryInterface(this);
        homeAllDiaryFilter.setCurrentItem(topicId);
    }

    @Override
    public void onFilterChanged(final int diaryStageTopicId, final int sort) {
        loadDiaries(diaryStageTopicId, sort);
    }

    /**
     * One DiarySearchParam instance is reused; each call overwrites both fields before loading.
     */
    public void loadDiaries(final int diaryStageTopicId, final int sort) {
        diaryQuery.diaryStageTopicId = diaryStageTopicId;
        diaryQuery.sort = sort;
        resultView.loadDiaries(diaryQuery);
    }

    class FilterClickListener implements HomeAllDiaryFilter.OnItemClickListener {

        @Override
        public void onItemClick(View clickView, int position, boolean isOpen) {
            // The bar is scrolled up first so the popup opens below it in its top position.
            scrollFilterToTop();
            homeAllDiaryFilter.showPopup(position);
        }
    }

    public void scrollFilterToTop() {
        int[] pos = new int[2];
        homeAllDiaryFilter.getLocationOnScreen(pos);
        // Scrolling happens only while the bar's top is more than 95 dp down the screen. The
        // target is the bar's screen y plus 5000 px, which lets the scroll view's own limits
        // decide where it stops.
        if (pos[1] > ToolBox.dp2px(95.0F)) {
            mScrollView.scrollTo(0, pos[1] + 5000);
        }
    }

    private void showPublishMenu() {
        // Users without a valid certificate are sent to login and get no menu.
        if (!UserSession.isCertificateValid()) {
            LoginActivity.start(this);
            return;
        }
        // The dialog is kept for reuse but rebuilt when the logged-in user id differs from the one
        // it was built for, so it always belongs to the current user.
        if (publishDialog == null || publishDialog.getSourceId() != UserSession.getUserId()) {
            publishDialog = new PublishSelectionDialog(this);
            publishDialog.setSourceId(UserSession.getUserId());
            publishDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    StatusBarHelper.setStatusBarColorFromMarshmallow(HomeAllDiaryActivity.this, 0xFFFFFFFF, true, titleView);
                }
            });
        }
        // The dialog is placed from the publish button's screen position.
        publishDialog.showAt(getPublishButtonLocation());
    }

    @OnClick(R.id.publish_ibtn)
    public void onViewClicked() {
        showPublishMenu();
    }

    public int[] getPublishButtonLocation() {
        int[] pos = new int[2];
        publishIbtn.getLocationOnScreen(pos);
        return pos;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed re-show so it cannot touch views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and request codes not listed below fall through
        // without action.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PUBLISH_POST:
                // The media picked in the selector is passed on to the post or video publish
                // screen.
                PublishPostActivity.launch(this, PictureSelector.obtainMultipleResult(data), null, getCurrentPage());
                break;
            case REQUEST_PUBLISH_VIDEO:
                PublishVideoActivity.startWithImages(this, PictureSelector.obtainMultipleResult(data), null, currentPage);
                break;
            default:
                break;
        }
    }
}
