/*
 * Centered, wrap-content loading dialog that plays a GIF while shown: showLoading starts the
 * animation and displays the dialog, and dismiss stops the animation after closing. The dialog
 * starts non-cancelable, and each showLoading call resets cancelability from its last argument.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dream.wedding.R;

import pl.droidsonroids.gif.GifImageView;

public class LoadingDialog extends Dialog {
    private static int WIDTH = ViewGroup.LayoutParams.WRAP_CONTENT;
    private static int HEIGHT = ViewGroup.LayoutParams.WRAP_CONTENT;
    private GifImageView gifView;
    private GifLoader loadingAnimator;

    public LoadingDialog(Context context) {
        super(context, R.style.progress_dialog);
        initView(context);
    }

    private void initView(Context context) {
        setContentView(R.layout.dialog_commmon);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WIDTH;
        lp.height = HEIGHT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        gifView = (GifImageView) findViewById(R.id.iv_loading);
        loadingAnimator = new GifLoader(gifView);

    }


    public void showLoading(String broadcast, final boolean cancelable, boolean listener) {
        // Any exception while starting or showing is swallowed, so a failed show gives no signal.
        try {
            if (loadingAnimator != null) {
                loadingAnimator.start();
            }
            // 设置点击外部是否可以取消
            setCancelable(listener);
            // Touch-outside cancel is only switched on here and never back off, so it stays on for
            // later shows.
            if (listener) {
                setCanceledOnTouchOutside(true);
            }
            show();
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        // The animation is stopped after the window closes. This also runs when Dialog itself
        // calls dismiss, such as on cancel.
        super.dismiss();
        if (loadingAnimator != null) {
            loadingAnimator.stop();
        }
    }

}
