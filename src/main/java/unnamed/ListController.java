/*
 * Base for pull-to-refresh ListView screens. The constructor takes the inner ListView, turns off
 * fast scroll, registers this object as the refresh listener and starts in pull-from-start mode.
 * Pulls then call the subclass's loadData, with true for pull-down and false for pull-up. A
 * subclass ends a load with stopRefresh or reloadDelayed, and reloadDelayed can schedule loadMore.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dream.wedding.base.BaseApplication;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;

public abstract class ListController<Item> implements PullToRefreshBase.OnRefreshListener2<ListView> {
  private ListView listView;
  private ActivityListAdapter<Item> adapter;
  protected PullToRefreshAdapterViewBase<ListView> refreshView;
  private boolean loading = false;
  private static final int FIRST_PAGE = 0;
  public static final int PAGE_SIZE = 10;
  private HashMap<String, Object> params = new HashMap<>();

  public ListController(PullToRefreshAdapterViewBase refreshView) {
    this.refreshView = refreshView;
    // initRefreshView runs here, so listView is set before any other method runs. The null checks
    // below matter only if getRefreshableView returned null.
    initRefreshView();
  }

  public void setAdapter(ActivityListAdapter<Item> adapter) {
    this.adapter = adapter;
    refreshView.setAdapter(this.adapter);
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    if (listView != null) {
      listView.setOnItemClickListener(listener);
    }
  }

  public ListView getListView() {
    return listView;
  }

  public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
    if (listView != null) {
      listView.setOnItemLongClickListener(listener);
    }
  }

  public void release() {
  }

  private void initRefreshView() {
    listView = refreshView.getRefreshableView();
    listView.setFastScrollEnabled(false);
    refreshView.setOnRefreshListener(this);
    refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
  }

  public void setEmptyText(String text, int iconId) {
    ToolBox.setListEmptyView(listView, text, iconId);
  }

  public void setEmptyClickListener(View.OnClickListener listener) {
    ToolBox.setNetworkErrorEmptyView(listView, listener);
  }

  public void refresh() {
    if (refreshView != null) {
      refreshView.setRefreshing();
    }
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    // isLoading reports true after a pull-down and false after a pull-up; nothing else in this
    // class changes the flag.
    loading = true;
    loadData(true);
  }

  public boolean isLoading() {
    return loading;
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    loading = false;
    loadData(false);
  }

  public void stopRefresh() {
    refreshView.onRefreshComplete();
  }

  public abstract void loadData(boolean isRefresh);

  protected abstract void loadMore(boolean loadMore);

  /**
   * 结束刷新，列表有数据时延迟200ms加载更多
   */
  public void reloadDelayed() {
    refreshView.onRefreshComplete();
    // The refresh indicator ends in every case, and a missing adapter counts as empty, so nothing
    // is scheduled.
    if (adapter == null || adapter.isEmpty()) return;
    // Posted to the application's shared handler rather than to one owned by this controller.
    BaseApplication.getInstance().handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        loadMore(true);
      }
    }, 200);
  }

  public void setRefreshMode(PullToRefreshBase.Mode refreshMode) {
    refreshView.setMode(refreshMode);
  }
}
