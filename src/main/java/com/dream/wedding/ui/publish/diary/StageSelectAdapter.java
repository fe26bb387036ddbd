/*
 * Binds each DiaryTag stage to a grid cell and handles picking a stage or one of its sub-stages.
 * selectedPosition and selectedSecondPosition are shared by the binding code and the click
 * handlers. The cell at selectedPosition gets the highlight background, the checked icon image and
 * the chosen sub-stage name. Clicking a stage with no sub-stages selects it at once and reports -1
 * as the second position. Clicking a stage with sub-stages opens a popup list, and picking from it
 * records both positions, dismisses the popup and reports the sub-tag. Dismissing the popup
 * refreshes the grid.
 */
package com.dream.wedding.ui.publish.diary;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.widget.divider.HorizontalDividerItemDecoration;
import com.dream.wedding.bean.pojo.DiaryTag;

import unnamed.CompatPopupWindow;
import unnamed.ImageLoader;
import unnamed.StageIcons;
import unnamed.ToolBox;

public class StageSelectAdapter extends BaseQuickAdapter {

    /**
     * diaryTag is the first-level stage when it has no sub-stages, otherwise the chosen sub-stage;
     * secondPosition is -1 in the first case.
     */
    public interface StageSelectListener {
        void onStageSelected(DiaryTag diaryTag, int firstPosition, int secondPosition);
    }

    private Context context;
    private StageSelectListener listener;

