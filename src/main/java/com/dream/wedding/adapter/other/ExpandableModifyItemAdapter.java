/*
 * Binds a checkable two-level list of group titles and child items. Clicking a title row expands
 * or collapses its group. Clicking a title's check area sets every child of the group to checked
 * or unchecked. Clicking a child's check area flips that child. After any check change the
 * listener receives the full data list, so a listener must be set before such clicks happen.
 */
package com.dream.wedding.adapter.other;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dream.wedding.R;
import com.dream.wedding.base.widget.MengCenLinearLayout;

import java.util.List;

import unnamed.DayGroupItem;
import unnamed.ExpandableChildItem;

public class ExpandableModifyItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;
    private ChangeListener listener;

    public ExpandableModifyItemAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.item_expandable_modify_1);
        addItemType(TYPE_ITEM, R.layout.item_expandable_modify_2);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_TITLE:
                DayGroupItem dayGroupItem = (DayGroupItem) item;
                helper.setText(R.id.tvTitle, dayGroupItem.title)
                        .setImageResource(R.id.ivFold, dayGroupItem.isExpanded() ? R.drawable.icon_consult_fold : R.drawable.icon_consult_unfold);
                CheckBox ckTitle = helper.getView(R.id.ckTitle);
                MengCenLinearLayout llRoot = helper.getView(R.id.llRoot);
                List<ExpandableChildItem> subItems = dayGroupItem.getSubItems();
                // The title box shows as checked when at least one child is checked. A group with
                // no sub items skips the loop, and its box keeps the state left on the view.
                for (ExpandableChildItem subItem : subItems) {
                    if (subItem.checked == 1) {
                        ckTitle.setChecked(true);
                        break;
                    }
                    ckTitle.setChecked(false);
                }
                helper.itemView.setOnClickListener(v -> onParentClick(helper, dayGroupItem, v));
                llRoot.setOnClickListener(v -> onParentCheckClick(helper, ckTitle, v));
                break;
            case TYPE_ITEM:
                ExpandableChildItem childItem = (ExpandableChildItem) item;
                CheckBox ckChild = helper.getView(R.id.ckChild);
                MengCenLinearLayout llChildRoot = helper.getView(R.id.llChildRoot);
                helper.setText(R.id.tvChild, childItem.name);
                ckChild.setChecked(childItem.checked == 1);
                llChildRoot.setOnClickListener(v -> onChildCheckClick(ckChild, childItem, v));
                break;
        }
    }

    private void onParentClick(BaseViewHolder helper, DayGroupItem dayGroupItem, View v) {
        // The adapter position is read at click time, so it reflects any rows that expanding other
        // groups has inserted above. The flags turn off animation and ask for a notify.
        int pos = helper.getAdapterPosition();
        if (dayGroupItem.isExpanded()) {
            collapse(pos, false, true);
        } else {
            expand(pos, false, true);
        }
    }

    private void onParentCheckClick(BaseViewHolder helper, CheckBox ckTitle, View v) {
        // The new state comes from what the title box currently shows. For example, with three
        // children and one checked, the box shows checked, so a click sets all three to 0. Only
        // the title box is changed on screen here, and the new child states reach the listener
        // through the data list.
        DayGroupItem groupItem = (DayGroupItem) getData().get(helper.getAdapterPosition());
        if (!ckTitle.isChecked()) {
            ckTitle.setChecked(true);
            for (ExpandableChildItem subItem : groupItem.getSubItems()) {
                subItem.checked = 1;
            }
        } else {
            ckTitle.setChecked(false);
            for (ExpandableChildItem subItem : groupItem.getSubItems()) {
                subItem.checked = 0;
            }
        }
        listener.change(getData());
    }

    private void onChildCheckClick(CheckBox ckChild, ExpandableChildItem childItem, View v) {
        // The child's new value is the opposite of what its box shows on screen. The box itself is
        // not changed here.
        if (ckChild.isChecked()) {
            childItem.checked = 0;
        } else {
            childItem.checked = 1;
        }
        listener.change(getData());
    }

    public void setOnChangeListener(ChangeListener listener) {
        this.listener = listener;
    }

    public interface ChangeListener {
        void change(List<MultiItemEntity> data);
    }
}
