/*
 * Shows the diary list for one service category, chosen by the int extra "intent_type". That type
 * sets the title, the page name, the topic chips fetched through WeddingApi and the paged feed
 * from ArticleFeedLoader. The feed callbacks switch the EmptyView between loading, content, empty
 * and error, and append or end pages in the adapter. The lifecycle overrides only add tracing
 * hooks around the super calls.
 */
package com.dream.wedding.ui.all;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.dream.wedding.bean.response.DiaryTopicResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.search.SearchActivity;
import com.dream.wedding.ui.topic.TopicDetailActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import unnamed.ArticleFeedLoader;
import unnamed.LoadMoreFooterView;
import unnamed.PageRecord;
import unnamed.PojoLoadListener;
import unnamed.ResponseCallback;
import unnamed.StatusBarHelper;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.WeddingApi;

@NBSInstrumented
public class AllDiaryActivity extends BaseFragmentActivity {

  public NBSTraceUnit traceUnit;
  @BindView(R.id.empty_view)
  EmptyView emptyView;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.title_view)
  TitleView titleView;
  @BindView(R.id.back_to_top)
  ImageView backToTopIv;

  @BindView(R.id.topic_layout)
  AutoLineLayout topicLayout;

  private ArticleBaseAdapter articleAdapter;
  private MyLayoutManager layoutManager;
  /**
   * Read from the intent in initPageType, defaulting to 1. Passed to the topic request, the feed
   * loads and search.
   */
  private int pageType;
  private ArticleFeedLoader diaryPresenter;
  private String pageTitle;
  private String pageAction;

  /**
   * Stores the PageRecord under "intent_page_jump" and the type under "intent_type"; only
   * "intent_type" is read in this class.
   */
  public static void start(BaseFragmentActivity hostActivity, PageRecord pageRecord, int pageType) {
    Intent intent = new Intent(hostActivity, AllDiaryActivity.class);
    intent.putExtra("intent_page_jump", pageRecord);
    intent.putExtra("intent_type", pageType);
    hostActivity.startActivity(intent);
  }

  @Override
  public String getPageName() {
    // Returns the pageAction chosen in initPageType, for example "emceediary" for type 3.
    return pageAction;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(this.getClass().getName());
    // Runs before super.onCreate, so pageType, pageTitle and pageAction already hold values while
    // the base class runs. The bound view fields are used only after super.onCreate.
    initPageType();
    super.onCreate(savedInstanceState);
    StatusBarHelper.setStatusBarColorFromMarshmallow(this, 0xFFFFFFFF, true, titleView);
    initViews();
    // The topic and feed loads come after initViews, because their callbacks use topicLayout,
    // articleAdapter and emptyView.
    loadTopics();
    initArticleFeed();
    NBSTraceEngine.exitMethod();
  }

  private void initArticleFeed() {
    diaryPresenter = new ArticleFeedLoader(this, new PojoLoadListener() {

      @Override
      public void onSuccess(RootPojo response, boolean needRefresh) {
        if (response instanceof ArticleBaseListResponse) {
          List<ArticleBase> beans = ((ArticleBaseListResponse) response).resp;
          // needRefresh marks a first-page load. A non-empty page replaces the data and turns
          // load-more on, while an empty page clears the list and shows the empty state.
          if (needRefresh) {
            if (!ToolBox.isListEmpty(beans) && emptyView != null) {
              emptyView.showContent();
              articleAdapter.setNewData(beans);
              articleAdapter.setEnableLoadMore(true);
            } else {
              if (emptyView != null) {
                articleAdapter.setNewData(null);
                emptyView.showEmpty();
              }
            }
          } else {
            // Later pages append and finish the footer, and an empty page ends load-more, so no
            // further pages are requested.
            if (!ToolBox.isListEmpty(beans)) {
              articleAdapter.addData(beans);
              articleAdapter.loadMoreComplete();
            } else {
              articleAdapter.loadMoreEnd();
            }
          }
        } else {
          // A response that is not an article list is treated as empty.
          if (emptyView != null) {
            emptyView.showEmpty();
          }
        }
      }

      @Override
      public void onFailure(String message) {
        if (emptyView != null) {
          emptyView.showError();
        }
        ToastUtil.showLong(message);
      }

      @Override
      public void onNextPageFailed() {
        // Marks the footer as failed for the page that could not load; the rows already shown stay
        // in place.
        articleAdapter.loadMoreFail();
      }

      @Override
      public void onFinish() {
        emptyView.showError();
      }
    });
    //load data
    diaryPresenter.loadArticleFeed(true, pageType);
  }

  private void initPageType() {
    // Types 6 and 7 are not listed and fall to default. For example, type 7 gives an empty title
    // and the page name "findSchemediary", the same as type 1.
    pageType = getIntent().getIntExtra("intent_type", 1);
    switch (pageType) {
      case 1:
        pageTitle = "婚礼策划";
        pageAction = "findSchemediary";
        break;
      case 2:
        pageTitle = "婚礼场地";
        pageAction = "placeLookupDiary";
        break;
      case 3:
        pageTitle = "婚礼主持";
        pageAction = "emceediary";
        break;
      case 4:
        pageTitle = "婚礼摄影";
        pageAction = "followshotdiary";
        break;
      case 5:
        pageTitle = "婚礼摄像";
        pageAction = "videocameradiary";
        break;
      case 8:
        pageTitle = "婚礼跟妆";
        pageAction = "makeupdiary";
        break;
      case 9:
        pageTitle = "婚纱礼服";
        pageAction = "findDressdiary";
        break;
      case 10:
        pageTitle = "婚纱照";
        pageAction = "findPhotodiary";
        break;
      case 11:
        pageTitle = "海外婚礼";
        pageAction = "overseasdiary";
        break;
      case 12:
        pageTitle = "全球旅拍";
        pageAction = "travelPhotodiary";
        break;
      default:
        pageTitle = "";
        pageAction = "findSchemediary";
    }
  }


  private void initViews() {
    //empty
    emptyView.bindView(recyclerView);
    emptyView.showLoading();
    emptyView.setRetryDataListener(this::reloadData);
    //back to top
    backToTopIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        //scroll to top
        layoutManager.scrollToPosition(0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    //title view
    titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON)
        .setRightIcon(R.drawable.search_black_icon)
        .setCenterText((CharSequence) (pageTitle + "新娘日记"))
        .setRightClickListener(new ThrottledClickListener(AllDiaryActivity.this, 2000L) {
          @Override
          public void onThrottledClick(View v) {
            SearchActivity.start(AllDiaryActivity.this, currentPage, pageType, 4);
          }
        });

    //recycler view
    recyclerView.setHasFixedSize(true);
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(0.5f), ToolBox.dp2px(5.0f), ToolBox.dp2px(0f)));
    layoutManager = new MyLayoutManager(this, MyLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);

    //adapter
    articleAdapter = new ArticleBaseAdapter.Builder(getCurrentPage()).setVideoMode(true).setFooterStyle(1).build();
    recyclerView.setAdapter(articleAdapter);
    articleAdapter.setLoadMoreView(new LoadMoreFooterView());
    articleAdapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerView);
    articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Adapter data holds ArticleBase rows, so the item at the tapped position is opened by its
        // articleId.
        ArticleBase articleBase = (ArticleBase) baseQuickAdapter.getData().get(i);
        DiaryDetailActivity.startWithArticleId(AllDiaryActivity.this, articleBase.articleId, currentPage);
      }
    });
    articleAdapter.closeLoadAnimation();
    // The next page is requested when 5 items remain below the last visible one.
    articleAdapter.setPreLoadNumber(5);

    recyclerView.setHasFixedSize(false);
    recyclerView.setItemViewCacheSize(100);
    recyclerView.setDrawingCacheEnabled(true);
    recyclerView.setDrawingCacheQuality(1048576);
    recyclerView.getItemAnimator().setChangeDuration(0);
    // If the first page does not fill the screen, load-more is turned off, so no next-page request
    // fires on its own.
    articleAdapter.disableLoadMoreIfNotFullPage();
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //第一个可见位置大于0
        if (layoutManager.findFirstVisibleItemPosition() > 0) {
          backToTopIv.setVisibility(View.VISIBLE);
        } else {
          backToTopIv.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * Retry path: shows loading, then reloads the topics and the first feed page with the same
   * pageType.
   */
  private void reloadData() {
    emptyView.showLoading();
    loadTopics();
    diaryPresenter.loadArticleFeed(true, pageType);
  }

  private void loadTopics() {
    WeddingApi.getNoteAdSense(pageType, new ResponseCallback<DiaryTopicResponse>() {
      @Override
      public void onError(DiaryTopicResponse data, String message, int code) {
        super.onError(data, message, code);
        topicLayout.setVisibility(View.GONE);
      }

      @Override
      public void onFailure(Throwable e) {
        topicLayout.setVisibility(View.GONE);
      }

      @Override
      public void onResponse(DiaryTopicResponse response, String message, int code) {
        if (response != null && !ToolBox.isListEmpty(response.resp)) {
          topicLayout.setVisibility(View.VISIBLE);
          // Old chips are removed first, so a reload through reloadData does not add the topics
          // twice.
          topicLayout.removeAllViews();
          for (int i = 0; i < response.resp.size(); i++) {
            final TextView topicTv = (TextView) ToolBox.getActivityLayoutInflater(AllDiaryActivity.this).inflate(R.layout.diary_topic_item, topicLayout, false);
            final Topic topic = response.resp.get(i);
            // Each topic becomes a chip labeled "#" plus its name, which opens that topic's detail
            // page.
            topicTv.setText("#" + topic.name);
            topicTv.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TopicDetailActivity.start(false, AllDiaryActivity.this, topic.topicId, getCurrentPage(), 1);
                NBSActionInstrumentation.onClickEventExit();
              }
            });
            topicLayout.addView(topicTv);
          }
        } else {
          // A null or empty topic list hides the chip row, as do the error and failure callbacks.
          topicLayout.setVisibility(View.GONE);
        }
      }
    });
  }



  @Override
  public int getLayoutId() {
    return R.layout.activity_all_diary_layout;
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    // The remaining lifecycle overrides only add tracing hooks around the super calls; they do no
    // page work.
    NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
    super.onPostCreate(savedInstanceState);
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
  /**
   * Each load-more request asks for the next page (false) of the same pageType.
   */
  class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    private LoadMoreListener() {}

    @Override
    public void onLoadMoreRequested() {
      diaryPresenter.loadArticleFeed(false, pageType);
    }
  }

}
