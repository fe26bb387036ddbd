/*
 * Shows a centered message dialog whose button row is rebuilt on every show call from up to three
 * lazily created views: a left button, a right button and a one-pixel divider. Each show method
 * sets the content text, clears the row, adds the needed views with their listeners and then
 * displays the dialog, so a later call replaces the previous buttons. Left buttons default to
 * dismissListener, which closes the dialog. Show and dismiss go through wrappers that print and
 * swallow exceptions.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CenterMessageDialog extends Dialog {

    TextView contentText;
    TextView titleText;
    LinearLayout buttonContainer;
    private Button leftButton;
    private Button rightButton;
    private View dividerView;

    /**
     * Default action for the single button and for the left button of showTwoButtons; it only
     * dismisses the dialog.
     */
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            dismissDialog();
            NBSActionInstrumentation.onClickEventExit();
        }

    };

    public CenterMessageDialog(Context context) {
        super(context, R.style.center_dialog);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = ToolBox.getLayoutInflater();
        View main = inflater.inflate(R.layout.dialog_center_layout, null);

        setContentView(main);
        buttonContainer = (LinearLayout) main.findViewById(R.id.btn_container);
        contentText = (TextView) main.findViewById(R.id.tv_content);
        titleText = (TextView) main.findViewById(R.id.tv_title);


        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dialog width is 70% of the screen width, so 1080 pixels gives 756.
        lp.width = BaseApplication.getDisplayMetrics().widthPixels * 7 / 10;
        dialogWindow.setAttributes(lp);

    }

    /**
     * Overloads Dialog.setTitle rather than overriding it, so only calls with a String argument
     * reach this title view.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void hideTitle() {
        titleText.setVisibility(View.GONE);
        // With the title gone, 30dp above and below the content keep it vertically spaced.
        contentText.setPadding(0, ToolBox.dp2px(30.0f), 0, ToolBox.dp2px(30.0f));
    }

    public void hideContent() {
        contentText.setVisibility(View.GONE);
    }

    public void setContent(String content) {
        contentText.setText(content);

    }

    public void setContentColor(int color) {
        contentText.setTextColor(color);
    }

    public void showSingleButton(String content, String btnText) {
        showSingleButtonWithListener(content, btnText, dismissListener);

    }

    public void showSingleButtonWithListener(String content, String btnText,
                                             View.OnClickListener listener) {
        contentText.setText(content);
        // The button is created once and reused, so its layout params and text color are set only
        // on the first call; later calls just change its text and listener.
        if (leftButton == null) {
            leftButton = createButton(R.color.skin_mhl_color_b2_selector);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Weight 1 lets the button share the row width evenly with the other weighted views.
            lp.weight = 1.0f;
            leftButton.setLayoutParams(lp);
        }

        // Clearing first removes any earlier buttons and divider. Adding leftButton again without
        // removing it would throw, since a view can have only one parent.
        buttonContainer.removeAllViews();
        buttonContainer.addView(leftButton);
        leftButton.setText(btnText);
        leftButton.setOnClickListener(listener);
        showDialog();
    }

    /**
     * Uses the right button alone, with the caller's listener as its only action.
     */
    public void showRightButton(String content, String btnText,
                                View.OnClickListener listener) {
        contentText.setText(content);
        if (rightButton == null) {
            rightButton = createButton(R.color.skin_color_mhl_s1_selecter);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            lp.weight = 1.0f;
            rightButton.setLayoutParams(lp);
        }

        buttonContainer.removeAllViews();
        buttonContainer.addView(rightButton);
        rightButton.setText(btnText);
        rightButton.setOnClickListener(listener);
        showDialog();
    }

    public Button createButton(int color) {
        Button button = (Button) ToolBox.getLayoutInflater().inflate(
                R.layout.view_dialog_btn, null);
        // If the color resource yields no state list, the button keeps the text color from its
        // layout.
        ColorStateList stateList = ToolBox.getColorStateList(color);
        if (stateList != null) {
            button.setTextColor(stateList);
        }
        return button;
    }

    public void showTwoButtons(String content, String lbtnText,
                               String rbtnText, View.OnClickListener l) {
        // The left button just dismisses the dialog; the right button runs the given listener.
        showTwoButtonsWithListeners(content, lbtnText, dismissListener, rbtnText,
                l);
    }

    public void showTwoButtonsWithListeners(String content, String lbtnText,
                                            View.OnClickListener ll, String rbtnText, View.OnClickListener rl) {
        contentText.setText(content);
        if (leftButton == null) {
            leftButton = createButton(R.color.skin_mhl_color_b2_selector);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            lp.weight = 1.0f;
            leftButton.setLayoutParams(lp);
        }
        leftButton.setText(lbtnText);
        leftButton.setOnClickListener(ll);
        if (rightButton == null) {
            rightButton = createButton(R.color.skin_color_mhl_s1_selecter);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            lp.weight = 1.0f;
            rightButton.setLayoutParams(lp);
        }
        rightButton.setText(rbtnText);
        rightButton.setOnClickListener(rl);
        if (dividerView == null) {
            dividerView = new View(getContext());
            dividerView.setBackgroundResource(R.color.skin_mhl_color_b5);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                    1, LinearLayout.LayoutParams.MATCH_PARENT);
            dividerView.setLayoutParams(lineParams);

        }
        // Left, divider and right are re-added in this order on each call after clearing the row.
        buttonContainer.removeAllViews();
        buttonContainer.addView(leftButton);
        buttonContainer.addView(dividerView);
        buttonContainer.addView(rightButton);

        showDialog();
    }

    private void showDialog() {
        try {
            // Exceptions from show are printed and not rethrown, so callers get no signal that the
            // dialog failed to appear.
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
