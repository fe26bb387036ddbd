/*
 * Screen-wide dialog pinned to the bottom that offers five share targets. The constructor inflates
 * the layout, sizes the window and wires every target view to this click handler. Each click maps
 * the view id to a Umeng SHARE_MEDIA value, hands it to the OnShareListener if one is set, and
 * then dismisses. The dialog only reports the chosen platform; building and sending the share is
 * left to the listener. showSafely and dismissSafely print exceptions from show and dismiss
 * instead of passing them on.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

@NBSInstrumented
public class ShareDialog extends Dialog implements View.OnClickListener {

    private View weixinButton, weixinCircleButton, weiboButton, qqFriendButton, qqZoneButton;
    private OnShareListener listener;

    public ShareDialog(Activity context) {
        super(context, R.style.ShareDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shareto, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width comes from BaseApplication rather than the Activity, and bottom gravity pins
        // the window to the lower edge.
        int width = BaseApplication.getScreenWidth();
        lp.width = width;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        bindViews(view);
    }

    /**
     * All five ids must exist in dialog_shareto; a missing one leaves findViewById returning null
     * and setOnClickListener throwing NullPointerException.
     */
    private void bindViews(final View view) {
        weixinCircleButton = view.findViewById(R.id.shareto_weixincircle);
        weixinButton = view.findViewById(R.id.shareto_weixin);
        weiboButton = view.findViewById(R.id.shareto_sinaweibo);
        qqFriendButton = view.findViewById(R.id.shareto_qqfriend);
        qqZoneButton = view.findViewById(R.id.shareto_qqqone);
        weixinCircleButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        qqFriendButton.setOnClickListener(this);
        qqZoneButton.setOnClickListener(this);
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    public void showSafely() {
        try {
            show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void dismissSafely() {
        try {
            dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // The enter call and the exit call at the end bracket the handler for the NBS agent, so
        // any new early return must still reach the exit call.
        NBSActionInstrumentation.onClickEventEnter(view, this);

        // A click on an unmatched id sends nothing but still dismisses.
        switch (view.getId()) {
            case R.id.shareto_qqfriend: {
                if (listener != null) {
                    listener.onShare(SHARE_MEDIA.QQ);
                }
                break;
            }
            case R.id.shareto_qqqone: {
                if (listener != null) {
                    listener.onShare(SHARE_MEDIA.QZONE);
                }
                break;
            }
            case R.id.shareto_sinaweibo: {
                if (listener != null) {
                    listener.onShare(SHARE_MEDIA.SINA);
                }
                break;
            }
            case R.id.shareto_weixin: {
                if (listener != null) {
                    listener.onShare(SHARE_MEDIA.WEIXIN);
                }
                break;
            }
            case R.id.shareto_weixincircle: {
                if (listener != null) {
                    listener.onShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
            }
        }
        // Runs after every click, whether or not a listener was set.
        dismissSafely();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Receives the chosen platform before the dialog dismisses.
     */
    public interface OnShareListener {
        void onShare(SHARE_MEDIA share_media);
    }
}
