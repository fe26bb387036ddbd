/*
 * Shows a popup below an anchor view with share, send and cancel areas, and forwards the choice to
 * a Callback2. Each tap dismisses the popup, and the dismiss listener then reports onDismiss, so
 * onShare or onSend is always followed by onDismiss. setCallback must run before any tap, since
 * the handlers call the callback directly.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dream.wedding.R;

public class SharePopupWindow {

	private PopupWindow popupWindow;
	private Callback2 callback;

	public void show(final View v, Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.user_pop_window, null);
		contentView.findViewById(R.id.ll).setOnClickListener(view -> onCancelClick(view));
		contentView.findViewById(R.id.tv_share).setOnClickListener(view -> onShareClick(view));
		contentView.findViewById(R.id.tv_send).setOnClickListener(view -> onSendClick(view));
		// Created focusable, so the back key dismisses the popup as well.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchInterceptor((view, event) -> onTouchInterceptor(view, event));
		popupWindow.setWidth(ToolBox.getAppScreenWidth());
		// Fills the app screen height minus the status bar, spanning the full width.
		popupWindow.setHeight(ToolBox.getAppScreenHeight() - StatusBarHelper.getStatusBarHeight());
		popupWindow.showAsDropDown(v);
		// The listener is set after showing, but every later dismissal, from a tap or otherwise,
		// ends in onDismissed.
		popupWindow.setOnDismissListener(() -> onDismissed());
	}

	private static boolean onTouchInterceptor(View v1, MotionEvent event) {
		// Returning false leaves touches to the popup's normal handling.
		return false;
	}

	private void onCancelClick(View view) {
		popupWindow.dismiss();
	}

	private void onShareClick(View view) {
		callback.onShare();
		popupWindow.dismiss();
	}

	private void onSendClick(View view) {
		callback.onSend();
		popupWindow.dismiss();
	}

	private void onDismissed() {
		if (!popupWindow.isShowing()) {
			callback.onDismiss();
		}
	}

	public void setCallback(Callback2 callback) {
		this.callback = callback;
	}

	public interface Callback2 {
		void onShare();

		void onSend();

		void onDismiss();

	}
}
