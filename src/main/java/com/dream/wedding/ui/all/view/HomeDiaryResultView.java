/*
 * Drives a vertical diary article list and a horizontal strip of diary tags, using views handed in
 * by the host instead of inflating its own. It implements both loader callback interfaces and
 * passes itself to DiaryLoader for each, so tag results and article pages come back to the same
 * object. Tags are requested as soon as the loader is created. loadDiaries records the search
 * parameters and requests a first page; load-more asks for the next page with the recorded
 * parameters. A tag click writes the tag id into the current parameters, syncs the host filter and
 * reloads, while onSuccess replaces or appends the articles.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.response.DiaryListResponse;
import com.dream.wedding.ui.all.HomeAllDiaryActivity;
import com.dream.wedding.ui.all.filter.HomeAllDiaryFilter;

import java.util.List;

import javax.annotation.Nullable;

import unnamed.DiaryLoader;
import unnamed.DiarySearchParam;
import unnamed.DiaryTagCallback;
import unnamed.ImageLoader;
import unnamed.LoadMoreFooterView;
import unnamed.PojoLoadCallback;
import unnamed.ToastUtil;
import unnamed.ToolBox;

public class HomeDiaryResultView extends LinearLayout implements PojoLoadCallback, DiaryTagCallback {
    private EmptyView emptyView;
    private ArticleBaseAdapter adapter;
    private DiaryLoader presenter;
    private BaseFragmentActivity activity;
    private RecyclerView tagList;
    /**
     * loadDiaries assigns the same object to this field and to selectedParams, so the tag id that
     * onTagClicked writes here is also seen by load-more.
     */
    private DiarySearchParam currentParams;
    private RecyclerView articleList;
    private TagAdapter tagAdapter;



    private  boolean isLoading;
    private DiarySearchParam selectedParams;

    /**
     * The caller supplies the article list, empty view, tag strip and filter; this constructor
     * passes them all to initView.
     */
    public HomeDiaryResultView(Context context, RecyclerView articleList, EmptyView emptyView, RecyclerView tagList, HomeAllDiaryFilter filter) {
        super(context);
        initView(context, articleList, emptyView, tagList, filter);
    }

    public HomeDiaryResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeDiaryResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView(Context context, RecyclerView articleList, EmptyView emptyView, RecyclerView tagList, final HomeAllDiaryFilter filter) {
        this.articleList = articleList;
        this.tagList = tagList;
        this.emptyView = emptyView;
        activity = (BaseFragmentActivity) context;
        // Creates the loader and starts the tag request right away.
        initPresenter();

        tagList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tagAdapter = new TagAdapter(R.layout.all_diary_detail_tag_item);
        tagList.setAdapter(tagAdapter);
        // The lambda captures this call's context and filter so the tag handler can reach the host
        // activity and filter.
        tagAdapter.setOnItemClickListener(((adapter, view, position) -> onTagClicked(context, filter, adapter, view, position)));


        emptyView.bindView(articleList);

        articleList.setHasFixedSize(true);
        articleList.setNestedScrollingEnabled(false);
        articleList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        articleList.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(10.0F), ToolBox.dp2px(10.0F), ToolBox.dp2px(10.0F)));
        adapter = new ArticleBaseAdapter.Builder(activity.getCurrentPage()).setVideoMode(true).setFooterStyle(0).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more requests the next page with selectedParams.
        adapter.setOnLoadMoreListener(() -> loadMoreDiaries(), articleList);
        articleList.setAdapter(adapter);
        // Load-more stays off while the items do not fill the screen; a refresh that returns rows
        // enables it again.
        adapter.disableLoadMoreIfNotFullPage();

        // Retry repeats the current search as a first page.
        emptyView.setRetryDataListener(() -> reloadDiaries());
        adapter.setPreLoadNumber(5);

        adapter.closeLoadAnimation();
        articleList.setHasFixedSize(false);
        articleList.setItemViewCacheSize(100);
        articleList.setDrawingCacheEnabled(true);
        articleList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        articleList.getItemAnimator().setChangeDuration(0L);

    }

    private void onTagClicked(Context context, final HomeAllDiaryFilter filter, BaseQuickAdapter adapter, View view, int position) {
        ((HomeAllDiaryActivity) context).scrollFilterToTop();
        DiaryTag item = (DiaryTag) adapter.getItem(position);
        // The host filter is moved to the clicked tag so that both controls show the same
        // selection.
        filter.setCurrentItem(item.tagId);
        // The tag id is written into the shared parameters, and the list then reloads from the
        // first page with them.
        this.currentParams.diaryStageTopicId = item.tagId;
        loadDiaries(currentParams);
    }

    private void loadMoreDiaries() {
        // false requests the next page rather than a refresh.
        presenter.loadDiaries(false, selectedParams);
    }

    private void reloadDiaries() {
        loadDiaries(currentParams);
    }

    private void initPresenter() {
        presenter = new DiaryLoader(activity, this, this);
        presenter.loadDiaryTags();
    }

    public void loadDiaries(DiarySearchParam params) {
        emptyView.showLoading();
        currentParams = params;
        // Both fields hold the same reference from this point on.
        selectedParams = params;
        presenter.loadDiaries(true, params);
    }

    @Override
    public void onSuccess(RootPojo pojo, boolean isRefresh) {
        // A null response, or one that is not a diary list, only ends load-more; the list keeps
        // its current rows.
        if (pojo != null) {
            if (pojo instanceof DiaryListResponse) {
                // Content is shown first; an empty first page then switches to the empty state
                // below.
                emptyView.showContent();
                List<ArticleBase> resp = ((DiaryListResponse) pojo).resp;

                if (isRefresh) {
                    if (!ToolBox.isListEmpty(resp)) {
                        adapter.setNewData(resp);
                        adapter.setEnableLoadMore(true);
                        articleList.scrollToPosition(0);
                    } else {
                        // Clearing the data on an empty refresh removes the rows left from the
                        // previous search.
                        adapter.setNewData(null);
                        emptyView.showEmpty();
                    }
                } else {
                    if (!ToolBox.isListEmpty(resp)) {
                        adapter.addData(resp);
                        adapter.loadMoreComplete();
                    } else {
                        // An empty next page tells the footer that there are no more diaries.
                        adapter.loadMoreEnd();
                    }
                }
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onFailure(String msg) {
        emptyView.showError();
        ToastUtil.showLong(msg);
    }

    @Override
    public void onStart() {
        adapter.loadMoreEnd();
    }

    @Override
    public void onFinish() {
        emptyView.showError();
    }

    @Override
    public void onEmpty() {
        emptyView.showEmpty();
    }

    @Override
    public void onTagsLoaded(List<DiaryTag> tags) {
        tagAdapter.setNewData(tags);
    }

    @Override
    public void onTagsFailed() {
        // The strip is hidden when tags cannot be loaded, so no empty row is left on screen.
        tagList.setVisibility(View.GONE);
    }

    /**
     * Renders each DiaryTag as a 30dp icon with its name, loading the tag's checked-state icon
     * over a transparent placeholder.
     */
    class TagAdapter extends BaseQuickAdapter<DiaryTag, BaseViewHolder> {

        private ViewGroup.LayoutParams layoutParams;

        public TagAdapter(int layoutResId) {
            super(layoutResId);
        }


        @Override
        public void convert(BaseViewHolder helper, DiaryTag item) {
            bindTag(helper, item);
        }

        protected void bindTag(BaseViewHolder helper, DiaryTag tag) {
            ImageView view = helper.getView(R.id.iv_tag);
            layoutParams = view.getLayoutParams();
            view.getLayoutParams().height = ToolBox.dp2px(30.0F);
            view.getLayoutParams().width = ToolBox.dp2px(30.0F);
            view.setLayoutParams(layoutParams);
            helper.setText(R.id.tv_tag, tag.getName());
            ImageLoader.getInstance().load(tag.getIconChecked()).placeholder(R.color.transparent).into(view);
        }
    }
}
