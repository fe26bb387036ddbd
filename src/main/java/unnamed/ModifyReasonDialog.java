/*
 * Asks for a modification reason in a text field and reports it through a ReasonListener. Confirm
 * requires non-blank text, passes it on trimmed and clears the field. Cancel clears the field and
 * notifies the listener. A text watcher warns once the text reaches 40 characters. Neither button
 * closes the dialog; that is left to the listener or to dismissDialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ModifyReasonDialog extends Dialog {

    private EditText reasonEdit;
    private Button cancelButton;
    private Button confirmButton;

    private ReasonListener reasonListener;

    public ModifyReasonDialog(Context context) {
        super(context, R.style.center_dialog);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = ToolBox.getLayoutInflater();
        View main = inflater.inflate(R.layout.modify_diary_dialog, null);
        setContentView(main);
        confirmButton = (Button) main.findViewById(R.id.confirm_btn);
        cancelButton = (Button) main.findViewById(R.id.cancel_btn);
        reasonEdit = (EditText) main.findViewById(R.id.reason_edit);
        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Runs before each edit: if the current text already has 40 or more characters, a
                // warning toast appears. Nothing here truncates the text.
                if (!ToolBox.isStringEmpty(s.toString())) {
                    if (s.toString().length() >= 40) {
                        ToastUtil.showLong("最多输入40个字");
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs after each edit with the new text. An edit that ends at 40 or more
                // characters shows the toast, so an edit that starts and ends at 40 or more shows
                // it twice.
                if (!ToolBox.isStringEmpty(s.toString())) {
                    if (s.toString().length() >= 40) {
                        ToastUtil.showLong("最多输入40个字");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 70% of the screen width, for example 756 pixels on a 1080-pixel screen.
        lp.width = BaseApplication.getDisplayMetrics().widthPixels * 7 / 10;
        dialogWindow.setAttributes(lp);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Blank or whitespace-only input shows a toast and returns early, leaving the text
                // in place and the listener uncalled.
                if (ToolBox.isStringEmpty(reasonEdit.getText().toString().trim())) {
                    ToastUtil.showLong("请填写修改原因");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (reasonListener != null) {
                    reasonListener.onReasonConfirmed(reasonEdit.getText().toString().trim());
                }
                // The field is cleared only after a successful confirm, ready for the next reason.
                reasonEdit.setText("");
                NBSActionInstrumentation.onClickEventExit();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Cancel clears the field before notifying, so the input is discarded even without
                // a listener.
                reasonEdit.setText("");
                if (reasonListener != null) {
                    reasonListener.onCancel();
                }
                NBSActionInstrumentation.onClickEventExit();

            }
        });

    }

    private void showDialog() {
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions from dismiss are printed and swallowed.
     */
    public void dismissDialog() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setReasonListener(ReasonListener reasonListener) {
        this.reasonListener = reasonListener;
    }

    public interface ReasonListener {
        void onReasonConfirmed(String reason);

        void onCancel();
    }
}
