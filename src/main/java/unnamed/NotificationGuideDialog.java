/*
 * Shows a guide dialog that sends the user to the system notification settings for this app. One
 * static instance is cached per owning activity. getInstance reuses it while the same activity
 * asks and builds a new one when the activity changes. onDetachedFromWindow clears both statics
 * once the cached dialog leaves its window. The open button uses ACTION_APP_NOTIFICATION_SETTINGS
 * with the package name. On API 26 and above it passes the standard package extra, on API 21 to 25
 * it passes "app_package" and "app_uid" extras, and below API 21 the button does nothing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;

import java.util.Objects;

/**
 * @Description 通知栏开启引导弹窗
 */
public class NotificationGuideDialog extends Dialog {
    private static NotificationGuideDialog instance;
    /**
     * Compared by reference in getInstance to tell whether the cached dialog belongs to the
     * caller.
     */
    private static BaseFragmentActivity ownerActivity;

    private NotificationGuideDialog(Context context) {
        super(context, R.style.PersonalInfoDialog);
        initViews(context);
    }

    public static NotificationGuideDialog getInstance(BaseFragmentActivity baseFragmentActivity) {
        // On the first call both statics are null, so a non-null activity takes the else branch
        // and becomes the owner.
        if (baseFragmentActivity == ownerActivity) {
            if (instance == null) {
                instance = new NotificationGuideDialog(baseFragmentActivity);
            }
        } else {
            ownerActivity = baseFragmentActivity;
            instance = new NotificationGuideDialog(baseFragmentActivity);
        }
        return instance;
    }

    private void initViews(final Context context) {
        View root = ToolBox.getLayoutInflater().inflate(R.layout.msg_open_set_layout, null);
        setContentView(root);
        ImageView ivClose = (ImageView) root.findViewById(R.id.iv_close);
        LinearLayout openBtnLayout = (LinearLayout) root.findViewById(R.id.open_btn_layout);
        ivClose.setOnClickListener(v -> onCloseClick(v));
        openBtnLayout.setOnClickListener(v -> onOpenSettingsClick(context, v));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears only when this dialog is the cached one, so an older dialog detaching after a
        // newer one was built does not wipe the newer cache.
        if (instance == this) {
            instance = null;
            ownerActivity = null;
        }
    }

    private void onCloseClick(View v) {
        // Neither call clears the statics directly; that happens when the window detaches.
        this.cancel();
        this.dismiss();
    }

    private void onOpenSettingsClick(Context context, View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, Objects.requireNonNull(getContext()).getPackageName());
            context.startActivity(intent);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", Objects.requireNonNull(getContext()).getPackageName());
            intent.putExtra("app_uid", Objects.requireNonNull(getContext()).getApplicationInfo().uid);
            context.startActivity(intent);
        }
    }

}
