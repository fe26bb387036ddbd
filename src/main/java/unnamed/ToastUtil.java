/*
 * Shows short or long text toasts through one lazily created Toast that all calls share, plus a
 * separate image toast. A text call sets the duration and text on the shared Toast in the calling
 * thread, then posts a ToastRunnable to the application handler to show it. A newer message
 * therefore overwrites the text of any toast still waiting to show. If creating the shared Toast
 * fails, it stays null and text requests are dropped until a later call succeeds in creating it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;

public class ToastUtil
{
    /**
     * Handler taken from the application instance when the class loads; every show() is posted to
     * it.
     */
    private static Handler handler = BaseApplication.getInstance().handler;
    /**
     * The single reused Toast; it stays null until getOrCreateToast succeeds.
     */
    private static Toast toast = null;

    public static void showShortRes(int resId)
    {
        showToastRes(resId, false);
    }

    public static void showShort(String msg)
    {
        showToastText(msg, false);
    }

    /**
     * Shows nothing unless ToolBox.isDebuggable() returns true.
     */
    public static void showShortIfEnabled(String msg)
    {
        if (ToolBox.isDebuggable())
        {
            showToastText(msg, false);
        }
    }

    public static void showLong(String msg)
    {
        showToastText(msg, true);
    }

    public static void showLongRes(int msgId)
    {
        showToastRes(msgId, true);
    }

    /**
     * Builds a new centered, short Toast from the comm_toast layout on each call, with resId as
     * its image. It is separate from the shared toast, and context is used only to construct it.
     */
    public static void showCustomToast(Context context, int resId) {
        View toastView = ToolBox.getLayoutInflater().inflate(R.layout.comm_toast, null);
        ImageView image = (ImageView) toastView.findViewById(R.id.toast_image);
        image.setImageResource(resId);
        Toast toastStart = new Toast(context);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setGravity(Gravity.CENTER, 0, 0);
        toastStart.setView(toastView);
        toastStart.show();
    }

    private static void showToastText(String message, boolean isLongDuration)
    {
        // Null or empty messages are ignored. The getOrCreateToast call here is what creates the
        // shared Toast on first use.
        if (!TextUtils.isEmpty(message) && getOrCreateToast() != null)
        {
            toast.setDuration(isLongDuration ? Toast.LENGTH_LONG
                    : Toast.LENGTH_SHORT);
            toast.setText(message);
            ToastRunnable toastRunnable = new ToastRunnable(toast);
            handler.post(toastRunnable);
        }
    }

    private static void showToastRes(int resId, boolean isLongDuration)
    {
        String text = ToolBox.getString(resId);
        showToastText(text, isLongDuration);
    }

    private static Toast getOrCreateToast()
    {
        if (toast == null)
        {
            // Double-checked, so that concurrent first calls build only one Toast.
            synchronized (ToastUtil.class)
            {
                if (toast == null)
                {
                    try
                    {
                        toast = Toast.makeText(BaseApplication
                                .getInstance(), "", Toast.LENGTH_LONG);
                        // Looks up the platform's own message view id so the default toast text
                        // can be centered; if that view is absent, the gravity is left unchanged.
                        int id = Resources.getSystem().getIdentifier(
                                "message", "id",
                                "android");
                        TextView messageTextView = (TextView) toast.getView().findViewById(id);
                        if (messageTextView != null) messageTextView.setGravity(Gravity.CENTER);
                    } catch (Exception e)
                    {
                        Logger.logError("ToastUtil", "ToastUtil.getToast 创建Toast异常");
                        e.printStackTrace();
                    }
                }
            }
        }
        return toast;
    }

    static class ToastRunnable implements Runnable
    {
        private Toast toast;

        public ToastRunnable(Toast toast)
        {
            this.toast = toast;
        }

        @Override
        public void run()
        {
            toast.show();
        }
    }
}