    public StageSelectAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // The casts require holders created as WeddingBaseViewHolder and data items that are
        // DiaryTag instances.
        convertStage((WeddingBaseViewHolder) helper, (DiaryTag) item);
    }

    protected void convertStage(final WeddingBaseViewHolder baseViewHolder, final DiaryTag stage) {
        View rootView = baseViewHolder.getView(R.id.root_layout);
        RelativeLayout itemBg = baseViewHolder.getView(R.id.item_bg);
        ViewGroup.LayoutParams layoutParams = itemBg.getLayoutParams();
        // The cell height is forced to 57dp on every bind, whatever the item layout declares.
        layoutParams.height = ToolBox.dp2px(57.0F);
        itemBg.setLayoutParams(layoutParams);

        ImageView stageIcon = baseViewHolder.getView(R.id.stage_icon);
        ImageView checkedIcon = baseViewHolder.getView(R.id.checked_icon);

        TextView stageTv = baseViewHolder.getView(R.id.stage_tv);
        TextView secondStageTv = baseViewHolder.getView(R.id.second_stage_tv);
        // Concatenating with an empty string always yields a String, even when getName returns
        // null.
        stageTv.setText(stage.getName() + "");

        // Selection is matched by layout position, so the stored index must follow the adapter's
        // current data order.
        if(baseViewHolder.getLayoutPosition() == selectedPosition) {
            itemBg.setBackgroundResource(R.drawable.publish_icon_bg);
            ImageLoader.getInstance().load(stage.getIconChecked())
                    .placeholder(StageIcons.getSelectedIcon(stage.getTagId()))
                    .scaleType(ImageView.ScaleType.CENTER_INSIDE).into(stageIcon);
            stageTv.setTextColor(baseViewHolder.itemView.getContext().getResources().getColor(R.color.b1));
            checkedIcon.setVisibility(View.GONE);
            if (ToolBox.isListEmpty(stage.getSecondDiaryStage())) {
                secondStageTv.setVisibility(View.INVISIBLE);
            } else {
                secondStageTv.setVisibility(View.VISIBLE);
                // When the selected stage has sub-stages, selectedSecondPosition must be a valid
                // index into that stage's list.
                secondStageTv.setText(stage.getSecondDiaryStage().get(selectedSecondPosition).getName());
            }
        } else {
            secondStageTv.setVisibility(View.INVISIBLE);
            itemBg.setBackgroundResource(R.drawable.stage_icon_normal_bg);
            ImageLoader.getInstance().load(stage.getIcon())
                    .placeholder(StageIcons.getNormalIcon(stage.getTagId()))
                    .scaleType(ImageView.ScaleType.CENTER_INSIDE).into(stageIcon);
            stageTv.setTextColor(baseViewHolder.itemView.getContext().getResources().getColor(R.color.color_999999));
            checkedIcon.setVisibility(View.GONE);
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ToolBox.isListEmpty(stage.getSecondDiaryStage())) {
                    // A direct selection clears any earlier sub-stage choice to -1 before the grid
                    // re-renders.
                    selectedPosition = baseViewHolder.getLayoutPosition();
                    selectedSecondPosition = -1;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onStageSelected(stage, baseViewHolder.getLayoutPosition(), -1);
                    }
                } else {
                    // A stage with sub-stages is not marked selected here; that happens only when
                    // a sub-stage is picked in the popup.
                    showSecondStagePopup(baseViewHolder.itemView, stage,
                            baseViewHolder.getLayoutPosition());
                }
            }
        });
    }

    /**
     * Both default to 0 until the setters run, so the first cell is highlighted on a fresh
     * adapter.
     */
    private int selectedPosition;
    private int selectedSecondPosition;

    /**
     * Rows of the popup list; each row only shows the sub-stage name.
     */
    class SecondStageAdapter extends BaseQuickAdapter {

        public SecondStageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindTagName((WeddingBaseViewHolder) helper, (DiaryTag) item);
        }

        protected void bindTagName(final WeddingBaseViewHolder baseViewHolder, DiaryTag tag) {
            baseViewHolder.setText(R.id.tag_name_tv, tag.getName());
        }
    }

    private void showSecondStagePopup(final View anchor, final DiaryTag tag,
                                      final int position) {
        // Inflated without a parent because the popup window becomes its container.
        View content = ToolBox.getLayoutInflater().inflate(R.layout.second_stage_list, null);
        RecyclerView recyclerView = (RecyclerView)content.findViewById(R.id.tag_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final SecondStageAdapter secondStageAdapter = new SecondStageAdapter(R.layout.second_stage_select_item);
        recyclerView.setAdapter(secondStageAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .size(1)
                .colorResId(R.color.b5).build());
        secondStageAdapter.setNewData(tag.getSecondDiaryStage());
        int localWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        // The height grows with the sub-stage count, at 30dp plus 40dp per entry; for example,
        // three sub-stages give 30 + 120 = 150dp.
        final CompatPopupWindow popupWindow = new CompatPopupWindow(
                content,
                localWidth,
                ToolBox.dp2px(30.0F) +
                ToolBox.dp2px(40.0F) * tag.getSecondDiaryStage().size(),
                true);
        //设置好参数之后再show
        popupWindow.setTouchable(true);
        // Touches outside the popup close it, which still fires the dismiss listener below.
        popupWindow.setOutsideTouchable(true);
        secondStageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // The position captured when the popup opened becomes the selected cell, not the
                // layout position at click time.
                selectedPosition = position;
                selectedSecondPosition = pos;
                if(popupWindow != null) {
                    popupWindow.dismiss();
                }
                if(listener != null) {
                    listener.onStageSelected(tag.getSecondDiaryStage().get(selectedSecondPosition),
                            position, pos);
                }
            }
        });
        // A tap on the popup's empty area closes it without changing the selection.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal rebinds the grid, so a sub-stage pick becomes visible only
                // through this refresh.
                notifyDataSetChanged();
            }
        });
        // The offsets passed are half the anchor's size, negated; a 200x114 px cell gives (-100,
        // -57).
        popupWindow.showDropDown(anchor,-anchor.getWidth() / 2,
                -anchor.getHeight() / 2 , false);
        popupWindow.update();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Every setter call rebinds all cells, so setting both positions redraws twice.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedSecondPosition() {
        return selectedSecondPosition;
    }

    public void setSelectedSecondPosition(int selectedSecondPosition) {
        this.selectedSecondPosition = selectedSecondPosition;
        notifyDataSetChanged();
    }

    public void setListener(StageSelectListener listener) {
        this.listener = listener;
    }
}
