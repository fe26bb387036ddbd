/*
 * Bottom dialog that lists combo summary groups in a RecyclerView capped at two thirds of the
 * screen height, with a cancel button that dismisses it. showSummaries filters the given list in
 * place before handing it to ComboDetailAdapter along with the seller list.
 */
package unnamed;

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

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ComboSummary;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.combo.adapter.ComboDetailAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Iterator;
import java.util.List;

public class ComboSummaryDialog extends Dialog {
	public final static String TAG="bdr";
	ComboDetailAdapter adapter;
	private BaseFragmentActivity activity;
	public ComboSummaryDialog(Context context) {
		super(context, R.style.ShareDialog);
		// The context has to be a BaseFragmentActivity; any other Context makes this cast throw
		// ClassCastException.
		activity= (BaseFragmentActivity) context;
	}

	public void showSummaries(List<ComboSummary> summaryList,List<SellerBase> sellerBaseList) {
		// A null or empty list returns before any content view is set, so showing the dialog
		// afterwards shows no content.
		if(ToolBox.isListEmpty(summaryList))
			return;
		View dlgView = LayoutInflater.from(getContext()).inflate(R.layout.view_active_dialog, null, false);
		TextView button = (TextView) dlgView.findViewById(R.id.cancel_btn);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v,this);
				ComboSummaryDialog.this.dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		setContentView(dlgView);
		Window dialogWindow = this.getWindow();
		if(dialogWindow != null)
		{
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = BaseApplication.getDisplayMetrics().widthPixels;
			dialogWindow.setAttributes(lp);
			dialogWindow.setGravity(Gravity.BOTTOM);
		}
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		RecyclerView recyclerView = (RecyclerView) dlgView.findViewById(R.id.active_recycler_view);
		ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
		// Integer division comes first: a 1920-pixel screen gives 640 * 2 = 1280, a 1000-pixel one
		// 333 * 2 = 666.
		params.height = ToolBox.getAppScreenHeight()/3 * 2;
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		adapter = new ComboDetailAdapter(R.layout.combo_detail_summary_item,activity);
		adapter.setSellers(sellerBaseList);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

		adapter.setNewData(filterSummaries(summaryList));
	}

	/**
	 * Modifies the caller's list through its iterators and returns that same list. A group is
	 * removed when its category matches either of the two category labels ignoring case, when it
	 * is null, or when it has no items. In the remaining groups, items whose value is empty or
	 * exactly one of the two placeholder strings are removed, and a group left empty is dropped.
	 * Items with values "", "无" and "3" keep only "3".
	 */
	private List<ComboSummary> filterSummaries(List<ComboSummary> list) {
		Iterator<ComboSummary> iterator = list.iterator();
		while (iterator.hasNext()) {
			ComboSummary summary = iterator.next();
			if (summary != null && summary.summaryCategory != null
				&& (summary.summaryCategory.equalsIgnoreCase("套餐类别")
				|| summary.summaryCategory.equalsIgnoreCase("套餐类型"))) {
				iterator.remove();
			} else if (summary == null || ToolBox.isListEmpty(summary.summaryItems)) {
				iterator.remove();
			} else {
				Iterator<ComboSummary.SummaryItem> itemIterator = summary.summaryItems.iterator();
				while (itemIterator.hasNext()) {
					ComboSummary.SummaryItem item = itemIterator.next();
					if (ToolBox.isStringEmpty(item.summaryValue) || item.summaryValue.equals("无") ||
						item.summaryValue.equals("暂无"))
						itemIterator.remove();
				}
				if (ToolBox.isListEmpty(summary.summaryItems))
					iterator.remove();
			}
		}
		return list;
	}
}
