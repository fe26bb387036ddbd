/*
 * Shows one user's diary entries under topic tabs, with an EmptyView switching between loading,
 * error, empty and content states. onViewCreated reads the user id from the arguments, starts the
 * diary request and then builds the DiaryTopicHelper; the same request is reissued on first
 * display and from the empty view's retry. Each response either hands the topics and entries to
 * the helper or shows the empty state, and every outcome pings the homepage activity. The
 * in-flight Call, the helper and the adapter's event bus registration are all released in
 * onDestroyView, which also unbinds the views the callbacks later null-check.
 */
package com.dream.wedding.module.user.childfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dream.wedding.R;
import com.dream.wedding.adapter.other.UserDiaryAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.pojo.DiaryBook;
import com.dream.wedding.bean.pojo.DiaryBookDetailResponse;
import com.dream.wedding.module.user.UserHomepageActivity;

import okhttp3.Call;

import unnamed.DiaryTopicHelper;
import unnamed.WeddingApi;
import unnamed.ResponseCallback;

public class UserDiaryFragment extends BaseFragment implements DiaryTopicHelper.Callback, TabLayout
		.OnTabSelectedListener {

	@BindView(R.id.user_tab2)
	TabLayout userTab2;
	@BindView(R.id.recycleView)
	RecyclerView recyclerview;
	@BindView(R.id.empty_view)
	EmptyView emptyView;
	private DiaryTopicHelper presenter;
	private UserDiaryAdapter diaryAdapter;
	private DiaryBook diaryBook;

	Unbinder unbinder;
	private long userId;
	private Call call;
	private boolean topicsAttached = false;

	/**
	 * The user id goes into the arguments under "intent_user_id", the same key readArguments
	 * reads, so the two must stay in step.
	 */
	public static UserDiaryFragment newInstance(long userId) {
		UserDiaryFragment fragment = new UserDiaryFragment();

		Bundle args = new Bundle();
		args.putLong("intent_user_id", userId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * With no arguments userId keeps its default of 0, and that value is still sent with the
	 * request.
	 */
	private void readArguments() {
		Bundle args = getArguments();
		if (args != null) {
			userId = args.getLong("intent_user_id");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View view = super.onCreateView(inflater, container, bundle);
		// Fills the three @BindView fields from the view the base class inflated; the Unbinder is
		// kept so onDestroyView can clear them.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle bundle) {
		super.onViewCreated(view, bundle);
		readArguments();
		// The helper is created after the request starts; only the response callback reads it.
		loadDiaries();
		initPresenter();
		emptyView.setBackgroundColor(getResources().getColor(R.color.white));
		emptyView.bindView(recyclerview);
		emptyView.setRetryDataListener(this::reload);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_user_diary;
	}

	private void reload() {
		loadDiaries();
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	/**
	 * The helper works with the host activity and reports back through this fragment as its
	 * Callback.
	 */
	private void initPresenter() {
		presenter = new DiaryTopicHelper(getActivity());
		presenter.setCallback(this);
	}

	/**
	 * Releases the helper, unregisters the adapter's event bus and cancels the stored Call before
	 * unbinding, after which the bound views are null.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (presenter != null) {
			presenter.release();
		}
		if (diaryAdapter != null) {
			diaryAdapter.unregisterEventBus();
		}
		if (call != null) {
			call.cancel();
		}
		unbinder.unbind();
	}

	@Override
	public void onFirstShow() {
		// Reissues the diary request when the base class reports first display.
		super.onFirstShow();
		loadDiaries();
	}

	public void notifyHomepage() {
		// Only a UserHomepageActivity host is told; any other host is ignored.
		if (getActivity() instanceof UserHomepageActivity) {
			((UserHomepageActivity) getActivity()).noOp();
		}
	}

	private void loadDiaries() {
		emptyView.showLoading();
		WeddingApi.getDiaryList(userId, new ResponseCallback<DiaryBookDetailResponse>() {

			@Override
			public void cancel(Call call) {
				super.cancel(call);
				// Stores the Call so onDestroyView can cancel it; the parameter shadows the field,
				// hence the qualified name.
				UserDiaryFragment.this.call = call;
			}

			@Override
			public void onFailure(Throwable e) {
				// Skips only when the activity exists and is finishing; a null activity still
				// reaches the null checks below.
				if (getActivity() != null && getActivity().isFinishing()) {
					return;
				}
				if (emptyView != null) {
					emptyView.showError();
				}
				notifyHomepage();
			}

			@Override
			public void onError(DiaryBookDetailResponse obj, String errorMessage, int errorCode) {
				if (getActivity() != null && getActivity().isFinishing()) {
					return;
				}
				super.onError(obj, errorMessage, errorCode);
				if (emptyView != null) {
					emptyView.showError();
				}
				notifyHomepage();
			}

			@Override
			public void onResponse(DiaryBookDetailResponse obj, String errorMessage, int errorCode) {
				if (getActivity() != null && getActivity().isFinishing()) {
					return;
				}
				notifyHomepage();
				// Content needs a response, its payload, a non-empty diary list and a nested diary
				// book; anything else falls to the empty state with the tabs hidden.
				if (obj != null && obj.getResp() != null && obj.getResp().getDiaryList() != null && obj.getResp().getDiaryList()
						.size() > 0 && obj.getResp().getDiaryBook() != null) {

					diaryBook = obj.getResp();
					// One adapter is built and kept across responses, so later loads reuse it.
					if (diaryAdapter == null) {
						diaryAdapter = new UserDiaryAdapter(R.layout.fragment_user_diary_item);
					}
					// the tabs are attached once; later responses only refresh the data
					if (!topicsAttached && diaryBook.getDiaryBook() != null && diaryBook.getDiaryBook()
							.getTopics() != null) {
						if (diaryBook.getDiaryList() != null) {
							// topicsAttached takes attach's return value, so if attach returns
							// false the next response tries attaching again.
							topicsAttached = presenter.attach(recyclerview, diaryAdapter, userTab2, diaryBook
									.getDiaryBook().getTopics(), diaryBook.getDiaryList());
						}
					} else if (diaryBook.getDiaryList() != null) {
						presenter.update(diaryBook.getDiaryBook().getTopics(), diaryBook.getDiaryList());
					}
					if (emptyView != null) {
						emptyView.showContent();
						// The tabs are shown only together with content and hidden with the empty
						// state.
						userTab2.setVisibility(View.VISIBLE);
					}

				} else {
					if (emptyView != null) {
						emptyView.showEmpty();
						userTab2.setVisibility(View.GONE);
					}
				}
			}

		});
	}

	/**
	 * Assumes the host is a UserHomepageActivity; with any other host the cast throws
	 * ClassCastException.
	 */
	@Override
	public void collapseAppBar() {
		((UserHomepageActivity) getActivity()).getAppBarLayout().setExpanded(false);
	}
}
