/*
 * Lets the user pick one topic for a diary and returns it to the caller as an activity result.
 * start launches it for a result with an optional list of recommended topics: if the list has
 * entries they appear as tappable tags, otherwise the presenter is asked for hot topics. An IME
 * action in the search box runs a paged keyword search through the presenter. The presenter's
 * callbacks then fill the list, append pages, or show the empty, error or "new topic" states.
 * pageIndex and keyword are shared by the search, the load-more listener and those callbacks, and
 * every tap on a topic ends in selectTopic.
 */
package com.dream.wedding.ui.publish.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontSsEdittext;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.HorizontalDividerItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.framework.BaseMvpActivity;
import com.dream.wedding.ui.publish.SearchTopicAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.List;

import unnamed.BaseView;
import unnamed.LoadMoreFooterView;
import unnamed.BasePresenter;
import unnamed.PageRecord;
import unnamed.TopicPickerView;
import unnamed.TopicPresenter;
import unnamed.ToolBox;

@NBSInstrumented
public class AddTopicActivity extends BaseMvpActivity implements TopicPickerView {
	@BindView(R.id.empty_view) EmptyView emptyView;
	@BindView(R.id.title_view) TitleView titleView;
	@BindView(R.id.search_key_edit) FontSsEdittext searchKeyEdit;
	@BindView(R.id.rec_topics) AutoLineLayout recTopicsAL;
	@BindView(R.id.rec_topic_laoyout) LinearLayout recTopicLayout;
	@BindView(R.id.topics_recyclerview) RecyclerView topicsRecyclerview;
	@BindView(R.id.new_topic_layout) RelativeLayout newTopicLayout;
	@BindView(R.id.new_topic_tv) TextView newTopicTv;

	/**
	 * The caller's onActivityResult can compare against this code to recognise this picker's
	 * result.
	 */
	public static final int requestCode = 257;

	public NBSTraceUnit traceUnit;

	private InputMethodManager inputMethodManager;

	private SearchTopicAdapter topicAdapter;

	private List<Topic> recTopics;

	/**
	 * Page number of the current search, starting at 1. performSearch resets it to 1 and the
	 * load-more listener raises it. The presenter callbacks read it to tell a first page from an
	 * appended one.
	 */
	private int pageIndex = 1;

	/**
	 * Trimmed text of the last search. It stays null until a search runs.
	 */
	private String keyword;

	@Override
	public BaseView getBaseView() {
		return getTopicPickerView();
	}

	/**
	 * Every getPresenter() cast to TopicPresenter in this class relies on this returning a
	 * TopicPresenter.
	 */
	@Override
	public BasePresenter createPresenter() {
		return createTopicPresenter();
	}

	/**
	 * The list is stored as a Serializable extra, so it must be a serializable List such as
	 * ArrayList or the cast throws ClassCastException. A null list is stored as a missing value.
	 */
	public static void start(BaseFragmentActivity activity, PageRecord pageRecord, List<Topic> recTopics) {
		Intent intent = new Intent(activity, AddTopicActivity.class);
		intent.putExtra("intent_page_jump", pageRecord);
		intent.putExtra("diary_rec_topics", (Serializable) recTopics);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		// Must run before initViews, which chooses between showing these topics and loading hot
		// topics.
		readRecTopics();
		initViews();
		NBSTraceEngine.exitMethod();
	}

	private void readRecTopics() {
		recTopics = (List<Topic>) getIntent().getSerializableExtra("diary_rec_topics");
	}


