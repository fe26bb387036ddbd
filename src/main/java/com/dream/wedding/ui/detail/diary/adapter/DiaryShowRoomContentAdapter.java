/*
 * Lists the stages of a diary book; each row shows a two-digit stage number, the stage name and a
 * nested vertical list of that stage's diaries. The nested diaries are rendered by a
 * DiaryContentInShowRoomAdapter that is created anew on every bind. Each nested adapter receives
 * the book id and activity given to this constructor.
 */
package com.dream.wedding.ui.detail.diary.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.StageList;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;

import unnamed.ToolBox;

public class DiaryShowRoomContentAdapter extends BaseQuickAdapter<StageList, BaseViewHolder> {

    private BaseFragmentActivity activity;
    private long diaryBookId;
    /**
     * One decoration instance, built once with 10dp spacing, is shared by every inner list.
     */
    private final LinearPaddingItemDecoration paddingDecoration = new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(10));

    public DiaryShowRoomContentAdapter(long diaryBookId, BaseFragmentActivity activity, int resId) {
        super(resId);
        this.activity = activity;
        this.diaryBookId = diaryBookId;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new WeddingBaseViewHolder(view);
    }

    @Override
    public void convert(BaseViewHolder helper, StageList item) {
        WeddingBaseViewHolder holder = (WeddingBaseViewHolder) helper;
        bindStage(holder, item);
    }

    protected void bindStage(final WeddingBaseViewHolder holder, StageList stage) {
        // Numbers are one-based and padded to two digits, so position 0 shows 01.
        holder.setText(R.id.num_tv, String.format("%02d", holder.getLayoutPosition() + 1));
        holder.setText(R.id.stage_tv, stage.getName() + "");
        RecyclerView recyclerView = holder.getView(R.id.diary_recycler_view);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Each new nested adapter registers itself on EventBus in its constructor.
        DiaryContentInShowRoomAdapter diaryAdapter = new DiaryContentInShowRoomAdapter(diaryBookId, activity, R.layout.diary_item_in_show_room);
        recyclerView.setAdapter(diaryAdapter);
        // Removing before adding keeps the shared decoration on the list exactly once, even when a
        // recycled row is bound again.
        recyclerView.removeItemDecoration(paddingDecoration);
        recyclerView.addItemDecoration(paddingDecoration);
        diaryAdapter.setNewData(stage.getDiaryList());
    }

    public void release() {

    }
}
