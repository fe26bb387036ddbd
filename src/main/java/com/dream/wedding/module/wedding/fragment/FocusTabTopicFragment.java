/*
 * Lists the topics the user follows, page by page, in a RecyclerView tab fed by
 * WeddingApi.getFocusTopics. Pulls from page 1 come from the first visible moment, refresh, the
 * empty view's retry and a pending focus event. The load-more listener bumps the shared page field
 * for later pages. showTopics replaces or appends rows, and the handlers end the loading state
 * through onDataLoaded; on a response this happens before the rows are updated.
 */
package com.dream.wedding.module.wedding.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.topic.TopicBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.bean.response.MyFocusTopicResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.module.discovery.MyFocusFragment;
import com.dream.wedding.module.recommend.RecommendFocusActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.DialogHelper;
import unnamed.LoadMoreFooterView;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class FocusTabTopicFragment extends BaseLazyFragment {

    Unbinder unbinder;

	private RecyclerView recyclerView;
	private RelativeLayout seeMoreLayout;
	private MyLayoutManager layoutManager;
	private int page = 1;

	/**
	 * Set by onEvent and consumed by setUserVisibleHint, which then reloads from page 1.
	 */
	private boolean hasNewFocus;
	private TopicBaseAdapter adapter;
	private List<Topic> topics;
	@BindView(R.id.empty_view)
	EmptyView emptyView;
	private FragmentActivity activity;

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Guarded because onViewCreated runs again when the view is rebuilt, and EventBus rejects
		// a second registration.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		activity = getActivity();
        initViews(view);
	}

	private void initViews(View view) {
		// The host must be a BaseFragmentActivity; its current page feeds the adapter and the
		// recommend screen.
		final BaseFragmentActivity baseActivity = (BaseFragmentActivity) getActivity();
		recyclerView = (RecyclerView) view.findViewById(R.id.pull_to_refresh_view);
		seeMoreLayout = (RelativeLayout) view.findViewById(R.id.my_focus_see_more);

		layoutManager = new MyLayoutManager(getActivity(), MyLayoutManager.VERTICAL, false);

		recyclerView.setLayoutManager(layoutManager);

		adapter = new TopicBaseAdapter.TopicAdapterBuilder(baseActivity.getCurrentPage()).setCompact(true).build();
		//init并实现加载更多接口
		adapter.setLoadMoreView(new LoadMoreFooterView());
		adapter.setOnLoadMoreListener(new TopicLoadMoreListener(), recyclerView);
		recyclerView.setAdapter(adapter);
		seeMoreLayout.setOnClickListener(v -> openRecommend(baseActivity, v));
		// emptyView is already bound, because onCreateView runs ButterKnife before onViewCreated.
		emptyView.bindView(recyclerView);
		emptyView.setRetryDataListener(this::reloadData);

		adapter.closeLoadAnimation();
		// Asks for the next page once the user is within five items of the end.
		adapter.setPreLoadNumber(5);

		//      RecyclerView优化
		recyclerView.setHasFixedSize(false);

		recyclerView.setItemViewCacheSize(100);
		recyclerView.setDrawingCacheEnabled(true);
		recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		// No change animation, so updated rows are not faded.
		recyclerView.getItemAnimator().setChangeDuration(0);
		//判断是否支持加载更多并且初始数据页面不满
		adapter.disableLoadMoreIfNotFullPage();
	}

	private static void openRecommend(BaseFragmentActivity activity, View view) {
		RecommendFocusActivity.start(activity, activity.getCurrentPage(), 0);
	}

	private void reloadData() {
		requestData(true);
	}

	class TopicLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

		@Override
		public void onLoadMoreRequested() {
			page++;
			requestData(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void initData() {
	}

	/**
	 * isPull restarts at page 1 and also decides the see-more row. Load-more passes false with the
	 * already incremented page.
	 */
	private void requestData(boolean isPull) {

		if (isPull) {
			page = 1;
		}

		// The callbacks use the page value sent with this request, so a load-more started
		// meanwhile does not change which branch handles this response.
		final int requestPage = page;
		WeddingApi.getFocusTopics(page, new ResponseCallback<MyFocusTopicResponse>() {
			@Override
			public void onError(MyFocusTopicResponse result, String errorMsg, int errCode) {
				handleError(result, errorMsg, errCode);
			}

			@Override
			public void onPreLoaded(String tag, MyFocusTopicResponse result) {
				onPreLoadedResponse(tag, result);
			}

			@Override
			public void onResponse(MyFocusTopicResponse result, String tag,int fromNetOrCache) {
				handleResponse(result, tag, fromNetOrCache);
			}

			public void onPreLoadedResponse(String tag, MyFocusTopicResponse result) {
				super.onPreLoaded(tag, result);
			}

			@Override
			public void onFailure(Throwable t) {
				if (activity != null && activity.isFinishing()){
					return;
				}
				// Example: after page 4 the listener bumps page to 5 and the call fails, so page
				// drops back to 4 and loadMoreFail allows a retry of 5. A failed first page shows
				// the empty view's error and retry.
				if (requestPage != 1) {
					page = requestPage - 1;
					adapter.loadMoreFail();
				} else if (emptyView != null) {
					emptyView.showError();
				}
				onDataLoaded();
			}

			// Error responses are handled exactly like transport failures.
			public void handleError(MyFocusTopicResponse result, String errorMsg, int errCode) {
				if (activity != null && activity.isFinishing()){
					return;
				}
				if (requestPage != 1) {
					page = requestPage - 1;
					adapter.loadMoreFail();
				} else if (emptyView != null) {
					emptyView.showError();
				}
				onDataLoaded();
			}

			public void handleResponse(MyFocusTopicResponse result, String tag,int code) {
				if (activity != null && activity.isFinishing()){
					return;
				}
				// The loading state ends before the rows change; showTopics calls onDataLoaded
				// again afterwards.
				onDataLoaded();
				// Only pulls touch the see-more row: it is hidden when topics come back and shown
				// for a null or empty result.
				if (isPull) {
                    if (result != null && result.resp != null && !ToolBox.isListEmpty(result.resp)) {
                        seeMoreLayout.setVisibility(View.GONE);
                    } else {
                        seeMoreLayout.setVisibility(View.VISIBLE);
                    }
                }

                if (result != null && result.resp != null) {
					// page is restored to the requested page before showTopics branches on it; a
					// null result changes nothing.
					page = requestPage;
					showTopics(result.resp);
                }
            }
        });
	}

	private void showTopics(List<Topic> results) {
		topics = results;

		// Page 1 scrolls to the top and replaces the list; a later empty page calls loadMoreEnd so
		// load-more stops.
		if (page == 1) {
			if(recyclerView != null){
				//有缓存监听器会回调多次,让其滚到顶部显示
				recyclerView.getLayoutManager().scrollToPosition(0);
			}

			if (!ToolBox.isListEmpty(topics)) {
				adapter.setNewData(topics);
				adapter.setEnableLoadMore(true);
			} else {
				adapter.setNewData(null);
				emptyView.showEmpty();
				adapter.setEnableLoadMore(true);
			}
		} else if (!ToolBox.isListEmpty(topics)) {
			adapter.addData(topics);
			adapter.loadMoreComplete();
		} else {
			adapter.loadMoreEnd();
		}

		onDataLoaded();
		DialogHelper.dismissLoading(getActivity());
	}

	@Override
	public void onRefresh() {
		requestData(true);
	}

	@Override
	public void onDataLoaded() {
		if (getParentFragment() instanceof MyFocusFragment) {
			((MyFocusFragment) getParentFragment()).stopRefresh();
		}
		DialogHelper.dismissLoading(getActivity());
	}

	public void onEvent(FocusEvent event) {
		// Any non-null focus event marks the list stale, without checking its result.
		if (event != null) {
			hasNewFocus = true;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// super runs first, so the first visible hint may already start a lazy pull before a
		// pending event starts another and clears the flag.
		if (isVisibleToUser && hasNewFocus) {
			DialogHelper.showLoading((BaseFragmentActivity) getActivity(), "", true);
			requestData(true);
			hasNewFocus = false;
		}
	}

	@Override
	protected void onVisible() {
		// The dialog shown here is dismissed through onDataLoaded or showTopics.
		DialogHelper.showLoading((BaseFragmentActivity) getActivity(), "", true);
		requestData(true);
	}

	@Override
	protected void onInvisible() {

	}

	@Override
	protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_item_recycler_view, container, false);
	}

	@Override
	public View getScrollableView() {
		// Null until initViews has run.
		return recyclerView;
	}
}
