/*
 * Shows a dialog of selectable "matter" entries as checkboxes in a three-column grid, and reports
 * the chosen ones. The Builder inflates the layout and creates the dialog in its constructor;
 * create() then wires the grid, adapter and buttons to the list it receives. Item clicks change
 * each MatterItem's status in place in that list. On confirm, the same list is turned into a
 * comma-joined name string and passed, together with the list, to the listener.
 */
package com.dream.wedding.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.widget.divider.MatterItemDecoration;
import com.dream.wedding.bean.pojo.MatterItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToolBox;

public class CustomDialog_Matter extends Dialog {

    public CustomDialog_Matter(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Binds one MatterItem to one checkbox cell, using the item's name as the label and its status
     * as the checked state.
     */
    public static class MyAdapter extends BaseQuickAdapter<MatterItem, BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MatterItem item) {
            bindMatterItem(helper, item);
        }

        protected void bindMatterItem(BaseViewHolder holder, MatterItem matterItem) {
            // Only status 1 counts as selected; any other value shows the box unchecked, and
            // unchecking writes 2.
            holder.setChecked(R.id.ck_item_matter, matterItem.matterStatus == 1);
            holder.setText(R.id.ck_item_matter, matterItem.matterName);
        }
    }

    public interface OnMatterSelectedListener {
        void onMatterSelected(List<MatterItem> items, String result);
    }

    /**
     * The constructor builds the dialog and finds its views once, so create() should be called
     * once per Builder; a second call would add another item decoration to the same RecyclerView.
     */
    public static class Builder {
        private Context context;
        private OnMatterSelectedListener listener;
        private CustomDialog_Matter dialog;
        private View contentView;
        RecyclerView recyclerView;
        Button confirmButton;
        ImageView closeButton;

        public Builder(Context context) {
            this.context = context;
            dialog = new CustomDialog_Matter(context, R.style.PersonalInfoDialog);
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            contentView = layoutInflater.inflate(R.layout.matter_dialog_layout, null);
            recyclerView = contentView.findViewById(R.id.rv_matter);
            confirmButton = contentView.findViewById(R.id.bt_ok);
            closeButton = contentView.findViewById(R.id.iv_close);
        }

        /**
         * The items list is shared: the adapter shows it, click handling changes its entries, and
         * confirm reads it, so the caller's objects carry the user's choices.
         */
        public CustomDialog_Matter create(final List<MatterItem> items) {
            FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(fullyGridLayoutManager);

            // A 7dp gap, converted to pixels, is used as the spacing between grid cells.
            int dividerSpace = ToolBox.dp2px(7);
            recyclerView.addItemDecoration(new MatterItemDecoration(dividerSpace));

            MyAdapter tagAdapter = new MyAdapter(R.layout.login_supplement, items);
            recyclerView.setAdapter(tagAdapter);

            // The position indexes straight into items, which is valid because the adapter was
            // built on this same list.
            tagAdapter.setOnItemClickListener((adapter, view, position) -> toggleMatterStatus(items, adapter, view, position));
            setupDialog(items);

            return dialog;
        }

        private void setupDialog(final List<MatterItem> items) {
            confirmButton.setOnClickListener(view -> confirm(items, view));
            closeButton.setOnClickListener(this::dismissDialog);
            dialog.setContentView(contentView);
            // The back key closes the dialog, but a touch outside it does not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        /**
         * Closes the dialog first, then builds the selected names from the list and hands both the
         * list and the string to the listener set through setListener.
         */
        private void confirm(List data, View v) {
            dialog.cancel();
            dialog.dismiss();
            String matter = getSelectedMatterNames(data);
            listener.onMatterSelected(data, matter);
        }

        private void dismissDialog(View v) {

            dialog.cancel();
            dialog.dismiss();
        }

        //  点击事件.
        private static void toggleMatterStatus(List data, BaseQuickAdapter adapter, View v, int position) {
            MatterItem item = (MatterItem) data.get(position);
            CheckBox checkbox = (CheckBox) v;
            if (checkbox.isChecked()) {
                item.matterStatus = 1;
                checkbox.setChecked(true);
            } else {
                checkbox.setChecked(false);
                item.matterStatus = 2;
            }
        }

        /**
         * A null argument is ignored, so any listener set earlier stays in place.
         */
        public Builder setListener(OnMatterSelectedListener listener) {
            if (listener != null) {
                this.listener = listener;
            }
            return this;
        }
    }

    /**
     * Collects the names of items with status 1 in list order and joins them with commas, with no
     * trailing comma; for example A(1), B(2), C(1) gives "A,C". A non-empty list with nothing
     * selected gives "".
     */
    public static String getSelectedMatterNames(List<MatterItem> items) {
        List<String> matterList = new ArrayList<>();
        String s = "";
        if (items.size() > 0) {
            //  遍历元素, 拿到选中的事项.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).matterStatus == 1) {
                    matterList.add(items.get(i).matterName);
                }
            }
            //  文字拼接.
            for (int i = 0; i < matterList.size(); i++) {
                if (i != matterList.size() - 1) {
                    s += matterList.get(i) + ",";
                } else {
                    s += matterList.get(i);
                }
            }
        } else {
            // Only an empty list gets this fixed prompt text instead of names.
            s += "点击选择未筹备的事项";
        }
        return s;
    }
}
