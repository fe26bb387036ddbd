/*
 * Binds each diary stage row by filling a nested vertical list with that stage's diary articles.
 * Every bind builds a fresh article adapter and loads the stage's diary list into it. Tapping an
 * article logs a click event and opens the diary detail screen for that article id.
 */
package com.dream.wedding.adapter.other;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.DiaryBook;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;

import unnamed.EventReporter;
import unnamed.ToolBox;

public class DiaryBookStickAdapter extends BaseQuickAdapter<DiaryBook.StageList, WeddingBaseViewHolder> {

    private BaseFragmentActivity activity;

    /**
     * One decoration instance is shared by every row's inner list, so the same object can be
     * removed by reference before it is added again. The bottom spacing is 10dp, converted to
     * pixels once when the adapter is created.
     */
    private final LinearPaddingItemDecoration subListDecoration = new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(10.0F));

    public DiaryBookStickAdapter(int layoutResId, BaseFragmentActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, DiaryBook.StageList item) {
        setupSubList(helper, item);
    }

    protected void setupSubList(WeddingBaseViewHolder helper, DiaryBook.StageList item) {
        RecyclerView diaryListView = helper.getView(R.id.sub_recyclerview);
        helper.setNestView(R.id.sub_recyclerview);
        // The inner list gets a new vertical layout manager and has nested scrolling turned off.
        // This leaves scrolling to the outer list that hosts the stage rows.
        diaryListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        diaryListView.setHasFixedSize(true);
        diaryListView.setNestedScrollingEnabled(false);
        // A new adapter is created on every bind, so a recycled row never keeps the articles of
        // the stage it showed before.
        ArticleBaseAdapter adapter = new ArticleBaseAdapter.Builder(activity.getCurrentPage()).setNews(true).build();
        diaryListView.setAdapter(adapter);
        // The remove-then-add pair leaves exactly one copy of the shared spacing on a recycled
        // inner list. Adding alone would stack the spacing again on each rebind.
        diaryListView.removeItemDecoration(subListDecoration);
        diaryListView.addItemDecoration(subListDecoration);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's adapter parameter hides the outer adapter, so the position
                // indexes this row's article list.
                ArticleBase item = (ArticleBase) adapter.getData().get(position);
                EventReporter.newEvent().addEvent("diaryDetailAlldiary").onClick();
                DiaryDetailActivity.startWithArticleId(activity, item.articleId, activity.getCurrentPage());
            }
        });
        adapter.setNewData(item.getDiaryList());
    }
}
