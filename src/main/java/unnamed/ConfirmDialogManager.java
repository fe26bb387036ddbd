/*
 * Keeps one application-wide dialog and shows it with a given message and a single confirm button
 * whose click dismisses it. Every showConfirm call reuses that dialog, which is built on the
 * application context.
 */
package unnamed;

import android.view.View;

import com.dream.wedding.base.BaseApplication;

public class ConfirmDialogManager {
    private static ConfirmDialogManager instance;
    private ConfirmDialogManager(){
        // The field has no initializer, so it is still null here and the dialog is created once,
        // with the single instance.
        if (dialog == null){
            dialog = new CenterMessageDialog(BaseApplication.getInstance());
        }
    }
    private CenterMessageDialog dialog;

    public static ConfirmDialogManager getInstance(){
        if (instance == null){
            instance = new ConfirmDialogManager();
        }
        return instance;
    }

    public void showConfirm(String text){
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("");
        dialog.hideTitle();
        dialog.showSingleButtonWithListener(text, "确认", this::onConfirmClick);
    }

    private void onConfirmClick(View view) {
        dialog.dismissDialog();
    }
}