	private void initViews() {
		emptyView.bindView(topicsRecyclerview);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		titleView.setStyle(TitleView.STYLE_LEFT_TEXT_CENTER_TEXT_RIGHT_TEXT)
			.setCenterText("标签")
			.setCenterTextColor(getResources().getColor(R.color.b1))
			.setLeftTextColor(R.color.b1)
			.setLeftText("取消");

		// With recommended topics, one tag view per topic is inflated into the wrapping layout,
		// 30dp high and as wide as its text. Tapping a tag selects that topic at once, without a
		// search.
		if (!ToolBox.isListEmpty(recTopics)) {
			recTopicLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < recTopics.size(); i++) {
				View topicTagView = LayoutInflater.from(this).inflate(R.layout.topic_rec_item, recTopicsAL, false);
				topicTagView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ToolBox.dp2px(30.0F)));
				final Topic topic = recTopics.get(i);
				((FontSsTextView) topicTagView.findViewById(R.id.topic_name_tv)).setText("# "+topic.name);
				recTopicsAL.addView(topicTagView);
				topicTagView.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						selectTopic(topic);
						NBSActionInstrumentation.onClickEventExit();
					}
				});
			}
		} else {
			// Without recommendations, the list area shows loading while the presenter fetches hot
			// topics. That result reaches onTopicsPicked with pageIndex still 1.
			emptyView.showLoading();
			((TopicPresenter) getPresenter()).loadHotTopics();
		}

		// The go, search, next and done IME actions all start a search and consume the event. Any
		// other action returns false and keeps the default handling.
		searchKeyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
				case EditorInfo.IME_ACTION_GO:
				case EditorInfo.IME_ACTION_SEARCH:
				case EditorInfo.IME_ACTION_NEXT:
				case EditorInfo.IME_ACTION_DONE:
					performSearch();
					return true;
				default:
					return false;
				}
			}
		});
		// Creates a topic from the last searched keyword. This row is only made visible when a
		// first page came back empty.
		newTopicLayout.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				((TopicPresenter) getPresenter()).addTopic(keyword);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		initTopicList();
	}

	private void initTopicList() {
		topicAdapter = new SearchTopicAdapter(R.layout.search_topic_item);
		LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		topicsRecyclerview.setLayoutManager(manager);
		topicsRecyclerview.setAdapter(topicAdapter);
		topicsRecyclerview.addItemDecoration(
			new HorizontalDividerItemDecoration.Builder(this).size(1).colorResId(R.color.b5).build());
		topicAdapter.setLoadMoreView(new LoadMoreFooterView());
		topicAdapter.setOnLoadMoreListener(new LoadMoreListener(), topicsRecyclerview);
		topicAdapter.closeLoadAnimation();
		topicsRecyclerview.setHasFixedSize(false);
		topicsRecyclerview.setItemViewCacheSize(100);
		topicsRecyclerview.setDrawingCacheEnabled(true);
		topicsRecyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		topicsRecyclerview.getItemAnimator().setChangeDuration(0);
		// Load-more stays off while the first page does not fill the screen. onTopicsPicked
		// re-enables it for each new first page.
		topicAdapter.disableLoadMoreIfNotFullPage();
		topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Topic topic = (Topic) topicAdapter.getData().get(position);
				if (topic != null) {
					selectTopic(topic);
				}
			}
		});
	}

	public TopicPresenter createTopicPresenter() {

		return new TopicPresenter();
	}

	@Override
	public void onTopicsPicked(List<Topic> topics) {
		emptyView.showContent();
		// With pageIndex 1, the result replaces the adapter data and hides the recommendation
		// tags. An empty first page swaps the list for the "new topic" row showing the keyword.
		// Later pages are appended, and an empty one ends load-more. Example: searching "x" shows
		// page 1; scrolling to the end requests page 2, and if page 2 is empty loadMoreEnd stops
		// further requests.
		if (pageIndex == 1) {
			if (ToolBox.isListEmpty(topics)) {
				newTopicLayout.setVisibility(View.VISIBLE);
				topicsRecyclerview.setVisibility(View.GONE);
				newTopicTv.setText(""+keyword);
			} else {
				newTopicLayout.setVisibility(View.GONE);
				topicsRecyclerview.setVisibility(View.VISIBLE);
			}
			recTopicLayout.setVisibility(View.GONE);
			topicAdapter.setNewData(topics);
			topicAdapter.setEnableLoadMore(true);
		} else {
			if (ToolBox.isListEmpty(topics)) {
				topicAdapter.loadMoreEnd();
			} else {
				topicAdapter.addData(topics);
				topicAdapter.loadMoreComplete();
			}
		}
	}

	@Override
	public void onTopicPicked(Topic topic) {
		// A topic delivered by the presenter is returned just as a tapped one is; null is ignored.
		if (topic != null) {
			selectTopic(topic);
		}
	}

	@Override
	public void onCancel() {
		emptyView.showEmpty();
	}

	@Override
	public void onConfirm() {
		// On the first page this shows the error state. On a later page it completes and then ends
		// load-more, so the footer stops requesting pages.
		if (pageIndex == 1) {
			emptyView.showError();
		} else {
			topicAdapter.loadMoreComplete();
			topicAdapter.loadMoreEnd();
		}
	}

	class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
		private LoadMoreListener() {}

		@Override
		public void onLoadMoreRequested() {
			// Hot topics have no keyword to page through, so load-more ends until a search runs.
			if (ToolBox.isStringEmpty(keyword)) {
				topicAdapter.loadMoreEnd();
				return;
			}
			// Raised before the request so the presenter fetches the next page and onTopicsPicked
			// appends it.
			pageIndex++;
			((TopicPresenter) getPresenter()).searchTopics(pageIndex, keyword);
		}
	}


	/**
	 * Resets paging and stores the trimmed keyword before searching, so the callbacks and
	 * load-more work on the new query. An empty keyword still replaces the old one but sends no
	 * request. The keyboard is hidden either way.
	 */
	private void performSearch() {
		pageIndex = 1;
		keyword = searchKeyEdit.getText().toString().trim();
		loadTopicsByKeyword(keyword);
		hideKeyboard();
	}

	private void loadTopicsByKeyword(String keyword) {
		if (ToolBox.isStringEmpty(keyword)) {
			return;
		}
		emptyView.showLoading();
		((TopicPresenter) getPresenter()).searchTopics(pageIndex, keyword);
	}

	private void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(searchKeyEdit.getWindowToken(), 0);
	}

	/**
	 * Returns the topic under "intent_topic_selected" with RESULT_OK and closes the picker. A null
	 * topic leaves the picker open.
	 */
	private void selectTopic(Topic topic) {
		if (topic != null) {
			Intent intent = new Intent();
			intent.putExtra("intent_topic_selected", topic);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check keeps a missing empty-view binding from throwing during teardown.
		if (emptyView != null) {
			emptyView.release();
		}
	}

	@Override
	public String getPageName() {

		return null;
	}

	@Override
	public int getLayoutId() {

		return R.layout.activity_add_topic_in_diary;
	}

	public TopicPickerView getTopicPickerView() {

		return this;
	}

	/**
	 * Each lifecycle override from here on reports its event to the performance agent around the
	 * call to super, and changes no screen state.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
