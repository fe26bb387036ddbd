/*
 * Builds a catalogue list where each row is one StageList stage: a two-digit number and the stage
 * name, above a nested vertical list of that stage's diary titles. Each bind creates a fresh
 * CatalogueSubItemAdapter for the row's inner RecyclerView. Taps in that inner list are reported
 * through SubItemClickListener as the pair of stage row position and diary position.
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
import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.bean.pojo.StageList;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;

import unnamed.ToolBox;

public class CatalogueAdapter extends BaseQuickAdapter<StageList,BaseViewHolder>{

    /**
     * Read from the bound row's context on every bind, so that context must be a
     * BaseFragmentActivity or the cast in bindStage throws.
     */
    private BaseFragmentActivity activity;

    /**
     * Optional; while it is null, taps on diary titles do nothing.
     */
    private SubItemClickListener itemClickListener;

    public CatalogueAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new WeddingBaseViewHolder(view);
    }

    @Override
    public void convert(BaseViewHolder helper, StageList item) {
        WeddingBaseViewHolder holder = (WeddingBaseViewHolder) helper;
        bindStage(holder,item);
    }

    protected void bindStage(final WeddingBaseViewHolder holder, StageList stage){
        activity = ((BaseFragmentActivity)holder.itemView.getContext());
        // Numbers are one-based and zero-padded, so the first row reads 01 and the tenth reads 10.
        holder.setText(R.id.num_tv,String.format("%02d",holder.getLayoutPosition() + 1));
        // The concatenation always passes a String, even when getName returns null; the row then
        // shows the word null.
        holder.setText(R.id.stage_tv,stage.getName() + "");
        RecyclerView recyclerView = holder.getView(R.id.diary_recycler_view);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false));
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so the inner list does not scroll by itself inside the outer
        // list.
        recyclerView.setNestedScrollingEnabled(false);

        CatalogueSubItemAdapter diaryAdapter = new CatalogueSubItemAdapter(R.layout.catelogue_sub_item);
        recyclerView.setAdapter(diaryAdapter);
        // Rows are recycled, and the tag marks a RecyclerView that already has its 1dp spacing
        // decoration; without the tag, each rebind would add another decoration and the gaps would
        // grow.
        if (recyclerView.getTag(R.id.diary_recycler_view) == null) {
            recyclerView.addItemDecoration(new LinearPaddingItemDecoration(0,0, ToolBox.dp2px(1)));
            recyclerView.setTag(R.id.diary_recycler_view, Boolean.TRUE);
        }
        diaryAdapter.setNewData(stage.getDiaryList());
        diaryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(itemClickListener != null){
                    // The stage position is read when the tap happens, so it matches the row's
                    // current place.
                    itemClickListener.onSubItemClick(holder.getLayoutPosition(),position);
                }
            }
        });
    }

    public void setItemClickListener(SubItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class CatalogueSubItemAdapter extends BaseQuickAdapter<DiaryDetail,BaseViewHolder>{

        public CatalogueSubItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected BaseViewHolder createBaseViewHolder(View view) {
            return new WeddingBaseViewHolder(view);
        }

        @Override
        public void convert(BaseViewHolder helper, DiaryDetail item) {
            WeddingBaseViewHolder holder = (WeddingBaseViewHolder) helper;
            bindDiary(holder,item);
        }

        protected void bindDiary(WeddingBaseViewHolder holder, DiaryDetail diary) {
            holder.setText(R.id.title_tv, diary.title + "");
        }
    }

    /**
     * supPosition is the stage row's position and position is the diary's index inside that stage.
     */
    public interface SubItemClickListener{
        void onSubItemClick(int supPosition ,int position);
    }
}
