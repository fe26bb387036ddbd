/*
 * Builds a dialog that lists a seller's activities in a vertical RecyclerView, pinned to the
 * bottom of the screen at full display width, with a cancel button that dismisses it. show(List)
 * inflates the layout, sizes the window and the list, and hands the list to ActiveAdapter. The
 * adapter binds each row, and a tap on a type 2 row with a URL opens PlatformActiveActivity and
 * dismisses the dialog. Rows of the same type are grouped by showing the type name only on the
 * first row of that type, found by scanning the adapter data before the row's position.
 */
package com.dream.wedding.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtil;
import unnamed.ToolBox;

public class ActiveChooseDialog extends Dialog {
    public final static String TAG = "ActiveChooseDialog";

    /**
     * The hosting activity, used to launch PlatformActiveActivity and to read its current page
     * when a type 2 row is tapped.
     */
    private BaseFragmentActivity activity;

    public ActiveChooseDialog(Context context){
        super(context, R.style.ShareDialog);
        // The context must be a BaseFragmentActivity; any other Context fails this cast with a
        // ClassCastException at construction.
        activity = (BaseFragmentActivity) context;
    }

    /**
     * Returns without building anything when ToolBox.isListEmpty reports the list empty.
     */
    public void show(List<SellerActive> activeList){
        if (ToolBox.isListEmpty(activeList)){
            return;
        }
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.view_active_dialog, null, false);
        TextView cacelBtn = (TextView)dialogView.findViewById(R.id.cancel_btn);
        cacelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        setContentView(dialogView);

        // The width and bottom gravity make the dialog span the screen edge to edge at the bottom;
        // the null check skips this when there is no window.
        Window dlgwin = getWindow();
        if (dlgwin != null) {
            WindowManager.LayoutParams lp = dlgwin.getAttributes();

            lp.width = BaseApplication.getDisplayMetrics().widthPixels;
            dlgwin.setAttributes(lp);
            dlgwin.setGravity(Gravity.BOTTOM);
        }
        setCancelable(true);// 点back能退出
        setCanceledOnTouchOutside(true);// touch
        // outside,you can turn it off
        RecyclerView recyclerView = dialogView.findViewById(R.id.active_recycler_view);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // More than three rows caps the list at two thirds of the app screen height, so it scrolls
        // inside the dialog. The division happens first in integer math: a height of 2000 gives
        // 2000 / 3 = 666, times 2 = 1332. Three or fewer rows wrap their content.
        if (activeList.size() > 3){
            params.height = ToolBox.getAppScreenHeight() / 3 *2;
        }else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        recyclerView.setLayoutParams(params);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        ActiveAdapter adapter = new ActiveAdapter(R.layout.active_dialog_item_type);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(activeList);

    }

    /**
     * Raw BaseQuickAdapter, so convert receives Object items and casts them; the holder cast
     * requires holders created as WeddingBaseViewHolder, otherwise a ClassCastException.
     */
    public class ActiveAdapter extends BaseQuickAdapter{

        /**
         * Remembers per active type whether a row has already shown its type name. Only the first
         * row of a type in the list shows the name. Later rows keep it INVISIBLE, so the text column
         * stays aligned.
         */
        private Map<Integer,Boolean> visibleStates = new HashMap<>();

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindActive((WeddingBaseViewHolder)helper,(SellerActive)item);
        }

        public ActiveAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void bindActive(WeddingBaseViewHolder holder, final SellerActive active){
            TextView nameView = holder.getView(R.id.active_name);
            TextView contentView = holder.getView(R.id.active_desc);
            // Rows are recycled, so a click listener left by a previous type 2 row is cleared
            // first; only the type 2 branch installs a new one.
            holder.getView(R.id.active_layout).setOnClickListener(null);
            // Types 0 and 1 never show an arrow; type 2 shows the arrow and runs the name logic
            // only when it has a URL.
            switch (active.type){
                case 0:
                    holder.getView(R.id.active_arrow).setVisibility(View.GONE);
                    if (isFirstOfType(holder.getLayoutPosition(), active)){
                        visibleStates.put(0, true);
                        nameView.setVisibility(View.VISIBLE);
                    } else {
                        nameView.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 1:
                    holder.getView(R.id.active_arrow).setVisibility(View.GONE);
                    if (isFirstOfType(holder.getLayoutPosition(), active)){
                        visibleStates.put(1, true);
                        nameView.setVisibility(View.VISIBLE);
                    } else {
                        nameView.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 2:
                    if (!ToolBox.isStringEmpty(active.activeUrl)) {
                        if (isFirstOfType(holder.getLayoutPosition(), active)){
                            visibleStates.put(2, true);
                            nameView.setVisibility(View.VISIBLE);
                        } else {
                            nameView.setVisibility(View.INVISIBLE);
                        }
                        holder.getView(R.id.active_arrow).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.active_arrow).setVisibility(View.GONE);
                    }
                    // Every type 2 row gets this listener, but the URL check inside means a row
                    // without a URL does nothing when tapped.
                    holder.getView(R.id.active_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (!ToolBox.isStringEmpty(active.activeUrl)) {
                                PlatformActiveActivity.start(activity, active.activeUrl, active.name, active.desc, "", activity.getCurrentPage());
                                dismiss();
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    break;
            }
            // A null typeName clears the text rather than leaving text from a recycled row.
            if (active.typeName != null) {
                nameView.setText(active.typeName);
            } else {
                nameView.setText("");
            }
            if (active.desc != null) {
                contentView.setText(active.desc);
            }
        }

        /**
         * Returns true when no earlier row, from index 0 up to but not including position, has the
         * same type; for type 2 an earlier row counts only if it has a URL. With types [0, 2
         * without URL, 2 with URL, 2 with URL], position 2 skips index 1 and returns true, while
         * position 3 finds index 2 and returns false.
         */
        private boolean isFirstOfType(int position, SellerActive active) {
            List data = getData();
            for (int i = 0; i < position && i < data.size(); i++) {
                SellerActive other = (SellerActive) data.get(i);
                if (other.type == active.type && (active.type != 2 || !ToolBox.isStringEmpty(other.activeUrl))) {
                    return false;
                }
            }
            return true;
        }
    }
}
