/*
 * Bottom-sheet style dialog that lists work specification rows. showWorkList inflates a fresh
 * layout, sizes the window to the full screen width at the bottom, and fills a RecyclerView
 * through a specification adapter. It does not call show, so callers must show the dialog after
 * filling it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.divider.HorizontalDividerItemDecoration;
import com.dream.wedding.bean.pojo.WorkDetailParas;
import com.dream.wedding.module.wedding.adapter.WeddingDressWorkDetailSpecificationAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class WorkDetailDialog extends Dialog {

    private BaseFragmentActivity activity;


    public WorkDetailDialog(Context context) {
        super(context, R.style.ShareDialog);
        // Because of the cast, this dialog must be created with a BaseFragmentActivity; any other
        // context throws ClassCastException.
        this.activity = (BaseFragmentActivity) context;


    }

    public static final String TAG = "bdy";


    public void showWorkList(ArrayList<WorkDetailParas.WorkParams> activeList) {
        //设置View

        if (ToolBox.isListEmpty(activeList)) {
            // When ToolBox.isListEmpty reports the list empty, the method returns before setting
            // content, leaving the dialog as it was.
            return;
        }
        // A new view is inflated on every call, so the dismiss button, recycler and divider
        // decoration are built fresh each time rather than stacking up.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_active_dialog, null, false);
        TextView dismissButton = (TextView) view.findViewById(R.id.cancel_btn);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        setContentView(view);

        //设置dialog的展开的宽高
        Window window = getWindow();
        // Window sizing is skipped when there is no window. Otherwise the dialog spans the full
        // display width and sits at the bottom.
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            //设置宽度为全屏
            wl.width = BaseApplication.getDisplayMetrics().widthPixels;
            window.setAttributes(wl);
            //设置在底部
            window.setGravity(Gravity.BOTTOM);
        }

        //设置点击可以消失
        setCancelable(true);
        //设置点击外部可以取消
        setCanceledOnTouchOutside(true);

        //初始化UI
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.active_recycler_view);
        // 设置高度为屏幕高度的三分之二
        recyclerView.getLayoutParams().height = ToolBox.getAppScreenHeight() / 3 * 2;
        // The recycler height above divides before it multiplies, so a 1000-pixel screen gives 333
        // * 2 = 666 pixels.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        WeddingDressWorkDetailSpecificationAdapter mAdapter = new WeddingDressWorkDetailSpecificationAdapter(R.layout.specification_item_view);

        // This manager, built on the activity, is the one the recycler keeps, since it replaces
        // the one set just above.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(activeList);

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .color(activity.getResources().getColor(R.color.color_33999999))
                .size(1)
                .build());
        mAdapter.setNewData(activeList);
    }

}
