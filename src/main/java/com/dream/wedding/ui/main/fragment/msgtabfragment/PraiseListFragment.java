/*
 * Shows a paged list of praise messages inside a pull-to-refresh frame. onViewCreated sets up the
 * RecyclerView, adapter and empty view, then requests page 1 with a loading indicator.
 * Pull-to-refresh resets pageIndex to 1 and reloads, and the adapter's load-more callback
 * increments pageIndex and requests the next page. Each server reply is turned into Comment
 * objects and handed to setComments, which replaces the list for page 1 and appends for later
 * pages; failures go through showLoadError. Every request, reply and error handler reads
 * pageIndex, so it must be set before loadData is called.
 */
package com.dream.wedding.ui.main.fragment.msgtabfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.PraiseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.eventbus.UpdateNumEvent;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.PollMessagePojo;
import com.dream.wedding.bean.pojo.PullMessageResultPojo;
import com.dream.wedding.module.business.views.MyLayoutManager;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.LoadMoreFooterView;
import unnamed.PageRecord;
import unnamed.PreferenceHelper;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.WeddingApi;

public class PraiseListFragment extends BaseFragment implements PtrHandler{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    Unbinder unbinder;
    private PraiseAdapter praiseAdapter;
    /**
     * Page number of the latest request, starting at 1; 1 means the reply replaces the list,
     * anything higher means it is appended.
     */
    private int pageIndex = 1;
    private final int pageSize = 2;
    private boolean canScrollUp = false; // 判断recyclerView是否可以向上滑动，true:可以向上滑动，false:不可以向上滑动。

    public static PraiseListFragment newInstance(){
        return new PraiseListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_praise_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        loadData(true);
    }

