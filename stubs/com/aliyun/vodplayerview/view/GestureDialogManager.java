// Stand-in for Aliyun player UI kit's GestureDialogManager: shows the seek indicator while the user
// drags across the video and hands back the position chosen when the drag ends. The app shows no
// brightness or volume indicator (its vertical drags do nothing), so those never exist here and
// dismissing them leaves nothing to remove.
package com.aliyun.vodplayerview.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

public class GestureDialogManager {

    private final Activity activity;
    private TextView seekIndicator;
    private long seekStartPosition;
    private long seekTarget = -1;

    public GestureDialogManager(Activity activity) {
        this.activity = activity;
    }

    /** Shows the seek indicator over the player, starting from the given position (ms). */
    public void showSeekDialog(View parent, int position) {
        if (seekIndicator != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        seekIndicator = new TextView(activity);
        seekIndicator.setTextColor(Color.WHITE);
        seekIndicator.setBackgroundColor(0xAA000000);
        seekIndicator.setPadding(24, 12, 24, 12);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] where = new int[2];
        parent.getLocationInWindow(where);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.topMargin = where[1] + parent.getHeight() / 2;
        content.addView(seekIndicator, params);
        seekStartPosition = position;
        seekTarget = position;
        seekIndicator.setText(format(position));
    }

    /** Moves the target by the dragged offset from where the drag started, within the video. */
    public void updateSeekDialog(long duration, long currentPosition, long slidePosition) {
        if (seekIndicator == null) {
            return;
        }
        long target = seekStartPosition + slidePosition;
        if (target < 0) {
            target = 0;
        }
        if (duration > 0 && target > duration) {
            target = duration;
        }
        seekTarget = target;
        seekIndicator.setText(format(target) + " / " + format(duration));
    }

    /** Removes the seek indicator; returns the chosen position, or -1 when none was shown. */
    public int dismissSeekDialog() {
        if (seekIndicator == null) {
            return -1;
        }
        ViewGroup parent = (ViewGroup) seekIndicator.getParent();
        if (parent != null) {
            parent.removeView(seekIndicator);
        }
        seekIndicator = null;
        int target = (int) seekTarget;
        seekTarget = -1;
        return target;
    }

    public void dismissBrightnessDialog() {
    }

    public void dismissVolumeDialog() {
    }

    public void dismissAllDialog() {
        dismissBrightnessDialog();
        dismissVolumeDialog();
        dismissSeekDialog();
    }

    private static String format(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
