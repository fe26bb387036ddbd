/*
 * Shows a paged list of comment messages for the user, with pull-to-refresh, load-more and a reply
 * dialog. Each page is fetched with WeddingApi.getMessages, and each PollMessagePojo received is
 * turned into a Comment, including its parent comment, before it reaches MyCommentListAdapter. The
 * page field is the shared state: load-more raises it before requesting, failures on later pages
 * lower it again, and showList replaces the list when page equals initialPage and appends
 * otherwise. View binding is set up in onCreateView and released in onDestroyView.
 */
package com.dream.wedding.ui.main.fragment.msgtabfragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.bean.eventbus.UpdateNumEvent;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.MessagePollComment;
import com.dream.wedding.bean.pojo.PollMessagePojo;
import com.dream.wedding.bean.pojo.PullMessageResultPojo;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.module.homepage.view.CommentItemView;
import com.dream.wedding.module.wedding.adapter.MyCommentListAdapter;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.LoadMoreFooterView;
import unnamed.PreferenceHelper;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.PublishCommentDialog;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class CommentListFragment extends BaseFragment implements PtrHandler {

	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	@BindView(R.id.pfl_root)
	PtrClassicFrameLayout pflRoot;
	Unbinder unbinder;
	private int page = 1;
	/**
	 * The first page number; page is reset to it on every full reload.
	 */
	private final int initialPage = 1;
	private MyCommentListAdapter adapter;
	/**
	 * Created on the first reply and reused after that.
	 */
	private PublishCommentDialog replyDialog;
	/**
	 * True when the list can still scroll upward. It is updated only when the scroll state
	 * changes, and checkCanDoRefresh reads it to block the pull-down header.
	 */
	private boolean notAtTop = false;

	public static CommentListFragment newInstance() {
		return new CommentListFragment();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initRecyclerView();
		loadPage(true, true);
	}

	private void initRecyclerView() {
		pflRoot.setEnabledNextPtrAtOnce(true);
		pflRoot.setLastUpdateTimeRelateObject(this);
		pflRoot.setPtrHandler(this);
		pflRoot.setKeepHeaderWhenRefresh(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		adapter = new MyCommentListAdapter.Builder()
				.errorClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the error view retries from the first page and shows the loading
						// indicator.
						loadPage(true, true);
					}
				}).build();
		adapter.setLoadMoreView(new LoadMoreFooterView());
		adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerView);
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// A reply needs the article the comment refers to, so items without one are
				// ignored.
				Comment comment = (Comment) adapter.getItem(position);
				switch (view.getId()) {
					case R.id.tv_reply:
						if (comment != null && comment.refrenceArticle != null) {
							showReplyDialog(comment.refrenceArticle.articleId, comment, comment.refrenceArticle.category);
						}
						break;
				}
			}
		});
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				notAtTop = recyclerView.canScrollVertically(-1);
			}

		});
		recyclerView.setAdapter(adapter);
		adapter.closeLoadAnimation();
		// Requests the next page when five items remain before the end of the list.
		adapter.setPreLoadNumber(5);
		recyclerView.setHasFixedSize(false);
		// Keeps up to 100 off-screen item views ready for reuse.
		recyclerView.setItemViewCacheSize(100);
		recyclerView.setDrawingCacheEnabled(true);
		recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		// A change duration of zero turns off the change animation; requireNonNull throws if the
		// list has no item animator.
		Objects.requireNonNull(recyclerView.getItemAnimator()).setChangeDuration(0);
		adapter.disableLoadMoreIfNotFullPage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The Unbinder is kept so that onDestroyView can clear the bound views.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}


	/**
	 * Sends one page request with its own callback; the first argument to getMessages is always 1
	 * here. Load-more must raise page before calling with isFirst set to false.
	 */
	private void loadPage(final boolean isFirst, boolean showLoading) {
		if (isFirst) page = initialPage;
		if (showLoading) showLoading(true);
		WeddingApi.getMessages(1, page, new ResponseCallback<PullMessageResultPojo>() {
			@Override
			public void onError(PullMessageResultPojo result, String error, int errorCode) {
				handleError(result, error, errorCode);
			}

			@Override
			public void onResponse(PullMessageResultPojo result, String error, int errorCode) {
				handleResponse(result, error, errorCode);
			}

			@Override
			public void onFailure(Throwable ex) {
				// When the fragment is not visible, the callback returns before it touches the
				// adapter, the page counter or the loading indicator.
				if (!isVisible()){
					return;
				}
				// A failed later page lowers page again, for example from 3 to 2, so the next
				// load-more asks for page 3 again. A failed first page shows the error view
				// instead.
				if (page != initialPage) {
					adapter.loadMoreFail();
					page--;
				} else {
					adapter.showErrorView();
				}
				dismissLoading();
			}

			public void handleError(PullMessageResultPojo result, String error, int errorCode) {
				super.onError(result, error, errorCode);
				if (!isVisible()){
					return;
				}
				if (page != initialPage) {
					adapter.loadMoreFail();
					page--;
				} else {
					adapter.showErrorView();
				}
				dismissLoading();
			}

			public void handleResponse(PullMessageResultPojo result, String error, int errorCode) {
				// The loading indicator is hidden first, so it also closes when the result or its
				// list is null.
				dismissLoading();
				if (result == null || result.resp == null)
					return;
				showList(result.resp);
			}

		});
	}

	/**
	 * Page 1 replaces the list, or shows the empty view when nothing came back. Later pages append
	 * and complete the footer, and an empty later page ends load-more.
	 */
	private void showList(List<PollMessagePojo> resp) {
		boolean isFirst = page == initialPage;
		if (isFirst) {
			if (!ToolBox.isListEmpty(resp)) {
				List<Comment> adds = new ArrayList<>();
				for (PollMessagePojo t : resp) {
					adds.add(convertToComment(t));
				}
				adapter.setNewData(adds);
				adapter.setEnableLoadMore(true);
			} else {
				adapter.setNewData(null);
				adapter.showEmptyView();
				adapter.setEnableLoadMore(true);
			}
		} else if (!ToolBox.isListEmpty(resp)) {
			List<Comment> adds = new ArrayList<>();
			for (PollMessagePojo t : resp) {
				adds.add(convertToComment(t));
			}
			adapter.addData(adds);
			adapter.loadMoreComplete();
		} else adapter.loadMoreEnd();

	}

	private void showReplyDialog(long articleId, Comment comment, int category) {
		if (replyDialog == null)
			replyDialog = new PublishCommentDialog(getContext());
		replyDialog.showReply(articleId, comment, category);
	}


	/**
	 * Fills only the fields the message carries. The sender becomes the comment's user, and the
	 * current comment supplies the id, text and time, with delete set to 0. The article is kept so
	 * that the reply button can find it. Parts that are missing leave their fields unset.
	 */
	public Comment convertToComment(PollMessagePojo t) {
		Comment comment = new Comment();
		if (t.sendUser != null)
			comment.user = t.sendUser;
		if (t.comments != null) {
			comment.id = t.comments.currentCommentId;
			comment.createTime = t.sendTime;
			comment.delete = 0;
			comment.commentContent = t.comments.currentCommentContent;
		}
		if (t.comments != null) {
			comment.parentComment = convertParentComment(t.comments);
		}
		if (t.article != null) {
			comment.refrenceArticle = t.article;
		}
		return comment;
	}

	private Comment convertParentComment(MessagePollComment commentPojo) {
		// A message without a parent comment id has no parent, so null is returned.
		if (commentPojo.pCommentId == null) {
			return null;
		} else {
			Comment comment = new Comment();
			// Only the nickname and guid of the parent author are known, so the User carries just
			// those two.
			User user = new User();
			user.nickName = commentPojo.pCommenUserNickname;
			user.guid = commentPojo.pCommentUserId;
			comment.user = user;
			comment.id = commentPojo.pCommentId;
			comment.commentContent = commentPojo.pCommentContent;
			return comment;
		}
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		if (notAtTop || adapter.isLoading()) return false;
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Reloads page 1 without the loading indicator, then clears the stored unread comment
		// count and posts an UpdateNumEvent for that key.
		loadPage(true,false);
		PreferenceHelper.putUserInt("mhl_comment",0);
		PreferenceHelper.commit();
		EventBus.getDefault().post(new UpdateNumEvent("mhl_comment"));
		// The header closes as soon as the request is sent, not when the response arrives.
		if (pflRoot != null) pflRoot.refreshComplete();
    }

	@Override
	public int getLayoutId() {
		return R.layout.fragment_comment_list;
	}

	class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

		private LoadMoreListener() {}

		@Override
		public void onLoadMoreRequested() {
			// Raises page before calling loadPage. The request runs without the loading indicator,
			// and the callback lowers page again on failure.
			page++;
			loadPage(false,false);
		}
	}

	/**
	 * Same null guard as the tv_reply handler.
	 */
	private CommentItemView.ReplyClickListener replyClickListener = new CommentItemView.ReplyClickListener() {
		@Override
		public void onReply(Comment comment) {
			if (comment != null && comment.refrenceArticle != null) {
				showReplyDialog(comment.refrenceArticle.articleId, comment, comment.refrenceArticle.category);
			}
		}
	};
}
