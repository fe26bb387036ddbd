/*
 * Bottom-anchored, full-width menu dialog that inflates one text button per menu item into a
 * vertical container, plus a cancel button. Each button's view id is BUTTON_ID_BASE plus its
 * index, and onClick subtracts the base again to report the chosen position to whichever listeners
 * are set. Items come from a constructor or from setItems; the plain Context constructor builds no
 * content until setItems is called.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/************************************************************
 *
 * 通用弹框，仅需按照menuItems中描述的属性逐个向线性布局中加视图即可。
 *
 ***********************************************************/

@NBSInstrumented
public class ChooseMenuDialog extends Dialog implements View.OnClickListener {

	public final static String TAG = "bdq";
	/**
	 * Offset for button ids, so position = id - base; the third item gets id 51236 and is reported
	 * as position 2.
	 */
	public final static int BUTTON_ID_BASE = 51234;

	/**
	 * Zero in textColor, iconRes or textSize keeps the button layout's default. As a non-static
	 * inner class, an instance is created through an existing dialog, as dialog.new MenuItem().
	 */
	public class MenuItem {
		public String text;
		public @ColorRes
		int textColor;
		public @DrawableRes
		int iconRes;
		public int textSize;
	}

	private LinearLayout container;
	private TextView cancelButton;

	private OnChooseListener chooseListener;
	private MenuActionListener menuListener;

	public ChooseMenuDialog(Context context,String... items) {
		super(context, R.style.ShareDialog);
		MenuItem[] menuItems = new MenuItem[items.length];
		for (int i = 0;i < menuItems.length;++i) {
			menuItems[i] = new MenuItem();
			menuItems[i].text = items[i];
		}
		buildMenu(menuItems);
	}

	public ChooseMenuDialog(Context context) {
		super(context, R.style.ShareDialog);
	}

	public ChooseMenuDialog(Context context, MenuItem... menuItems) {
		super(context, R.style.ShareDialog);
		buildMenu(menuItems);
	}

	/**
	 * Each call inflates a new layout and replaces the content view, so buttons from an earlier
	 * call are not kept.
	 */
	public void setItems(String... items) {
		MenuItem[] menuItems = new MenuItem[items.length];
		for (int i = 0;i < menuItems.length;++i) {
			menuItems[i] = new MenuItem();
			menuItems[i].text = items[i];
		}
		buildMenu(menuItems);
	}

	private void buildMenu(MenuItem[] menuItems) {
		View dlgView = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_choose_menu, null, false);
		setContentView(dlgView);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = BaseApplication.getDisplayMetrics().widthPixels;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		cancelButton = (TextView) dlgView.findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);
		container = (LinearLayout) dlgView.findViewById(R.id.ll_container);

		// Every button gets this fixed height, and the 1-pixel bottom margin below leaves a gap
		// between buttons.
		int height = (int) getContext().getResources().getDimension(R.dimen.dp_48);

		// Add buttons.
		for (int i = 0; i < menuItems.length; ++i) {
			TextView button = (TextView) LayoutInflater.from(getContext())
				.inflate(R.layout.view_dialog_choose_menu_button, null);
			button.setText(menuItems[i].text);
			// Set the color of the button text.
			if (menuItems[i].textColor != 0)
				button.setTextColor(ToolBox.getColor(menuItems[i].textColor));
			// Set the size of the button text.
			if (menuItems[i].textSize != 0)
				button.setTextSize(menuItems[i].textSize);
			// Set the icon
			if (menuItems[i].iconRes != 0) {
				// The icon is drawn above the text; a null drawable is skipped and the button
				// shows text only.
				Drawable drawable = ToolBox.getDrawable(menuItems[i].iconRes);
				if (drawable != null) {
					int h = drawable.getMinimumHeight();
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), h);
					button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
				}
			}
			button.setId(BUTTON_ID_BASE + i);
			button.setOnClickListener(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
			params.setMargins(0, 0, 0, 1);
			container.addView(button, params);
		}
	}

	public void setOnChooseListener(OnChooseListener listener) {
		this.chooseListener = listener;
	}

	public void setMenuListener(MenuActionListener listener) {
		this.menuListener = listener;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v,this);
		// if user click Cancel button.
		if (cancelButton == v) {
			// With a MenuActionListener set, cancel goes to onCancel and the dialog stays open
			// unless the listener dismisses it.
			if (menuListener == null)
				this.dismiss();
			else
				menuListener.onCancel(this);
			// The exit call has to run before this early return so every onClickEventEnter has a
			// matching exit.
			NBSActionInstrumentation.onClickEventExit();
			return;
		}

		// Item Listeners
		if (v != null && chooseListener != null)
			chooseListener.onChooseOnClick(v.getId() - BUTTON_ID_BASE, this);
		// When both listeners are set, each receives the same position, the OnChooseListener
		// first; item clicks never dismiss the dialog here.
		if (v != null && menuListener != null)
			menuListener.onItemClick(v.getId() - BUTTON_ID_BASE, this);

		NBSActionInstrumentation.onClickEventExit();
	}

	public interface OnChooseListener {
		void onChooseOnClick(int position, Dialog dialog);
	}

	public interface MenuActionListener {
		void onCancel(Dialog dialog);
		void onItemClick(int position, Dialog dialog);
	}
}
