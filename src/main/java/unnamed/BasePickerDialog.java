/*
 * Builds its whole view tree in code, and only on the first show. The constructor just creates a
 * titleless Dialog; show() then lays out the header, the divider and the subclass's content,
 * attaches them, and places the window at the bottom at full width. Each setter stores its value
 * in a field and also applies it to the view if that view exists, so styling works before or after
 * the first show. The header buttons dismiss the dialog first and then call the hook or listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A picker shown at the bottom of the screen: a header row with cancel, title, an optional clear
 * button and confirm, a line under it, and the subclass's content below. Cancel and confirm close
 * the picker and then call onCancel or onConfirm.
 */
public abstract class BasePickerDialog<V extends View> {

    /**
     * Called for the clear button after the dialog is dismissed, and only when a listener was set.
     */
    public interface OnClearListener {
        void onClear();
    }

    /**
     * Protected so subclasses can build their content view with it.
     */
    protected Activity activity;
    private final Dialog dialog;
    /**
     * Guards the one-time build; without it each show would call setContentView and
     * makeContentView again.
     */
    private boolean prepared;

    /**
     * These stay null until the first show, which is why every setter checks them for null.
     */
    private TextView cancelView;
    private TextView titleView;
    private TextView clearView;
    private TextView submitView;
    private View topLine;

    /**
     * Pending styles read by buildLayout; the defaults apply unless a setter ran before the first
     * show.
     */
    private int cancelTextColor = Color.BLACK;
    private int submitTextColor = Color.BLACK;
    private int titleTextColor = Color.BLACK;
    private CharSequence titleText = "";
    private int topLineColor = Color.LTGRAY;
    private boolean topLineVisible = true;
    private boolean clearVisible;
    private OnClearListener onClearListener;

    public BasePickerDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        // Must run before any content is set, as Android requires of requestWindowFeature; content
        // is set only later, in show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An outside tap dismisses the dialog without running the cancel button's listener, so
        // onCancel is not called in that case.
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * The view shown under the header. Called once, on the first show, so a subclass may build it
     * in its own constructor.
     */
    @NonNull
    protected abstract V makeContentView();

    /**
     * Called after the confirm button has closed the picker.
     */
    protected void onConfirm() {
    }

    /**
     * Called after the cancel button has closed the picker.
     */
    protected void onCancel() {
    }

    public void show() {
        if (!prepared) {
            dialog.setContentView(buildLayout());
            Window window = dialog.getWindow();
            // With no window the placement is skipped, yet prepared is still set, so later shows
            // don't retry it.
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            prepared = true;
        }
        dialog.show();
    }

    public void dismiss() {
        // Unlike the header buttons, this calls neither hook.
        dialog.dismiss();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
        if (cancelView != null) {
            cancelView.setTextColor(color);
        }
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
        if (submitView != null) {
            submitView.setTextColor(color);
        }
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
        if (topLine != null) {
            topLine.setBackgroundColor(color);
        }
    }

    public void setTopLineVisible(boolean visible) {
        topLineVisible = visible;
        if (topLine != null) {
            topLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setClearVisible(boolean visible) {
        clearVisible = visible;
        if (clearView != null) {
            clearView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnClearListener(OnClearListener listener) {
        onClearListener = listener;
    }

    private View buildLayout() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // One height, converted from 44dp, shared by the header and each of its four views.
        int headerHeight = ToolBox.dpToPx(activity, 44);

        cancelView = makeHeaderButton("取消", cancelTextColor);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCancel();
            }
        });
        header.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, headerHeight));

        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(15);
        titleView.setTextColor(titleTextColor);
        titleView.setText(titleText);
        // Width 0 with weight 1 lets the title take all the space the buttons leave.
        header.addView(titleView, new LinearLayout.LayoutParams(0, headerHeight, 1));

        // Colored with cancelTextColor at build time; calling setCancelTextColor after the first
        // show recolors only the cancel button.
        clearView = makeHeaderButton("清除", cancelTextColor);
        clearView.setVisibility(clearVisible ? View.VISIBLE : View.GONE);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, even when no listener is set.
                dismiss();
                if (onClearListener != null) {
                    onClearListener.onClear();
                }
            }
        });
        header.addView(clearView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, headerHeight));

        submitView = makeHeaderButton("确定", submitTextColor);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, so onConfirm runs with the picker already hidden and can call show
                // to open it again.
                dismiss();
                onConfirm();
            }
        });
        header.addView(submitView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, headerHeight));
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));

        topLine = new View(activity);
        topLine.setBackgroundColor(topLineColor);
        topLine.setVisibility(topLineVisible ? View.VISIBLE : View.GONE);
        // The divider is 1 raw pixel high, not 1dp.
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // The only call of makeContentView, so the subclass's view is built once and reused on
        // later shows.
        root.addView(makeContentView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView makeHeaderButton(String text, int color) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextSize(14);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        int padding = ToolBox.dpToPx(activity, 15);
        button.setPadding(padding, 0, padding, 0);
        return button;
    }
}
