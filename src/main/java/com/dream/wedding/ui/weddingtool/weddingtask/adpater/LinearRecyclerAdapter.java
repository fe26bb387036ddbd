/*
 * Shows a wedding task list where each entry is either a pinnable title row or a tickable task
 * row, chosen by the entry's isTitle flag. setItems and setChooseMode replace state and rebind
 * every row. Title rows report as pinned, so a pinned-header decoration can draw them over the
 * list. When the network is available, tapping a task's text or checkbox calls updateUserTask for
 * its guid, stores the new isChoose flag, and in choose mode hides a ticked row. The listener
 * receives jump requests and the whole shared list after each change.
 */
package com.dream.wedding.ui.weddingtool.weddingtask.adpater;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.UserTaskDataItem;
import com.dream.wedding.ui.weddingtool.weddingtask.pinnedheader.PinnedHeaderAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import unnamed.WeddingApi;
import unnamed.ToastUtil;
import unnamed.ToolBox;

/**
 * 结婚清单适配器。
 */
public class LinearRecyclerAdapter extends PinnedHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; creation and binding both branch on them, so title
     * rows and task rows never share a holder.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Shared with the holders and handed back whole to onItemsChanged; null until setItems, which
     * getItemCount treats as empty.
     */
    private List<UserTaskDataItem> items;

    private Context context;
    private OnTaskActionListener listener;

    /**
     * When true, rows whose isChoose is 1 collapse to zero size, so only unticked tasks stay
     * visible.
     */
    private boolean chooseMode;

    public LinearRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stored by reference, then a full notifyDataSetChanged rebinds every row.
     */
    public void setItems(List<UserTaskDataItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Every row must rebind, because bind decides collapse from this flag and each item's
     * isChoose.
     */
    public void setChooseMode(boolean chooseMode) {
        this.chooseMode = chooseMode;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wedding_task_title, parent, false);
            return new TitleViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wedding_task_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The cast matches the holder that onCreateViewHolder built for this position's view type.
        if (getItemViewType(pos) == TYPE_TITLE) {
            ((TitleViewHolder) holder).bindItem(items.get(pos));
        } else {
            ((ItemViewHolder) holder).bind(items.get(pos));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reads items directly, so only positions below getItemCount are valid.
        return items.get(position).isTitle ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isPinned(int pos) {
        // Title rows are the pinned ones; the decoration walks back from the first visible
        // position to the nearest of them.
        return getItemViewType(pos) == TYPE_TITLE;
    }

    public void setOnTaskActionListener(OnTaskActionListener listener) {
        this.listener = listener;
    }


    class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        TextView suggestView;

        TitleViewHolder(View rootView) {
            super(rootView);
            titleView = rootView.findViewById(R.id.task_title);
            suggestView = rootView.findViewById(R.id.task_suggest);
        }

        public void bindItem(final UserTaskDataItem item) {
            // A null title or time shows as empty text, not stale text from a recycled view.
            titleView.setText(item.title == null ? "" : item.title);
            suggestView.setText(item.time == null ? "" : item.time);
        }
    }

    @NBSInstrumented
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View rootView;

        TextView contentView;

        TextView jumpView;
        CheckBox checkBox;
        ImageView arrowView;
        UserTaskDataItem item;

        /**
         * 初始化{@link RecyclerView.ViewHolder}
         *
         * @param rootView 构建此{@link ItemViewHolder}的rootView。
         */
        ItemViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            contentView = rootView.findViewById(R.id.tv_content);
            jumpView = rootView.findViewById(R.id.tv_jump);
            checkBox = rootView.findViewById(R.id.checkbox);
            arrowView = rootView.findViewById(R.id.arrow);

            jumpView.setOnClickListener(this);
            arrowView.setOnClickListener(this);
            contentView.setOnClickListener(this);
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.arrow:
                case R.id.tv_jump:
                    if (listener != null) {
                        listener.onJumpClick(item.jumpType);
                    }
                    break;
                case R.id.tv_content:
                    if (ToolBox.isNetworkAvailable()) {
                        WeddingApi.updateUserTask(item.guid);
                        // The text tap does not reach the CheckBox, so the box is toggled here by
                        // hand before syncing.
                        checkBox.setChecked(!checkBox.isChecked());
                        syncChoosenState();
                    } else {
                        ToastUtil.showLong("网络链接异常");
                    }
                    break;
                case R.id.checkbox:
                    if (ToolBox.isNetworkAvailable()) {
                        WeddingApi.updateUserTask(item.guid);
                        // The CheckBox has already toggled itself on this click, so its current
                        // state is what gets synced.
                        checkBox.setChecked(checkBox.isChecked());
                        syncChoosenState();
                    } else {
                        // Offline, the automatic toggle is undone by restoring the box from the
                        // item's stored isChoose.
                        checkBox.setChecked(item.isChoose == 1);
                        ToastUtil.showLong("网络链接异常");
                    }
                    break;
                default:
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        public void bind(UserTaskDataItem item) {
            if (item == null) {
                return;
            }
            // Kept so later clicks act on this entry; a null item leaves the previous binding in
            // place.
            this.item = item;
            contentView.setText(item.text);
            contentView.setSelected(item.isChoose == 1);
            checkBox.setChecked(item.isChoose == 1);

            // Example: in choose mode an item with isChoose 1 collapses to 0x0; with isChoose 0,
            // or outside choose mode, it gets full width back.
            if (chooseMode && item.isChoose == 1) {
                setCollapsed(true);
            } else {
                setCollapsed(false);
            }

            if (!ToolBox.isStringEmpty(item.note)) {
                jumpView.setVisibility(View.VISIBLE);
                jumpView.setText(item.note);
            } else {
                // INVISIBLE keeps the note's space while hiding it, whereas the arrow is GONE
                // whenever jumpType is 0 or less.
                jumpView.setVisibility(View.INVISIBLE);
            }

            if (item.jumpType > 0) {
                arrowView.setVisibility(View.VISIBLE);
            } else {
                arrowView.setVisibility(View.GONE);

            }
        }

        private void setCollapsed(boolean collapsed) {
            // A recycled holder may have been collapsed before, so both branches set size and
            // visibility explicitly.
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (collapsed) {
                param.height = 0;
                param.width = 0;
                itemView.setVisibility(View.GONE);
            } else {
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            }
            itemView.setLayoutParams(param);
        }

        /**
         * Copies the CheckBox state into the text's selection and into isChoose as 1 or 0, which
         * later binds read back.
         */
        private void syncChoosenState() {
            contentView.setSelected(checkBox.isChecked());
            item.isChoose = checkBox.isChecked() ? 1 : 0;
            if (chooseMode) {
                setCollapsed(checkBox.isChecked());
            }
            if (listener != null) {
                listener.onItemsChanged(items);
            }
        }
    }


    public interface OnTaskActionListener {

        /**
         * 点击跳转。
         *
         * @param jumpType 跳转类型。
         */
        void onJumpClick(int jumpType);

        /**
         * 点击任务改变。
         *
         * @param items 任务列表。
         */
        void onItemsChanged(List<UserTaskDataItem> items);

    }

}