    // 初始化view对象
    private void initRecyclerView() {
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        MyLayoutManager layoutManager = new MyLayoutManager(getContext(), 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPadding(ToolBox.dp2px(15.0F), 0, ToolBox.dp2px(15.0F), 0);
        praiseAdapter = new PraiseAdapter(R.layout.view_comment_item);
        praiseAdapter.setPageInfo(new PageRecord());
        praiseAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Passing recyclerView lets the adapter call LoadMoreListener when the user reaches the
        // end of the list, which advances pageIndex.
        praiseAdapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerView);
        recyclerView.setAdapter(praiseAdapter);
        emptyView.bindView(recyclerView);
        emptyView.setBackgroundColor(Color.WHITE);
        // Retry calls refresh, which requests the current pageIndex again; after a first-page
        // error that is still 1.
        emptyView.setRetryDataListener(this::refresh);
        // 监听recyclerView是否滑动到最顶部
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState){
                // Sampled only when scrolling starts or stops; direction -1 asks whether the
                // content can still move toward the top.
                canScrollUp = rv.canScrollVertically(-1);
            }
        });
    }

    // 重新加载数据
    private void refresh(){
        loadData(true);
    }

    // A failed later page goes back one page and lets the adapter retry; a failed first page shows the error view.
    private void showLoadError(){
        // Example: loading page 3 fails, pageIndex drops back to 2, and the adapter's next
        // load-more request raises it to 3 again, so the same page is retried.
        if (pageIndex > 1){
            pageIndex--;
            praiseAdapter.loadMoreFail();
        }else {
            // Load-more is switched back on here because onRefreshBegin turns it off before a
            // first-page reload.
            praiseAdapter.setEnableLoadMore(true);
            if (emptyView != null){
                emptyView.showError();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding the returned view fills the three annotated view fields, which onViewCreated
        // uses right after.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields; replies that arrive later see emptyView as null, which
        // onResponse and showLoadError check for.
        unbinder.unbind();
    }

    // 网络请求，获取点赞数据
    private void loadData(boolean showLoadView){
        if (showLoadView){
            showLoading(true);
        }
        // pageIndex is read when the request is made, so callers change it before calling
        // loadData.
        WeddingApi.getMessages(2, pageIndex, new ResponseCallback<PullMessageResultPojo>() {
            @Override
            public void onResponse(PullMessageResultPojo response, String msg, int code) {
                dismissLoading();
                // A reply that comes after the view is gone, or that carries no payload, is
                // dropped once the loading view is dismissed, leaving the list as it was.
                if (emptyView == null || response == null || response.resp == null)
                    return;
                setComments(toComments(response.resp));
            }
            @Override
            public void onError(PullMessageResultPojo response, String msg, int errType) {
                super.onError(response, msg, errType);
                showLoadError();
                dismissLoading();
            }
            @Override
            public void onFailure(Throwable e) {
                showLoadError();
                dismissLoading();
            }
        });
    }

    // 处理要显示的数据
    private void setComments(List<Comment> comments){
        boolean isFirstPage;
        // 判断是加载更多还是重新加载服务器数据
        if (pageIndex == 1){
            isFirstPage = true;
        }else {
            isFirstPage = false;
        }
        // Any reply first swaps the loading or error state for the list; the empty state is then
        // chosen below.
        emptyView.showContent();
        // 下拉刷新或初始加载服务器数据
        if (isFirstPage){
            if (recyclerView != null){
                Objects.requireNonNull(recyclerView.getLayoutManager()).scrollToPosition(0);    // 将recyclerView滑动到顶部
            }
            if (ToolBox.isListEmpty(comments)){
                emptyView.showEmpty();
                // An empty first page also clears old rows, so a refresh that returns nothing
                // leaves no stale items on screen.
                praiseAdapter.setNewData(null);
                praiseAdapter.setEnableLoadMore(true);
            }else {
                praiseAdapter.setNewData(comments);
                praiseAdapter.setEnableLoadMore(true);
            }
        }else {
            // 当前页面服务器有更多数据
            if (!ToolBox.isListEmpty(comments)){
                praiseAdapter.addData(comments);
                praiseAdapter.loadMoreComplete();
            }else {
                // An empty later page ends paging, and the adapter stops asking for more.
                praiseAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Maps messages one to one and keeps their order: article, sender and send time carry over,
     * and every item gets the same fixed praise text as its content.
     */
    private ArrayList<Comment> toComments(List<PollMessagePojo> recvMessages){
        ArrayList<Comment> comments = new ArrayList<>();
        for (int i = 0; i < recvMessages.size(); i++){
            PollMessagePojo pollMessagePojo = recvMessages.get(i);
            Comment comment = new Comment();
            comment.refrenceArticle = pollMessagePojo.article;
            comment.user = pollMessagePojo.sendUser;
            comment.commentContent = "赞了这篇文章";
            comment.createTime = pollMessagePojo.sendTime;
            comments.add(comment);
        }
        return comments;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is refused while the list is scrolled down or a load-more request is running,
        // because both share pageIndex.
        if (canScrollUp || praiseAdapter.isLoading())
            return false;
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting to 1 before loadData makes setComments replace the list instead of appending.
        pageIndex = 1;
        // Load-more stays off until page 1 arrives or fails, where setComments or showLoadError
        // turn it back on.
        praiseAdapter.setEnableLoadMore(false);
        loadData(false);
        // Clears the stored "mhl_praise" count, then posts UpdateNumEvent so subscribers learn
        // that this count changed.
        PreferenceHelper.putUserInt("mhl_praise", 0);    // 重新置消息数未0
        PreferenceHelper.commit();
        EventBus.getDefault().post(new UpdateNumEvent("mhl_praise"));
        if (pflRoot != null){
            // The pull header is closed right after the request is sent, not when its reply
            // arrives.
            pflRoot.refreshComplete();
        }
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener{

        @Override
        public void onLoadMoreRequested() {
            // Advanced before the request; if the request fails, showLoadError steps it back.
            pageIndex++;
            loadData(false);
        }
    }
}
